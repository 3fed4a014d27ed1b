// Stand-in for the Eclipse workspace's folder: a folder on disk inside a project.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class Folder extends Container implements IFolder
{
	Folder(Workspace workspace, IPath path)
	{
		super(workspace, path);
	}

	public int getType()
	{
		return FOLDER;
	}

	/**
	 * This stub ignores force and local and always makes the folder on disk.
	 */
	public void create(boolean force, boolean local, IProgressMonitor monitor) throws CoreException
	{
		if (file().isFile())
			throw error(IResourceStatus.PATH_OCCUPIED, "A resource of another type exists at " + path);
		if (exists())
			throw error(IResourceStatus.RESOURCE_EXISTS, "Resource '" + path + "' already exists.");
		((Resource) getParent()).check();
		if (!file().mkdir())
			throw error(IResourceStatus.FAILED_WRITE_LOCAL, "Could not create folder: " + path);
		workspace.changed(this, IResourceDelta.ADDED);
	}
}
