package com.privavik.struts.brivavik.core;

import com.privavik.eclipse.j2eedt.core.IWebProject;

import org.brivavik.eclipse.project.Properties;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

/**
 * Identifies a Struts module by web project, module name and config path. isDerived is carried
 * along but plays no part in equality.
 */
public class StrutsModuleRef{

	/** The web project. */
	public IWebProject webProject;

	/** The module name. */
	public String moduleName;

	/** The relative path to the configuration file. */
	public IPath configPath;

	/** Is this a derived module? */
	public boolean isDerived;

	/**
	 * Constructor for StrutsModuleRef.
	 * 
	 * @param theWebProject
	 * @param theModuleName
	 * @param theConfigPath
	 * @param theBool
	 */
	public StrutsModuleRef(IWebProject theWebProject, String theModuleName,
			IPath theConfigPath, boolean theBool) {
		super();
		webProject = theWebProject;
		moduleName = theModuleName;
		configPath = theConfigPath;
		isDerived = theBool;
	}

	/**
	 * Gets the project.
	 * 
	 * @return Returns a IProject
	 */
	public IProject getProject() {
		return webProject.getProject();
	}

	public int getStrutsVersion() {
	    return Properties.getStrutsVersion(webProject.getProject());
	}
	
	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// we are valid when the config path exists
		// strip out the project name aka first segment
		IPath path = configPath.removeFirstSegments(1);
		// configPath starts with the project name, so it is stripped to make it project-relative.
		// For example, "/Proj/WEB-INF/struts-config.xml" becomes "WEB-INF/struts-config.xml".
		IFile configFile = getProject().getFile(path);
		return configFile.exists();
	}

	/**
	 * webProject, moduleName and configPath must be non-null, or this throws. Two refs differing
	 * only in isDerived are equal.
	 */
	@Override
	public boolean equals(Object theObject) {
		if (!(theObject instanceof StrutsModuleRef)) {
			return false;
		}
		StrutsModuleRef other = (StrutsModuleRef) theObject;
		if (webProject.equals(other.webProject)
				&& moduleName.equals(other.moduleName)
				&& configPath.equals(other.configPath)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal refs hash alike in sets and maps.
		return webProject.hashCode() + moduleName.hashCode()
				+ configPath.hashCode();
	}
}
