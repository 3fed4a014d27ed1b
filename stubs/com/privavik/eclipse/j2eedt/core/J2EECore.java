// Stand-in for the maker's J2EE core: finds a project's web root, the folder holding WEB-INF/web.xml.
package com.privavik.eclipse.j2eedt.core;

import java.util.LinkedList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class J2EECore {

	private static final IPath DEPLOYMENT_DESCRIPTOR = new Path("WEB-INF/web.xml");

	private static final J2EECore instance = new J2EECore();

	public static J2EECore getDefault() {
		return instance;
	}

	/**
	 * Nothing in the stand-in host changes a J2EE project, so no listener is ever told of one.
	 */
	public void addProjectEventListener(IJ2EEProjectListener listener) {
	}

	/**
	 * Returns the web project of a project whose folders hold WEB-INF/web.xml, the shallowest such
	 * folder being the web root; null for a null or unreadable project and for any other.
	 */
	public IWebProject getWebProject(IProject project) {
		if (project == null)
			return null;
		LinkedList containers = new LinkedList();
		containers.add(project);
		try {
			while (!containers.isEmpty()) {
				IContainer container = (IContainer) containers.removeFirst();
				if (container.getFile(DEPLOYMENT_DESCRIPTOR).exists())
					return new WebProject(container);
				IResource[] members = container.members();
				for (int i = 0; i < members.length; i++) {
					if (members[i].getType() == IResource.FOLDER)
						containers.add(members[i]);
				}
			}
		} catch (CoreException e) {
			// an unreadable folder ends the search
		}
		return null;
	}

	/**
	 * A project with its web root; equal to any other for the same web root.
	 */
	private static class WebProject implements IWebProject {

		private final IContainer webRoot;

		WebProject(IContainer webRoot) {
			this.webRoot = webRoot;
		}

		public IProject getProject() {
			return webRoot.getProject();
		}

		public String getName() {
			return getProject().getName();
		}

		public IPath getWebRootPath() {
			return webRoot.getProjectRelativePath();
		}

		public IPath getFullWebRootPath() {
			return webRoot.getFullPath();
		}

		public IFile getDeploymentDescriptorFile() {
			return webRoot.getFile(DEPLOYMENT_DESCRIPTOR);
		}

		public boolean equals(Object other) {
			return other instanceof WebProject && getFullWebRootPath().equals(((WebProject) other).getFullWebRootPath());
		}

		public int hashCode() {
			return getFullWebRootPath().hashCode();
		}
	}
}
