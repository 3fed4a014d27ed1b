package org.brivavik.xslgen.struts;

/**
 * Supplies the fully qualified names of the Struts classes the generated classes use.
 */
public interface IStrutsContentProvider {

    public String getActionClass();

    public String getActionFormClass();

    public String getActionForwardClass();

    public String getActionMappingClass();

    public String getActionErrorsClass();

    public String getActionServletClass();

    /**
     * @return the configuration type a plug-in's init receives
     */
    public String getApplicationConfigClass();

    public String getPlugInInterface();

    public String getAppExceptionClass();
}
