/*
 * Binds the user-visible texts of the Struts tooling to string constants through the Eclipse NLS
 * mechanism. When the class is first used, its static initializer loads the bundle named by
 * BUNDLE_NAME and assigns each public static String field the bundle value whose key equals the
 * field name. Callers read the fields directly, for example
 * Messages.StrutsProjectRegistry_text_default. NLS fills any field without a matching key with a
 * missing-message placeholder instead of failing.
 */
package com.privavik.struts.brivavik.core;

import org.eclipse.osgi.util.NLS;

/**
 * NLS works on the public static non-final String fields of this class, so a message is added by
 * declaring a field here and adding a key with the same name to the bundle.
 */
public class Messages extends NLS {
    /**
     * This is a base name, not a file path, so NLS looks for messages.properties in this package,
     * plus locale-specific variants such as messages_de.properties.
     */
    private static final String BUNDLE_NAME =

    "com.privavik.struts.brivavik.core.messages"; //$NON-NLS-1$

    /**
     * Each field name is also the bundle key, so renaming a field without renaming its key leaves
     * that field holding only the missing-message placeholder.
     */
    public static String ApplicationConfigException_error_key_exists;

    /**
     * The DynaActionForm keys hold the error texts for failed dynamic form property access, such
     * as a wrong type, an unknown name or a missing indexed or mapped value.
     */
    public static String DynaActionForm_error_cannot_assign_type_to_property;

    public static String DynaActionForm_error_invalid_property_name;

    public static String DynaActionForm_error_no_indexed_value;

    public static String DynaActionForm_error_no_mapped_value;

    public static String DynaActionForm_error_non_indexed_property;

    public static String DynaActionForm_error_non_mapped_property;

    public static String DynaActionForm_error_primitive_value;

    public static String DynaActionForm_error_type_for_property_invalid;

    public static String BrivaVik_common_error_configuration_frozen;

    public static String BrivaVik_common_error_factory_not_initialized;

    public static String BrivaVikConfigLoader_error_cause;

    public static String FormBeanConfig_error_property_already_defined;

    public static String JDomStruts_error_version_0_1;

    /**
     * Field labels for the libraries and tag library descriptors of a Struts 1.3 project
     * configuration.
     */
    public static String Struts13ConfigurationField_label_libraries;

    public static String Struts13ConfigurationField_label_tlds;

    public static String StrutsConfigLabelProvider_text_web_descriptors;

    public static String StrutsConfigLabelProvider_text_web_root;

    /**
     * The StrutsPreferencePage keys come in three kinds: error texts for invalid class or method
     * names, field labels, and tab captions, one tab for each supported Struts version plus code
     * generation.
     */
    public static String StrutsPreferencePage_error_action_class_invalid;

    public static String StrutsPreferencePage_error_action_form_class_invalid;

    public static String StrutsPreferencePage_error_action_servlet_class_invalid;

    public static String StrutsPreferencePage_error_requested_method_name_invalid;

    public static String StrutsPreferencePage_error_validate_method_name_invalid;

    public static String StrutsPreferencePage_label_action_class_pkg;

    public static String StrutsPreferencePage_label_action_class_stylesheet;

    public static String StrutsPreferencePage_label_action_class_suffix;

    public static String StrutsPreferencePage_label_action_form_class_pkg;

    public static String StrutsPreferencePage_label_action_form_class_stylesheet;

    public static String StrutsPreferencePage_label_action_servlet_class;

    public static String StrutsPreferencePage_label_add_action_servlet_to_web_xml;

    public static String StrutsPreferencePage_label_base_action_class;

    public static String StrutsPreferencePage_label_base_action_form_class;

    public static String StrutsPreferencePage_label_base_actionform_class;

    public static String StrutsPreferencePage_label_copy_libs_to_web_inf;

    public static String StrutsPreferencePage_label_copy_tlds_to_web_inf;

    public static String StrutsPreferencePage_label_exception_class_stylesheet;

    public static String StrutsPreferencePage_label_form_class_suffix;

    public static String StrutsPreferencePage_label_jsp_file_stylesheet;

    public static String StrutsPreferencePage_label_jsp_form_location;

    public static String StrutsPreferencePage_label_leave_blank_default_stylesheet;

    public static String StrutsPreferencePage_label_libraries_required_struts_1_0;

    public static String StrutsPreferencePage_label_libraries_required_struts_1_1;

    public static String StrutsPreferencePage_label_libraries_required_struts_1_2;

    public static String StrutsPreferencePage_label_plugin_class_stylesheet;

    public static String StrutsPreferencePage_label_request_method;

    public static String StrutsPreferencePage_label_requested_method;

    public static String StrutsPreferencePage_label_tlds_required_struts_1_0;

    public static String StrutsPreferencePage_label_tlds_required_struts_1_1;

    public static String StrutsPreferencePage_label_tlds_required_struts_1_2;

    public static String StrutsPreferencePage_label_validate_method;

    public static String StrutsPreferencePage_tab_code_generation;

    public static String StrutsPreferencePage_tab_struts_1_0;

    public static String StrutsPreferencePage_tab_struts_1_1;

    public static String StrutsPreferencePage_tab_struts_1_2;

    public static String StrutsPreferencePage_tab_struts_1_3;

    /**
     * Texts used by the project registry for the default module and for modules that cannot be
     * loaded.
     */
    public static String StrutsProjectRegistry_text_default;

    public static String StrutsProjectRegistry_warning_unable_load_modules;

    /**
     * Progress task names shown while generated types and files are being created.
     */
    public static String VelocityJdtWriter_taskname_creating_type;

    public static String VelocityResourceWriter_taskname_creating_file;
    
    /**
     * Version choice captions for the project properties page.
     */
    public static String StrutsProjectPropertiesPage_struts_jakarta_struts_1_1;
    
    public static String StrutsProjectPropertiesPage_struts_jakarta_struts_1_2;
    
    public static String StrutsProjectPropertiesPage_struts_jakarta_struts_1_3;
    
    public static String StrutsProjectPropertiesPage_struts_jakarta_struts_2_1;
    
    public static String StrutsProjectPropertiesPage_text_jakarta_struts_1_0;

    
    

    static {
        // initialize resource bundles
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The class only holds static fields, so the constructor is private and no instances are made.
     */
    private Messages() {
    }
}
