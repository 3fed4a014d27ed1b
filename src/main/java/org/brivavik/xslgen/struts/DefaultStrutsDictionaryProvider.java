/*
 * A fixed IStrutsContentProvider that answers each lookup with a constant fully qualified class
 * name from the org.apache.struts packages. The names are only returned as strings, so nothing
 * here loads the classes or checks that they exist on a project's classpath.
 */
package org.brivavik.xslgen.struts;

/**
 * The Struts 1.x class names.
 */
public class DefaultStrutsDictionaryProvider implements IStrutsContentProvider {

    public String getActionClass() {
        return "org.apache.struts.action.Action";
    }

    public String getActionFormClass() {
        return "org.apache.struts.action.ActionForm";
    }

    public String getActionForwardClass() {
        return "org.apache.struts.action.ActionForward";
    }

    public String getActionMappingClass() {
        return "org.apache.struts.action.ActionMapping";
    }

    public String getActionErrorsClass() {
        return "org.apache.struts.action.ActionErrors";
    }

    public String getActionServletClass() {
        return "org.apache.struts.action.ActionServlet";
    }

    /**
     * @see IStrutsContentProvider#getApplicationConfigClass()
     */
    public String getApplicationConfigClass() {
        // PlugIn.init takes a ModuleConfig since Struts 1.1.
        return "org.apache.struts.config.ModuleConfig";
    }

    /**
     * PlugIn is an interface, so generated plug-ins implement it rather than extend a base class.
     */
    public String getPlugInInterface() {
        return "org.apache.struts.action.PlugIn";
    }

    /**
     * AppException lives in org.apache.struts.util, unlike the action classes above.
     */
    public String getAppExceptionClass() {
        return "org.apache.struts.util.AppException";
    }
}
