package com.privavik.struts.brivavik.core;

import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.j2eedt.core.IWebProject;
import com.privavik.eclipse.j2eedt.core.J2EECore;

import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.StrutsVersions;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Struts settings for one web project, persisted in BRIVAVIK_PROPERTIES_FILENAME by
 * StrutsProjectPropertiesManager. Public getters load the file lazily on first use. Setters mark
 * the object dirty, and commitChanges writes it back.
 */
public class StrutsProject {

    public final static String BRIVAVIK_PROPERTIES_FILENAME = ".mystrutsdata"; //$NON-NLS-1$

    private static final String[] MAPPING_PATTERNS = {
        "*.do", //$NON-NLS-1$
        "/do/*" //$NON-NLS-1$
    };

    /** The web module. */
    private IWebProject webProject;

    /** The name of the servlet that handles this webproject. */
    private String servletName = "action"; //$NON-NLS-1$
    
    /** The struts version of this webproject. */
    private int strutsVersion = StrutsVersions.VERSION11;

    /** The path to the struts configuration file. */
    private IPath strutsConfigPath;

    /**
     * The base java package where source files are placed. E.g.
     * com.mycompany.project
     */    
    private String baseJavaPackage = ""; //$NON-NLS-1$

    /**
     * The base location where application resources are placed (unlike java
     * source files). E.g. com.mycompany.project would place an
     * ApplicationResources.properties file in
     * /WEB-INF/classes/com/mycompany/project
     */
    private String appResources = ""; //$NON-NLS-1$

    /**
     * The URI pattern that is used to invoke Actions.
     */
    private int actionPattern; // default is *.do
    
    /**
     * When false, getters return the in-memory fields without reading the file.
     */
    private boolean enableLoadPolicy = true; 

    /** Indicates if this web project is already initialized. */
    private boolean isLoaded;
    
    /** Indicates if these properties are dirty. */
    private boolean isDirty;

    public StrutsProject(IProject theProject) {
        this(J2EECore.getDefault().getWebProject(theProject));
    }

    public StrutsProject(IWebProject theWebProject) {
        webProject = theWebProject;
        // initialize() runs from the constructor, before any subclass field initializers, so
        // overrides must not depend on subclass fields.
        initialize();
    }

    public IWebProject getWebProject() {
        return webProject;
    }

    public IProject getProject() {
        return getWebProject().getProject();
    }

    public String getName() {
        return getProject().getName();
    }

    /**
     * Maps an action path to a web application path using the configured action
     * pattern.
     * 
     * @param theActionPath
     *            Action path.
     * @return String Web application path.
     */
    public String actionPath2WebAppPath(String theActionPath) {
        // Null or empty input maps to "" for every pattern.
        if (Util.isNullOrEmpty(theActionPath)) {
            return ""; //$NON-NLS-1$
        }
        String result = theActionPath;
        int pattern = getActionPattern();
        if (pattern == 0) // *.do
        {
            // For example, "/login" becomes "/login.do".
            result += ".do"; //$NON-NLS-1$
        } else if (pattern == 1) // /do/*
        {
            // add leading '/' if missing
            if (!result.startsWith("/")) //$NON-NLS-1$
                result = "/" + result; //$NON-NLS-1$
            // For example, "login" becomes "/login" and then "/do/login".
            result = "/do" + result; //$NON-NLS-1$
        } else {
            // Any other pattern id leaves the path as given.
            result = theActionPath;
        }
        return result;
    }

    /**
     * Maps a web application path to an action path using the configured action
     * pattern.
     * 
     * @param theActionPath
     *            Web application path.
     * @return String Action path.
     */
    public String webAppPath2ActionPath(String theActionPath) {
        if (Util.isNullOrEmpty(theActionPath)) {
            return ""; //$NON-NLS-1$
        }
        Path path = new Path(theActionPath);
        String result = null;
        int pattern = getActionPattern();
        if (pattern == 0) // *.do
        {
            // For example, "/login.do" becomes "/login".
            result = path.removeFileExtension().toString();
        } else if (pattern == 1) // /do/*
        {
            // For example, "/do/login" becomes "login". Path.removeFirstSegments yields a relative
            // path, so there is no leading slash.
            result = path.removeFirstSegments(1).toString();
        } else {
            result = theActionPath;
        }
        return result;
    }

    public int getActionPattern() {
        // Public getters trigger the lazy load; the basicGet variants below do not.
        loadPropertiesIfNeeded();
        return basicGetActionPattern();
    }

    /**
     * basicGet accessors read the field only. The save path uses them so that writing never
     * rereads the file.
     */
    protected int basicGetActionPattern() {
        return actionPattern;
    }
    
    public String getActionPatternString()
    {
     // Only ids 0 and 1 are valid here; any other id throws ArrayIndexOutOfBoundsException.
     return MAPPING_PATTERNS[getActionPattern()];   
    }

    public IPath getWebRootPath() {
        return getWebProject().getWebRootPath();
    }

    public IPath getFullWebRootFolder() {
        return getWebProject().getFullWebRootPath();
    }

    public boolean hasConfigModuleRef() {
        if (getConfigModuleRef() != null) {
            return true;
        }
        return false;
    }

