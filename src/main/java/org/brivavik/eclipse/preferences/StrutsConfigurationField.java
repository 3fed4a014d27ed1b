/*
 * Builds and drives one Struts version's block of controls on a preference page: a library list, a
 * tag library list and five text fields for base class and method names. The int version picks
 * every preference key through StrutsVersions and the module through ModuleManager, while
 * subclasses supply only the two labels. The page calls createControls first, then initFields to
 * bind and load each editor, and later performDefaults, performOk or validate, all of which use
 * the editors createControls made. Edits to four of the text fields call back into the page so it
 * can recheck the input.
 */
package org.brivavik.eclipse.preferences;

import com.privavik.eclipse.core.librarymgmt.MEClasspathContainerManager;
import com.privavik.eclipse.core.librarymgmt.Module;
import com.privavik.eclipse.core.librarymgmt.ModuleManager;
import com.privavik.eclipse.core.ui.preference.LibraryFieldEditor;
import com.privavik.eclipse.core.ui.preference.MELibraryFieldEditor;
import com.privavik.struts.brivavik.core.Messages;

import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.StrutsVersions;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public abstract class StrutsConfigurationField
{
	private MELibraryFieldEditor jars;
	private StringFieldEditor actionFormClass;
	private StringFieldEditor validate;
	private StringFieldEditor actionClass;
	private StringFieldEditor requested;
	private StringFieldEditor actionServletClass;
	/**
	 * The owning page supplies the preference store in initFields and receives change notices
	 * through dialogChanged.
	 */
	private final StrutsPreferencePage page;
	private LibraryFieldEditor tlds;
	/**
	 * Struts version constant, fixed by each subclass; it selects every preference key and the
	 * library id used below.
	 */
	private final int version;
	
	public StrutsConfigurationField(StrutsPreferencePage page, int version)
	{
		this.page = page;
		this.version = version;
	}

	/**
	 * Lays strutsGroup out in two columns: the libraries label, the jar list editor, the tag
	 * library editor spanning two columns with its button box, and then the settings composite.
	 * getModule must find a module for this version, because its library id is read straight away.
	 */
	public void createControls(Composite parent) 
	{
		Composite strutsGroup = new Composite(parent, SWT.NONE);
		strutsGroup.setLayout(new GridLayout(2, false));
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = GridData.FILL;
		strutsGroup.setLayoutData(gd);
		Module module = getModule();
		Label label = new Label(strutsGroup, SWT.NONE);
		label.setText(getLibrariesLabel());
		String libreryPrefKey = MEClasspathContainerManager
				.containerId2ClasspathPreferenceKey(module.getMeLibraryId());
		jars = new MELibraryFieldEditor(module.getMeLibraryId(), BrivaVikPlugin.MYECLIPSE_STRUTS_DATA_VAR, libreryPrefKey, "", strutsGroup); //$NON-NLS-1$
		String tldsPrefKey = ModuleManager.getModuleTagLibraryPrefKey(module);
		tlds = new LibraryFieldEditor(tldsPrefKey,  getTLDsLabel(), strutsGroup, 2);
		// Fill-horizontal, top-aligned layout data keeps the tag library buttons at the top of
		// their grid cell.
		Composite buttonBoxControl = tlds.getButtonBoxControl(strutsGroup);
		buttonBoxControl.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING));
		createSettingControls(strutsGroup);
	}

	/**
	 * Scans the plugin's modules in order and returns the first one whose library id equals the id
	 * StrutsVersions gives for this version. Returns null when none matches.
	 */
	protected final Module getModule() 
	{
		Module[] modules = ModuleManager.getModules(BrivaVikPlugin.getDefault());
		for (int i=0; i < modules.length; i++) 
		{
			Module module = modules[i];
			if (module.getMeLibraryId().equals(StrutsVersions.getLibraryID(version)))
				return module;
		}
		return null;
	}
	
	protected abstract String getTLDsLabel();

	protected abstract String getLibrariesLabel();
	
	
	protected Composite createSettingControls(Composite composite) 
	{
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		Composite settingComposite = new Composite(composite, SWT.NONE);
		settingComposite.setLayout(layout);
		settingComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// An empty label takes the first row of the one-column settingComposite and leaves a gap
		// above the base class fields.
		new Label(settingComposite, SWT.NONE);
		Composite baseClassesGroup = new Composite(settingComposite, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = GridData.FILL;
		baseClassesGroup.setLayoutData(gd);
		
		actionFormClass = new StringFieldEditor(
				getActionFormClassProperty(),
				Messages.StrutsPreferencePage_label_base_actionform_class,
				baseClassesGroup);
		actionFormClass
				.setPropertyChangeListener(new IPropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent event) {
						dialogChanged();
					}
				});

		validate = new StringFieldEditor(getValidateMethodProperty(),
				Messages.StrutsPreferencePage_label_validate_method,
				baseClassesGroup);
		validate.setPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				dialogChanged();
			}
		});

		actionClass = new StringFieldEditor(
				getActionClassProperty(),
				Messages.StrutsPreferencePage_label_base_action_class,
				baseClassesGroup);
		actionClass
				.setPropertyChangeListener(new IPropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent event) {
						dialogChanged();
					}
				});

		requested = new StringFieldEditor(
				getRequestedProperty(),
				Messages.StrutsPreferencePage_label_request_method,
				baseClassesGroup);
		requested.setPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				dialogChanged();
			}
		});
		
		// This editor gets no change listener, so editing it alone does not make the page recheck;
		// validate still checks it.
		actionServletClass = new StringFieldEditor(
				getActionServletClassProperty(),
				Messages.StrutsPreferencePage_label_action_servlet_class,
				baseClassesGroup);
		
		return settingComposite;
	}

	private void dialogChanged() {
		page.dialogChanged();
	}

	private String getActionServletClassProperty() {
		return StrutsVersions
				.getActionServletClassPreferenceKey(version);
	}

	private String getRequestedProperty() {
		return StrutsVersions.getRequestedPreferenceKey(version);
	}

	private String getActionClassProperty() {
		return StrutsVersions.getActionClassPreferenceKey(version);
	}

	private String getValidateMethodProperty() {
		return StrutsVersions.getValidatePreferenceKey(version);
	}

	private String getActionFormClassProperty() {
		return StrutsVersions.getActionFormClassPreferenceKey(version);
	}
	
	/**
	 * Needs createControls to have run first, since each editor field is null until then.
	 */
	public void initFields() 
	{
		initField(actionClass);
		initField(requested);
		initField(actionFormClass);
		initField(validate);
		initField(actionServletClass);
		initField(jars);
		initField(tlds);
	}

	/**
	 * Binds one editor to the page's store and page, then loads its value. The store must be set
	 * before load, because load reads the value from that store.
	 */
	private void initField(FieldEditor field) 
	{
		field.setPreferenceStore(page.getPreferenceStore());
		field.setPage(page);
		field.load();
	}

	/**
	 * Resets each editor's shown value to the store default without saving anything; only
	 * performOk writes values back.
	 */
	public void performDefaults() 
	{
		actionClass.loadDefault();
		actionFormClass.loadDefault();
		actionServletClass.loadDefault();
		validate.loadDefault();
		requested.loadDefault();
		jars.loadDefault();
		tlds.loadDefault();
	}

	public void performOk() 
	{
		actionClass.store();
		requested.store();
		actionFormClass.store();
		validate.store();
		actionServletClass.store();
		jars.store();
		tlds.store();
	}

	/**
	 * Checks the fields in a fixed order and returns the message for the first one that fails, or
	 * null when all pass, so the page shows one error at a time. Names are judged by Java 1.3
	 * source and compliance rules. For example, an action form class of "1Form" fails because a
	 * type name cannot start with a digit, and the action form message comes back before the other
	 * fields are checked.
	 */
	public String validate() 
	{
		IStatus s = JavaConventions.validateJavaTypeName(actionFormClass.getStringValue(), "1.3", "1.3"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!s.isOK()) 
		{
			return Messages.StrutsPreferencePage_error_action_form_class_invalid;
		}
		
		s = JavaConventions.validateMethodName(validate.getStringValue(), "1.3", "1.3"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!s.isOK()) 
		{
			return Messages.StrutsPreferencePage_error_validate_method_name_invalid;
		}

		s = JavaConventions.validateJavaTypeName(actionClass.getStringValue(), "1.3", "1.3"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!s.isOK()) 
		{
			return Messages.StrutsPreferencePage_error_action_class_invalid;
		}
		
		s = JavaConventions.validateMethodName(requested.getStringValue(), "1.3", "1.3"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!s.isOK()) 
		{
			return Messages.StrutsPreferencePage_error_requested_method_name_invalid;
		}
		
		s = JavaConventions.validateJavaTypeName(actionServletClass.getStringValue(), "1.3", "1.3"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!s.isOK())
		{
			return Messages.StrutsPreferencePage_error_action_servlet_class_invalid;
		}
		
		return null;
	}
}
