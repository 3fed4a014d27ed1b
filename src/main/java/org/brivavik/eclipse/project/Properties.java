package org.brivavik.eclipse.project;

import com.privavik.eclipse.j2eedt.core.IWebProject;
import com.privavik.eclipse.j2eedt.core.J2EECore;
import com.privavik.struts.brivavik.core.StrutsModuleRef;
import com.privavik.struts.brivavik.core.StrutsProject;
import com.privavik.struts.brivavik.core.StrutsProjectRegistry;

import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.StrutsVersions;
import org.brivavik.eclipse.utils.ProjectEclipseUtils;
import org.brivavik.jdom.JDomStruts;
import org.eclipse.core.resources.IProject;

/**
 * BrivaVik project Properties. Use this class as an util for access to Struts
 * specific project Properties like base java package or brivavik and struts
 * version.
 */
public class Properties {
	/**
	 * Returns null for a project with no registered Struts project. Callers either test for null
	 * or let the resulting exception fall into their catch.
	 */
	protected static StrutsProject getStrutsProject(IProject theProject) {
		return StrutsProjectRegistry.getSingleton().getStrutsProject(theProject);
	}
	
	/**
	 * Finds package structure of current project.
	 *
	 * @return the base java package of current project, can be null
	 */
	public static String getBasePackage() {
		// Any failure, such as having no selected project, yields "" rather than null.
		try {
			return getBasePackage(ProjectEclipseUtils.getSelectedProject());
		} catch (Exception e) {
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Finds package structure of current project.
	 *
	 * @param theProject the project
	 * @return the base package for theProject, can be null
	 */
	public static String getBasePackage(IProject theProject) {
		try {
			// A project with no Struts project throws here and therefore yields "".
			return getStrutsProject(theProject).getBaseJavaPackage();
		} catch (Exception e) {
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Finds the webapp path.
	 *
	 * @return The web root path of the current project, an empty string if
	 *         there is no project or on error, null if it is no web project.
	 */
	public static String getWebAppPath() {
		// Falls back to "" only for failures in finding the selected project. The overload handles
		// its own errors.
		try {
			return getWebAppPath(ProjectEclipseUtils.getSelectedProject());
		} catch (Exception e) {
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Finds the webapp path.
	 *
	 * @param theProject the project
	 * @return The web root path of theProject, null if it is no web project
	 */
	public static String getWebAppPath(IProject theProject) {
		// Three outcomes: "" for a null project or after a logged error, the absolute web root
		// path for a web project, and null for any other project.
		String result = ""; //$NON-NLS-1$

		try {
			if (theProject == null)
				return result;

			IWebProject webProject = J2EECore.getDefault().getWebProject(theProject);
			if (webProject != null)
				result = webProject.getWebRootPath().makeAbsolute().toString();
			else
				result = null;
		} catch (Exception e) {
			// return default
			BrivaVikPlugin.getDefault().log("Error", e);
		}

		return result;
	}


	/**
	 * Finds the Struts version of current project.
	 *
	 * @return the struts version or 1
	 */
	public static int getStrutsVersion() {
		return getStrutsVersion(ProjectEclipseUtils.getSelectedProject());
	}


	/**
	 * Finds the Web version of current project.
	 *
	 * @return The web version number.
	 */
	public static int getWebVersion() {
		return getWebVersion(ProjectEclipseUtils.getSelectedProject());
	}

	/**
	 * Search for Struts Servlet name.
	 *
	 * @return The Struts Servlet name.
	 */
	public static String getServletName() {
		return getServletName(ProjectEclipseUtils.getSelectedProject());
	}
	
	/**
	 * Returns a String representation of Struts 1.1 Resources.
	 * Always expects for default application resources.
	 * 
	 * @return the default resources for current project
	 */
	public static String getDefaultResources() {
		return getDefaultResources(ProjectEclipseUtils.getSelectedProject());
	}
	
	/**
	 * Returns a String representation of Struts 1.1 Resources.
	 * Always expects for default application resources.
	 * 
	 * @param theProject the project
	 * @return the default resources for theProject
	 */
	public static String getDefaultResources(IProject theProject) {
		StrutsProject prj = getStrutsProject(theProject);
		return (prj != null) ?
				prj.getAppResources()
				: ""; //$NON-NLS-1$
	}
	
	/**
	 * Returns Struts 1.1 request-mapping patterns.
	 * 
	 * @param patternIdx the pattern index
	 * @param word the word
	 * @return the pattern for pattern index and word given
	 */
	public static String getStrutsPatternAsString(int patternIdx, String word) {
		if (patternIdx == 0) {// extension
			return "*." + word; //$NON-NLS-1$
		} else { // prefix
			return "/" + word + "/*"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	
	/**
	 * Returns Struts Config value.
	 * 
	 * @param project the project
	 * @return struts config for project
	 */
	public static String getStrutsConfig(IProject project) {
		// Only the default module is consulted. The result is "" when that module has no
		// reference.
		StrutsModuleRef ref = StrutsProjectRegistry.getSingleton().getModuleRef(project, StrutsProjectRegistry.DEFAULT_MODULE_NAME);
		return (ref != null) ?
				ref.configPath.toString()
				: ""; //$NON-NLS-1$
	}
	
	/**
	 * Returns Struts version value.
	 * 
	 * @param project the project
	 * @return the struts version for project
	 */
	public static int getStrutsVersion(IProject project) {
		StrutsProject prj = getStrutsProject(project);
		// Falls back to 1 when the project has no Struts project.
		return (prj != null) ?
				prj.getStrutsVersion()
				: StrutsVersions.VERSION11;
	}
	
	/**
	 * Returns web version value.
	 * 
	 * @param project the project
	 * @return the web version for theProject, always 3
	 */
	public static int getWebVersion(IProject project) {		
		// Always 3. The project argument is not used.
		return JDomStruts.WEBAPP_2_3;
	}
	
	/**
	 * Returns the servlet name.
	 * 
	 * @param project the project
	 * @return the servlet name for project
	 */
	public static String getServletName(IProject project) {
		try {
			// Logs the error and falls back to "action" when the lookup fails, including when no
			// Struts project exists.
			return getStrutsProject(project).getServletName();
		} catch (Exception e) {
			BrivaVikPlugin.getDefault().log("Error", e);
			return "action";
		}
	}

}