    /** Return the configuration module reference. Can return null. */
    public StrutsModuleRef getConfigModuleRef() {
        // Looks up the default module in the shared registry. The result is null when none is
        // registered.
        return StrutsProjectRegistry.getSingleton().getModuleRef(
                getWebProject(),
                StrutsProjectRegistry.DEFAULT_MODULE_NAME);
    }

    public String getAppResources() {
        loadPropertiesIfNeeded();
        return basicGetAppResources();
    }

    protected String basicGetAppResources() {
        return appResources;
    }

    public String getBaseJavaPackage() {
        loadPropertiesIfNeeded();
        return basicGetBaseJavaPackage();
    }

    protected String basicGetBaseJavaPackage() {
        return baseJavaPackage;
    }

    public boolean isDirty()
    {
     return isDirty;   
    }
    
    /** Indicates if this web project is already initialized. */
    protected boolean isLoaded()
    {
     return isLoaded;   
    }
    
    /**
     * Gets the strutsConfigPath.
     * 
     * @return Returns a IPath
     */
    public IPath getStrutsConfigPath() {
        // Not lazily loaded; loadProperties never sets this field.
        return strutsConfigPath;
    }

    /**
     * returns strutsVersion
     * @return
     */
    public int getStrutsVersion() {
        loadPropertiesIfNeeded();
        return basicGetStrutsVersion();
    }

    protected int basicGetStrutsVersion() {
        return strutsVersion;
    }
    
    public void setActionPattern(final int thePatternId) {
        actionPattern = thePatternId;
        markDirty();
    }

    public void setAppResources(final String theString) {
        appResources = theString;
        markDirty();
    }

    public void setBaseJavaPackage(final String theString) {
        baseJavaPackage = theString;
        markDirty();
    }

    /**
     * Returns the servletName.
     * @return String
     */
    public String getServletName() {
        loadPropertiesIfNeeded();
        return servletName;
    }

    /**
     * Sets the servletName.
     * @param theString The servletName to set
     */
    public void setServletName(String theString) {
        servletName = theString;
        markDirty();
    }
    
    public void setStrutsConfigPath(IPath thePath)
    {
     strutsConfigPath = thePath;
     markDirty();
    }
    
    public void setStrutsVersion(final int theInt) {
        strutsVersion = theInt;
        markDirty();
    }
    
    public void enableLoadPolicy()
    {
     enableLoadPolicy = true;   
    }
    
    /**
     * Lets callers set or read fields without the file overwriting them on the next getter.
     */
    public void disableLoadPolicy() {
        enableLoadPolicy = false;
    }
    
    protected void markDirty()
    {
     isDirty = true;   
    }
    
    protected void markClean()
    {
     isDirty = false;   
    }

    public void commitChanges()
    {
     // Writes only when dirty. The flag stays set when saveProperties fails, so a later commit
     // tries again.
     if (isDirty() && saveProperties()) {
         markClean();
     }
    }
    
    /**
     * Sets the loaded.
     * @param theBool The loaded to set
     */
    protected void setLoaded(boolean theBool) {
        isLoaded = theBool;
    }
    
    protected void loadPropertiesIfNeeded() {
        if (!enableLoadPolicy) {
            return;
        }
        // Loads at most once per instance.
        if (isLoaded()) {
            return;
        }
        basicLoadProperties();
        // Set even when basicLoadProperties failed, since it swallows exceptions, so a failed load
        // is not retried.
        setLoaded(true);
        // The load goes through the setters, which mark the object dirty; clearing the flag keeps
        // loaded values from counting as unsaved edits.
        markClean();
    }
        
    /**
     * Any failure is logged and swallowed, and fields keep whatever values they had.
     */
    protected void basicLoadProperties() {
        // read properties file
        try
        {
            StrutsProjectPropertiesManager.loadProperties(this);
            initializeServletDetails();
        }
        catch (Exception ex)
        {
         BrivaVikPlugin.getDefault().log(
                "Unable to load StrutsProject" + //$NON-NLS-1$
                        webProject.getName(),
                ex);
        }
    }

    /**
     * Subclass hook, called only after the file has been read without an exception.
     */
    protected void initializeServletDetails() {
        // nothing
    }

    /**
     * Save properties for this web project.
     * 
     * @return does this method succeed?
     */
    protected boolean saveProperties() {
        // StrutsProjectPropertiesManager.saveProperties rethrows what it logs, so false here
        // means the file was not written.
        boolean result = false;
        try {
            StrutsProjectPropertiesManager.saveProperties(this);
            result = true;
        } catch (Exception ex) {
            BrivaVikPlugin.getDefault().log(
                "Unable to save StrutsProject" + //$NON-NLS-1$
                        webProject.getName(),
                ex);
        }
        return result;
    }

    /**
     * Gets the path to the meta data file.
     * 
     * @return IPath
     */
    protected IPath getStrutsMetaDataPath() {
        // Absolute filesystem location, suitable for toFile().
        return getProject().getLocation().append(BRIVAVIK_PROPERTIES_FILENAME);
    }
    
    protected IFile getStrutsMetaDataFile() {
        return getProject().getFile(BRIVAVIK_PROPERTIES_FILENAME);
    }
    
    /**
     * Subclass hook, called once from the constructor.
     */
    protected void initialize() {
    }
}
