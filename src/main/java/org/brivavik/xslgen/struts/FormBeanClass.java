package org.brivavik.xslgen.struts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.brivavik.struts.config.FormBeanConfig;
import org.brivavik.struts.config.FormPropertyConfig;
import org.brivavik.xslgen.ICommentProvider;
import org.brivavik.xslgen.JavaAttribute;
import org.brivavik.xslgen.JavaClass;
import org.brivavik.xslgen.JavaMethod;
import org.jdom.Element;

/**
 * Form bean class built from a FormBeanConfig. Unlike the other Struts classes, its name and
 * superclass setters stay usable.
 */
public class FormBeanClass extends JavaClass {

    private IStrutsContentProvider contentProvider;
    private FormBeanConfig config;
    private String actionPath;
    /**
     * Stored and exposed only through getVersion here.
     */
    private final int version;

    class XDocletCommentProvider implements ICommentProvider {

        public String getClassComment(JavaClass javaClass) {
            StringBuffer sb = new StringBuffer();
            
            sb.append("\nMyEclipse Struts\nCreation date: " + new SimpleDateFormat("MM-dd-yyyy").format(new Date()) + "\n");
            sb.append("\n \nXDoclet definition:\n");
            
            // Xdoclet definition
            sb.append("@struts.form name=\"" + config.getName() + "\"");
                        
            return sb.toString();
        }

        public String getMethodComment(JavaMethod javaMethod) {
            StringBuffer comment = new StringBuffer(
                    "Method " + javaMethod.getName() + "\n");
            String[] splitarray = null;
            // add params to the comment (param_name)
            for (Iterator i = javaMethod.getParameters().iterator(); i.hasNext();) {
                splitarray = StringUtils.split(i.next().toString(), " ", 2);
                comment.append("@param " + splitarray[1].toString() + "\n");
            }

            // add return value to the comment
            if (!"void".equals(javaMethod.getReturn()))
                comment.append("@return " + javaMethod.getReturn() + "\n");

            // add exceptions to the comment
            for (Iterator i = javaMethod.getExceptions().iterator(); i.hasNext();) {
                comment.append("@throws " + i.next() + "\n");
            }
            return comment.toString();
        }

        public String getAttributeComment(JavaAttribute javaAttribute) {
            StringBuffer sb = new StringBuffer();
            sb.append("@struts.form-field form-name=" + config.getName());
            return sb.toString();
        }
    }

    /**
     * Constructs a FormBeanClass object.
     * 
     * @param contentProvider
     *            Supplies the default superclass and method types.
     * @param config
     *            The FormBeanConfig to convert into the java class.
     * @param actionPath
     *            The path of the action using the form.
     * @param version
     *            The Struts version.
     */
    public FormBeanClass(IStrutsContentProvider contentProvider, FormBeanConfig config, String actionPath, int version) {
        this.version = version;
        this.config = config;
        this.contentProvider = contentProvider;
        this.actionPath = actionPath;
        // The fields are set first so that later calls can read config and actionPath.
        setName(config.getType());
        // Uses the config's own superclass when it has one, otherwise the provider's ActionForm
        // class.
        setSuperclass(config.hasSuperclass() ? config.getSuperclass() : contentProvider.getActionFormClass());
        setCommentProvider(new XDocletCommentProvider());
    }

    /**
     * Adds the validate method to the class
     */
    public void addHttpValidateMethod() {
        JavaMethod m = new JavaMethod(this, contentProvider.getActionErrorsClass(), "validate");
        m.addParameter(contentProvider.getActionMappingClass(), "mapping");
        m.addParameter("javax.servlet.http.HttpServletRequest", "request");
        invalidateMethod(m);
    }

    /**
     * Adds the validate method to the class
     */
    public void addValidateMethod() {
        JavaMethod m = new JavaMethod(this, contentProvider.getActionErrorsClass(), "validate");
        m.addParameter(contentProvider.getActionMappingClass(), "mapping");
        m.addParameter("javax.servlet.ServletRequest", "request");
        invalidateMethod(m);
    }

