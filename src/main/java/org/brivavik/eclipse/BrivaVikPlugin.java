package org.brivavik.eclipse;

import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.core.util.ClasspathUtil;
import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.templates.TemplatesPlugin;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.brivavik.BrivaVik;
import org.brivavik.BrivaVikMessagesFactory;
import org.brivavik.IBrivaVikResources;
import org.brivavik.eclipse.utils.ProjectEclipseUtils;
import org.brivavik.util.BrivaVikUtilsFactory;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;

public class BrivaVikPlugin extends PrivavikPlugin 
    implements IBrivaVikResources, IStartup
{

    /** the plugin's package name */
    public static final String PLUGIN_PACKAGE = "org.brivavik.eclipse";

    /** constant representing the plugin id */
    public static final String PLUGIN_ID = 
        "com.privavik.eclipse.cross.brivavik.eclipse";

    /**
     * The id of the BrivaVik Nature defined in the plugin.xml
     */
    public static final String BRIVAVIK_NATURE = 
        PLUGIN_ID + ".easystrutsnature";

    public static final String OLD_BRIVAVIK_NATURE = 
        "com.cross.brivavik.eclipse" + ".easystrutsnature";

    /** constant for classpath variable name */
    public static final String MYECLIPSE_STRUTS_DATA_VAR = "MYECLIPSE_STRUTS_HOME";
    
    public static final String STRUTS_PREF_RC2_UPGRADED = "me.rc2.upgraded";
    /**
     * this holds the current list of editor parts opened by the user
     */
    private Hashtable editors = null;

    /**
     * The singleton instance of this plugin.
     */
    private static BrivaVikPlugin plugin;

    private static final boolean out = false;

    /**
     * The resource bundle.
     */
    private ResourceBundle resourceBundle;

    static Class preferencesClassRef;

    static Class messageClassRef;
    static Class fileUtilsClassRef;
    
    static Class javaUtilsClassRef;
    
    static Class projectUtilsClassRef;
    
	/**
	 * @param descriptor
	 */
	public BrivaVikPlugin(IPluginDescriptor descriptor)
	{
		super(descriptor);
		
		try
		{
			/* init the BrivaVik preferences for operation */
			Class prefsClass = 
				preferencesClassRef;
		
			// The resolved classes are cached in static fields, so a later construction in the
			// same class loader skips the lookup.
			if (prefsClass == null )
			{
				try
				{
					prefsClass =
						Class.forName("org.brivavik.eclipse.preferences.Preferences");
						
				}
				catch (ClassNotFoundException cnfe)
				{
					// NoClassDefFoundError is an Error, not an Exception, so a missing helper
					// class escapes the catch below and aborts plugin construction instead of only
					// being logged.
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
				
				preferencesClassRef = prefsClass;
			}
			
			// The preferences class must be registered before BrivaVik.init(), and each factory
			// class must be set before that factory's init() call.
			BrivaVik.setPreferencesClassName(
					prefsClass);
					
			BrivaVik.init();
			
			/* init the message factory */
			Class msgClass =
				messageClassRef;
				
			if (msgClass == null)
			{
				try
				{
					msgClass =
						Class.forName("org.brivavik.eclipse.EclipseMessage");
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
				
				messageClassRef = msgClass;
			}
			
			BrivaVikMessagesFactory.setFactoryClassName(
					msgClass
				);
				
			BrivaVikMessagesFactory.init();
			
			/* init the file utility */
			Class fileClass =
				fileUtilsClassRef;
			
			if (fileClass == null)
			{
				try
				{
					fileClass =
						Class.forName("org.brivavik.eclipse.utils.FileEclipseUtils");
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
				
				fileUtilsClassRef = fileClass;
			}
		
			BrivaVikUtilsFactory.setFileUtilsClass(fileClass);
					
			Class javaClass =
				javaUtilsClassRef;
			
			if (javaClass == null)
			{
				try
				{
					javaClass =
						Class.forName("org.brivavik.eclipse.utils.JavaEclipseUtils");
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
				
				javaUtilsClassRef = javaClass;
			}

			BrivaVikUtilsFactory.setJavaUtilsClass(javaClass);
			
			Class projectClass =
				projectUtilsClassRef;
			
			if (projectClass == null)
			{
				try
				{
					projectClass =
						Class.forName("org.brivavik.eclipse.utils.ProjectEclipseUtils");
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
				
				projectUtilsClassRef = projectClass;
			}
			
			BrivaVikUtilsFactory.setProjectUtilsClass(projectClass);			
					
			// All three util classes must be registered before this init.
			BrivaVikUtilsFactory.init();
		} 
		catch (Exception e)
		{
			/*
				ToDo: externalize string and make better descrip
			*/
			log("Error", e);
		}
			// The singleton is assigned only after factory setup, so getDefault() returns null for
			// anything those init calls reach.
			plugin = this;
			try
			{
				resourceBundle = ResourceBundle.getBundle("org.brivavik.strings");
			} 
			catch (MissingResourceException x)
			{
				// Callers of getResourceBundle must handle null when the bundle is missing.
				resourceBundle = null;
			}
			
			IWorkspace workspace = getWorkspace();
			// A new ProjectEclipseUtils listener is added on every construction and is never
			// removed here.
			workspace.addResourceChangeListener
				(new ProjectEclipseUtils());
			
			/* register the template library with the plugin */
			TemplatesPlugin.getDefault()
				.registerTemplateLibrary(
					"templates.xml", PLUGIN_ID);	
	}
	
	/**
	 * @return Shell active shell
	 */
	public static Shell getActiveWorkbenchShell()
	{
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		// This returns null when there is no active workbench window.
		if (window != null)
		{
			return window.getShell();
		}
		else
		{
			return null;
		}
	}

	/**
	 * @return IWorkbenchWindow active window
	 */
	public static IWorkbenchWindow getActiveWorkbenchWindow()
	{
		return getDefault().getWorkbench().getActiveWorkbenchWindow();
	}

	/**
	 * @throws org.eclipse.core.runtime.CoreException
	 */
	public void startup() throws CoreException
	{
		super.startup();
		// the RC2 preferences are carried over once; the mark keeps later starts from repeating it
		if (!getPreferenceStore().getBoolean(STRUTS_PREF_RC2_UPGRADED))
		{
			performRC2PrefUpgrade(getPreferenceStore());
			getPreferenceStore().setValue(STRUTS_PREF_RC2_UPGRADED, true);
		}
	}	

	public void initializeDefaultPreferences(IPreferenceStore store)
	{
		super.initializeDefaultPreferences(store);
				
		/* get the initial jar data for Spec 1.0 */
		String prefKey = "me.jars10";
		// The spec level "0", "1" or "2" selects the data subdirectory 1.0, 1.1 or 1.2. These
		// defaults read MYECLIPSE_STRUTS_HOME through getSystemDataLocation(), which gives the
		// location it is set to below while it is not defined yet.
		String defaultVal = getSystemLibraryDataString("0");
	
		store.setDefault(prefKey, defaultVal);
	
		/* get initial tld data for spec 1.0 */
		prefKey = "me.tlds10";
		defaultVal = getSystemTLDDataString("0");
	
		store.setDefault(prefKey, defaultVal);
	
		/* get the initial jar data for Spec 1.1 */
		prefKey = "me.jars11";
		defaultVal = getSystemLibraryDataString("1");
	
		store.setDefault(prefKey, defaultVal);
	
		/* get initial tld data for spec 1.1 */
		prefKey = "me.tlds11";
		defaultVal = getSystemTLDDataString("1");
	
		store.setDefault(prefKey, defaultVal);
	
		/* get the initial jar data for Spec 1.2 */
		prefKey = "me.jars12";
		defaultVal = getSystemLibraryDataString("2");
	
		store.setDefault(prefKey, defaultVal);
	
		/* get initial tld data for spec 1.2 */
		prefKey = "me.tlds12";
		defaultVal = getSystemTLDDataString("2");
	
		store.setDefault(prefKey, defaultVal);
	
		/* set the classpath variable if it is not defined yet */
		IPath myEclipseDataPath =
			JavaCore.getClasspathVariable(MYECLIPSE_STRUTS_DATA_VAR);
	
		// The variable is set only when undefined, so a location the user has chosen is kept.
		if (myEclipseDataPath == null)
		{
			try
			{
				JavaCore.setClasspathVariable(
					MYECLIPSE_STRUTS_DATA_VAR,
						computeMyEclipseStrutsVarPath());
			}
			catch (JavaModelException jme)
			{
				log("Error initializing MyECLIPSE_DATA classpath variable.", jme);
			}
		}
	}

	/**
	 * Initialize the image registry by declaring all of the required
	 * graphics. This involves creating JFace image descriptors describing 
	 * the location of the graphic resource so it can be lazily loaded upon
	 * first access in the ui.
	 *
	 * @param reg
	 */
	protected void initializeImageRegistry(ImageRegistry reg) 
	{
		ImageDescriptor descriptor = null;
		URL url = null;
		
		try
		{
			//the keys to the registry are lower case
			url = new URL(getDescriptor().getInstallURL(), "icons/action.gif");
			descriptor = ImageDescriptor.createFromURL(url);
			// Keys are stored in lower case because getImage and getImageDescriptor lower-case the
			// lookup key.
			reg.put("icons/action.gif", descriptor);
			
			url = new URL(getDescriptor().getInstallURL(), "icons/XSDSchema.gif");
			descriptor = ImageDescriptor.createFromURL(url);
			reg.put("xsd", descriptor);
			
		}
		catch (MalformedURLException urle)
		{
			//will never be the case
		}
	}

	/**
	 * @param theKey
	 * @return Image image
	 */
	public Image getImage(String theKey)
	{
		//the keys to the registry are NOT case-sensitive
		return getImageRegistry().get(theKey.toLowerCase());
	}

	/**
	 * @param theKey
	 * @return ImageDescriptor image descriptor
	 */
	public ImageDescriptor getImageDescriptor(String theKey)
	{
		//the keys to the registry are NOT case-sensitive
		return getImageRegistry().getDescriptor(theKey.toLowerCase());
	}
	
	/**
	 * Returns the singleton instance of the <code>BrivaVikPlugin</code> instance.
	 */
	public static BrivaVikPlugin getDefault()
	{
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return Util.getWorkspace();
	}

	/**
	 * Returns the plugin's resource bundle, or null if it is missing.
	 */
	public ResourceBundle getResourceBundle()
	{
		return resourceBundle;
	}

	/**
	 * Returns the plugin's ID 
	 */
	public static String getPluginId() {
		return getDefault().getDescriptor().getUniqueIdentifier();
	}

	/**
	 * Returns the active page
	 */
	public static IWorkbenchPage getActivePage() {
		return getDefault().internalGetActivePage();
	}

	/**
	 * Returns the active page
	 */
	private IWorkbenchPage internalGetActivePage() {
		// Like getActiveWorkbenchShell, this returns null when there is no active window.
		IWorkbenchWindow window = getWorkbench().getActiveWorkbenchWindow();
		return (window != null) ? window.getActivePage() : null;
	}

	public void closeEditor(IProject project, String key) 
	{
		if (editors == null)
			editors = new Hashtable();
		if (project == null)
			throw new IllegalArgumentException("project cannot be null.");
		// The lookup key is the project's string form concatenated with the key. The table is
		// created lazily, so the first call removes nothing.
		editors.remove(project + key);
	}

	/**
	 * Computes the data directory below the plugin's install location.
	 */
	public IPath computeMyEclipseStrutsVarPath()
	{
		/* based on the install loc of the BrivaVik Plugin
		  	C:\Program Files\Eclipse\plugins\...\easystruts.eclipse_*\data
		   */
		  IPath pluginPath = getPluginOSPath();
		  String deviceId = pluginPath.getDevice();
		
		  // The device is upper-cased only on Windows, for example "c:" to "C:".
		  if ((deviceId != null) && (Util.isWindowsPlatform()))
		  {
			pluginPath = pluginPath.setDevice(deviceId.toUpperCase());
		  }
		
		  // The result is <plugin install dir>/data.
		  return pluginPath.append("data");
	}
	
	/**
	 * Method used to access the data location, using the MYECLIPSE_STRUTS_HOME variable
	 */
	public IPath getSystemDataLocation() 
	{
		//get the classpath variable
		IPath dataPath =
			JavaCore.getClasspathVariable(
				MYECLIPSE_STRUTS_DATA_VAR);
	
		return (dataPath != null) ? dataPath : computeMyEclipseStrutsVarPath();
	}
	
	/**
	 * Returns a String representing the system jar library for 
	 * the indicated spec level.
	 * @param theSpecLevel "0" = Struts 1.0, 			
	 * "1" = Struts 1.1, ...
	 * 
	 * @return String string of system internal jar data for MyEclipse
	 */
	public String getSystemLibraryDataString(String theSpecLevel)
	{
		//get the array of internal lib data
		String[] classpathElements = getSystemLibraryData(theSpecLevel);
	
		//turn the strings into appropriate path and join them together
		return ClasspathUtil.createPathString(
				classpathElements,
				getSystemDataLocation().toString(),
				MYECLIPSE_STRUTS_DATA_VAR);
	}

	/**
	 * Returns a String[] representing the system jar library for 
	 * the indicated spec level.
	 * @param theSpecLevel "0" = Struts 1.0, "1" = Struts 1.1, ...
	 * @return string of system internal jar data for MyEclipse
	 */
	protected String[] getSystemLibraryData(String theSpecLevel)
	{
		//build the path to the lib directory
		IPath dirPath =
			getSystemDataLocation().append(
				new StringBuffer("1.").append(
					theSpecLevel).toString()).append("lib");
	
		//turn the lib directory into a string
		String dirString = dirPath.toString();
		File dir = null;
		if (dirString != null && dirString.trim().length() > 0)
		{
			dir = new File(dirString);
	
			// A missing data directory yields an empty array rather than an error.
			if (!dir.isDirectory())
				return new String[0];
	
			dir = dir.getAbsoluteFile();
		}
	
		//create a filter to use in going through the list of jars in the directory
		FilenameFilter filter = new FilenameFilter()
		{
			public boolean accept(File theDir, String theName)
			{
				// The match is on the case-insensitive name suffix only, with no dot required, so
				// "a.JAR" and "foo.zip" qualify.
				if (!theName.toLowerCase().endsWith("jar")
					&& !theName.toLowerCase().endsWith("zip"))
				{
					return false;
				}
	
				return true;
			}
		};
	
		//get array of names of jar files
		String[] libraryNames = dir.list(filter);
	
		//we choose to use a list in which to drop valid jars
		ArrayList classpathList = new ArrayList(libraryNames.length);
	
		//drop the full path names in the list
		for (int i = 0; i < libraryNames.length; i++)
		{
			//add the path and file name of the current jar to the list
			IPath cpPath = dirPath.append(libraryNames[i]);
	
			classpathList.add(cpPath.toString());
		}
	
		//turn the list into a string array and return it
		return (String [])classpathList.toArray(
				new String[libraryNames.length]);
	}

	/**
	 * Creates and path strings and joins them together for use in saving
	 * to the Prefs store or to create new classpath entries.
	 * @param theSpecLevel "0" = Struts 1.0, "1" = Struts 1.1, ...
	 * @return String string of TLD related data
	 */
	public String getSystemTLDDataString(String theSpecLevel)
	{
		//get the array of internal tld data
		String[] classpathElements = getSystemTLDData(theSpecLevel);
	
		//turn the strings into appropriate path and join them together
		return ClasspathUtil.createPathString(
				classpathElements,
				getSystemDataLocation().toString(),
				MYECLIPSE_STRUTS_DATA_VAR);
	}

	/**
	 * Method for expanding the data string for use in creating the Prefs store
	 */
	public String[] getExpandedSystemDataStrings(String theDataString)
	{
		// A null data string expands to an empty array. Elements are split on ';', matching the
		// separator used by performRC2LibTldPrefUpgrade.
		return theDataString != null
				? ClasspathUtil.parseClasspathString(
					theDataString,
					MYECLIPSE_STRUTS_DATA_VAR,
					getSystemDataLocation().toString(),
					';')
				: new String[0];
	}

	/**
	 * Returns a String[] containing the paths to the tld related files of 
	 * the indicated spec level.
	 * @param theSpecLevel "0" = Struts 1.0, "1" = Struts 1.1, ...
	 * @return String string of TLDs
	 */
	protected String[] getSystemTLDData(String theSpecLevel)
	{
		//build the path to the tld directory
		IPath dirPath =
			getSystemDataLocation().append(
				new StringBuffer("1.").append(
					theSpecLevel).toString()).append("tld");
	
		//turn the tld directory into a string
		String dirString = dirPath.toString();
		File dir = null;
	
		if (dirString != null && dirString.trim().length() > 0)
		{
			dir = new File(dirString);
	
			// A missing tld directory yields an empty array.
			if (!dir.isDirectory())
				return new String[0];
	
			dir = dir.getAbsoluteFile();
		}
	
		//create a filter to use in going through the list of tlds in the directory
		FilenameFilter filter = new FilenameFilter()
		{
			public boolean accept(File theDir, String theName)
			{
				String ext = theName.toLowerCase();
				// Accepts names ending in "tld" or "xml", ignoring case.
				if (!ext.endsWith("tld") && !ext.endsWith("xml"))
				{
					return false;
				}
	
				return true;
			}
		};
	
		//get array of names of tld files
		String[] tldNames = dir.list(filter);
	
		//we choose to use a list in which to drop valid tlds
		ArrayList classpathList = new ArrayList(tldNames.length);
	
		//drop the full path names in the list
		for (int i = 0; i < tldNames.length; i++)
		{
			//add the path and file name of the current tld to the list
			IPath cpPath = dirPath.append(tldNames[i]);
	
			classpathList.add(cpPath.toString());
		}
	
		return (String[]) classpathList.toArray(new String[tldNames.length]);
	}

	/**
	 * Console trace hook; output is disabled.
	 * @param who
	 * @param o
	 */
	public static void println(Object who, Object o)
	{
	}
	
	/**
	 * Console trace hook; output is disabled.
	 * @param who
	 * @param o
	 */
	public static void print(Object who, Object o)
	{
	}
	
	/**
	 * Console trace hook; output is disabled.
	 * @param who
	 * @param o
	 */
	public static void println(Class who, Object o)
	{
	}
	
	/**
	 * Console trace hook; output is disabled.
	 * @param who
	 * @param o
	 */
	public static void print(Class who, Object o)
	{
	}

    /**
     * The helper method to perform initial Struts plug-in preference upgrades
     * of RC2 w/no expansion ie upgrading from RC2 - Final
     */
    protected void performRC2PrefUpgrade(IPreferenceStore prefs)
    {
        //transfer the prefs that require no changes

        //get a tokenizer of preference names
        StringTokenizer toker = new StringTokenizer(
         "copyStrutsLib updateWebXml copyStrutsHtmlTld formPackage formSuffix actionPackage " +
         "actionSuffix jspDirectory jars10 tlds10 jars11 tlds11 actionClass10 actionFormClass10 " +
         "actionServletClass10 validate10 requested10 actionClass11 actionFormClass11 " +
         "actionServletClass11 validate11 requested11 usewizard writedefault checkerror " +
         "errorcolor xsltAction xsltActionForm xsltException xsltPlugin xsltJsp");
        String pref = null;
        String value = null;
        
        //while there are more prefs transfer them
        while(toker.hasMoreTokens())
        {
            // Each unprefixed preference is copied to "me." + name. Empty values are skipped, so
            // an unset old key never overwrites the new one. putValue stores without firing
            // property change events.
            pref = toker.nextToken();
            
            //get the value and set the preference properly
            value = prefs.getString(pref);
            
            //ensure we don't set a bogus value into a preference and make sure we have a preference to set
            if (value != null && value.length() > 0)
                prefs.putValue("me." + pref, value);
        }
        
        // Runs after the copy loop, so it rewrites the values that were just transferred. Only the
        // 1.0 and 1.1 paths are upgraded here.
        String oldPath = prefs.getString("me.tlds10");
        String newString = null;
        
        //ensure we have preference to upgrade
        if (oldPath != null && oldPath.trim().length() > 0)
        {
            //get the upgraded path
            newString = performRC2LibTldPrefUpgrade(oldPath);
            
            //set the value into the pref store
            prefs.setValue("me.tlds10", newString);
        }
    
        //get the 1.1 path
        oldPath = prefs.getString("me.tlds11");
        
        //ensure we have preference to upgrade
        if (oldPath != null && oldPath.trim().length() > 0)
        {   
            //get the upgraded path
            newString = performRC2LibTldPrefUpgrade(oldPath);
        
            //set the value into the pref store
            prefs.setValue("me.tlds11", newString);
        }
        
        //get the 1.0 path
        oldPath = prefs.getString("me.jars10");
        
        //upgrade the path if we have an old preference
        if (oldPath != null && oldPath.trim().length() > 0)        
        {   
            //get the upgraded path
            newString = performRC2LibTldPrefUpgrade(oldPath);
    
            //set the value into the pref store
            prefs.setValue("me.jars10", newString);
        }
        
        //get the 1.1 path
        oldPath = prefs.getString("me.jars11");
        
        //upgrade the path if we have an old preference
        if (oldPath != null && oldPath.trim().length() > 0)        
        {
            //get the upgraded path
            newString = performRC2LibTldPrefUpgrade(oldPath);
    
            //set the value into the pref store
            prefs.setValue("me.jars11", newString);
        }
    
    }

    /**
     * The helper method to perform initial Struts plug-in preference removal of the appended
     * jar and path names.  Normal upgrade procedure up to RC2 - Final.
     */
    protected String performRC2LibTldPrefUpgrade(String oldPath)
    {
        // Splits on the platform path separator and on line breaks, dropping empty tokens. The
        // output is always joined with ';' whatever the platform. On Unix, "Struts -
        // /x/a.jar:/y/b.jar" becomes "/x/a.jar;/y/b.jar".
        StringTokenizer st = new StringTokenizer(oldPath, File.pathSeparator + "\n\r");
    
        ArrayList list = new ArrayList();
    
        //drop the old elements into the list to be processed
        while (st.hasMoreElements())
        {
            String pathElement = st.nextToken();
            list.add(pathElement);
        }
        
        //instantiate local variables for processing
        int i = 0;
        StringBuffer results = new StringBuffer();
        int sz = list.size();
        
        //handles expanded pathing ie. removes <lib name> - from the path
        for (i = 0; i < sz; i++)
        {
            String tmp = (String) list.get(i);
            int idx = tmp.indexOf(" - ");
        
            // Keeps only the text after the first " - ", removing a leading "<lib name> - " label;
            // elements without one pass through unchanged.
            tmp = (idx < 0) ? tmp : tmp.substring(idx + 3);
            
            results.append(tmp);

            if (i < sz - 1)
            {
                results.append(';');
            }
        }
        return results.toString();
    }
    
	public void earlyStartup()
	{
		// A CoreException from startup is silently dropped, so early startup never fails visibly.
		try
		{			
			startup();
		} 
		catch (CoreException ce)
		{
		}
	}	
	
	public void log(Exception ex)
	{
	    // Logs with an empty message.
	    log("", ex);
	}

	/**
	 * Log an status.
	 */
	public void log(IStatus theStatus)
	{
	    getLog().log(theStatus);
	}

	/**
	 * Log a message with severity INFO.
	 */
	public void log(String msg)
	{
	    getLog().log(
	        new Status(
	            IStatus.INFO,
	            getDescriptor().getUniqueIdentifier(),
	            IStatus.INFO,
	            msg,
	            null));
	}

	/**
	 * Log an exception.
	 */
	public void log(String msg, Exception ex)
	{
	    // Exceptions are logged with ERROR severity.
	    getLog().log(
	        new Status(
	            IStatus.ERROR,
	            getDescriptor().getUniqueIdentifier(),
	            IStatus.ERROR,
	            msg,
	            ex));
	}	
}
