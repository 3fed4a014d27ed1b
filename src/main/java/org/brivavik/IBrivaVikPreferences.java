/*
 * Read-only contract for the settings; BrivaVik.init() creates the single instance from the class
 * given to setPreferencesClassName, and BrivaVik.getPreferences() returns it only after init has
 * run, throwing otherwise.
 */
package org.brivavik;

/**
 * The BrivaVik settings: base classes and methods per Struts version, code generation and
 * editor options.
 */
public interface IBrivaVikPreferences {

    /**
     * Each per-version getter takes the Struts version as an int code whose meaning is left to the
     * implementation, so callers must pass the same code the implementation expects.
     */
    public String getActionClass(int nVersion);

    public String getRequested(int nVersion);

    public String getActionFormClass(int nVersion);

    public String getValidate(int nVersion);

    public String getActionServletClass(int nVersion);

    public boolean getCopyStrutsTldPath();

    public boolean getUpdateWebXml();

    public String getFormPackage();

    public String getFormSuffix();

    public String getActionPackage();

    public String getActionSuffix();

    public String getJspDirectory();

    public boolean getUseWizard();

    public boolean getWriteDefault();

    public boolean getCheckError();

    public Object getErrorColor();

    public String getXsltAction();

    public String getXsltActionForm();

    public String getXsltException();

    public String getXsltPluIn();

    public String getXsltJsp();
}
