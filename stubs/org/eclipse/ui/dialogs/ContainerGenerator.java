// Stand-in for the Eclipse workbench's ContainerGenerator: creates the missing project and folders
// of a workspace path.
package org.eclipse.ui.dialogs;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class ContainerGenerator {

	private IPath containerFullPath;

	private IContainer container;

	/** @param containerFullPath the workspace path of the container: project, then folders */
	public ContainerGenerator(IPath containerFullPath) {
		this.containerFullPath = containerFullPath;
	}

	/**
	 * Creates (and opens) the project when missing, then each missing folder below it, in one
	 * workspace operation, and returns the container of the full path.
	 */
	public IContainer generateContainer(IProgressMonitor monitor) throws CoreException {
		ResourcesPlugin.getWorkspace().run(new IWorkspaceRunnable() {
			public void run(IProgressMonitor pm) throws CoreException {
				IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
				IProject project = root.getProject(containerFullPath.segment(0));
				if (!project.exists()) {
					project.create(pm);
				}
				if (!project.isOpen()) {
					project.open(pm);
				}
				container = project;
				for (int i = 2; i <= containerFullPath.segmentCount(); i++) {
					IFolder folder = root.getFolder(containerFullPath.uptoSegment(i));
					if (!folder.exists()) {
						folder.create(false, true, pm);
					}
					container = folder;
				}
			}
		}, monitor);
		return container;
	}
}