    /**
     * Adds the reset method to the class
     */
    public void addResetMethod(boolean dynamic) {
        JavaMethod m = new JavaMethod(this, "reset");
        m.addParameter(contentProvider.getActionMappingClass(), "mapping");
        m.addParameter("javax.servlet.ServletRequest", "request");
        // Dynamic forms get no generated body.
        if (!dynamic) {
            setResetBody(m);
        } else {
            invalidateMethod(m);
        }
    }

    /**
     * Adds the reset method to the class
     */
    public void addHttpResetMethod(boolean dynamic) {
        JavaMethod m = new JavaMethod(this, "reset");
        m.addParameter(contentProvider.getActionMappingClass(), "mapping");
        m.addParameter("javax.servlet.http.HttpServletRequest", "request");
        if (!dynamic) {
            setResetBody(m);
        } else {
            invalidateMethod(m);
        }
    }

    /**
     * Adds the body to the reset method
     * 
     * @param m
     *            The method to add the body
     */
    protected void setResetBody(JavaMethod m) {
        String quote = "";
        StringBuffer body = new StringBuffer("");
        // A null property array leaves the method without a body. An empty array sets an empty
        // body.
        if (config.findFormPropertyConfigs() != null) {
            Object[] properties = config.findFormPropertyConfigs();
            for (int i = 0; i < properties.length; i++) {
                FormPropertyConfig property = (FormPropertyConfig)properties[i];
                quote = "";
                // String values are quoted unless the initial value is the literal "null". A
                // property "user" with initial ab"c gives: user = "ab\"c";
                if (("java.lang.String".equals(property.getType()) || "String".equals(property.getType()))
                        && !"null".equals(property.getInitial())) {
                    quote = "\"";
                }
                // One assignment per property, in config order; a bare value without an initial
                // would not compile, so that property is skipped.
                if (quote.length() == 0 && (property.getInitial() == null || property.getInitial().trim().length() == 0)) continue;
                body.append(property.getName() + " = " + quote + resolveString(property.getInitial()) + quote + ";\n");
            }
            m.setBody(body.toString());
            // Returns here so that invalidateMethod is reached only for a null property array.
            return;
        }
        invalidateMethod(m);
    }
    
    /**
     * Adds the form name and action path elements.
     * @param root
     */
    @Override
    protected void addExtraInfo(Element root) {
        Element name = new Element("form-name");
        name.addContent(config.getName());
        root.addContent(name);
    	
        Element path = new Element("path");
        if (actionPath != null) {
        	path.addContent(actionPath);
        } else {
        	// A placeholder path is written when no action path was given.
        	path.addContent("/[ACTION_PATH]");
        }
        root.addContent(path);
        
    	// The form name and path come before the elements added by the superclass.
    	super.addExtraInfo(root);
    }

    // Getters
    /**
     * @return Returns the actionPath.
     */
    public String getActionPath() {
        return actionPath;
    }
    /**
     * Returns the config
     *
     * @return The config
     */
    public FormBeanConfig getConfig() {
        return config;
    }
    /**
     * Returns the version
     *
     * @return The version
     */
    public int getVersion() {
        return version;
    }

    public static String resolveString(String str) {
        // null gives "", and the literal "null" is passed through so that it stays a Java null.
        if (str == null) {
            return "" ;
        } else if (str.equals("null")) {
            return "null";
        }
        StringBuffer results = new StringBuffer();
        int i = 0;
        for (i = 0; i < str.length(); i++) {
            // Escapes quotes and backslashes for a Java string literal: a"b\c becomes a\"b\\c.
            if (str.charAt(i) == '"') {
                results.append("\\");
            }
            if (str.charAt(i) == '\\') {
                results.append("\\");
            }
            results.append(str.charAt(i));
        }
        return results.toString() ;
    }
}
