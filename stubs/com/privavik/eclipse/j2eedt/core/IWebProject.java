// Stand-in for the maker's J2EE web project: a workspace project with a web root.
package com.privavik.eclipse.j2eedt.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

public interface IWebProject {

	IProject getProject();

	String getName();

	/** Returns the web root, relative to the project. */
	IPath getWebRootPath();

	/** Returns the web root, as a workspace path. */
	IPath getFullWebRootPath();

	/** Returns the web root's WEB-INF/web.xml. */
	IFile getDeploymentDescriptorFile();
}
