// Stand-in for the Eclipse workspace's resource: a handle on a full path of the workspace, backed by
// what lies at that path under the workspace folder on disk.
package org.eclipse.core.internal.resources;

import java.io.File;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;

public abstract class Resource implements IResource
{
	final Workspace workspace;
	final IPath path;

	Resource(Workspace workspace, IPath path)
	{
		this.workspace = workspace;
		this.path = path;
	}

	/** What lies at this resource's location on disk. */
	File file()
	{
		return getLocation().toFile();
	}

	public boolean exists()
	{
		// Read from disk each time, not from a workspace tree as in Eclipse; a file must not be a
		// directory, and other types must be one.
		return file().exists() && file().isDirectory() == (getType() != FILE) && getProject().exists();
	}

	public String getName()
	{
		return path.segmentCount() == 0 ? "" : path.lastSegment();
	}

	public IPath getFullPath()
	{
		return path;
	}

	public IPath getLocation()
	{
		return new Path(workspace.folder.getPath()).append(path);
	}

	public IPath getProjectRelativePath()
	{
		return path.removeFirstSegments(1);
	}

	public IProject getProject()
	{
		return path.segmentCount() == 0 ? null : workspace.root.getProject(path.segment(0));
	}

	public IContainer getParent()
	{
		return path.segmentCount() < 2 ? path.segmentCount() == 0 ? null : workspace.root
			: workspace.root.getFolder(path.removeLastSegments(1));
	}

	public long getModificationStamp()
	{
		// Eclipse bumps stamps per change; this stub takes the disk's modification time plus the
		// length.
		return exists() ? workspace.stamp(path) : NULL_STAMP;
	}

	public boolean isSynchronized(int depth)
	{
		return workspace.synchronize(path, depth, false);
	}

	public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException
	{
		workspace.synchronize(path, depth, true);
	}

	/** Deletes the resource and what it holds from disk; a resource that does not exist is left. */
	public void delete(boolean force, IProgressMonitor monitor) throws CoreException
	{
		if (!exists())
			return;
		if (!delete(file()))
			throw error(IResourceStatus.FAILED_DELETE_LOCAL, "Problems encountered while deleting " + path);
		workspace.changed(this, IResourceDelta.REMOVED);
	}

	private static boolean delete(File file)
	{
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			delete(children[i]);
		return file.delete();
	}

	public void setPersistentProperty(QualifiedName key, String value) throws CoreException
	{
		check();
		if (value == null)
			workspace.properties.remove(path + " " + key);
		else
			workspace.properties.setProperty(path + " " + key, value);
		workspace.saveProperties(path);
	}

	public Object getSessionProperty(QualifiedName key) throws CoreException
	{
		check();
		return workspace.sessionProperties.get(path + " " + key);
	}

	public void setSessionProperty(QualifiedName key, Object value) throws CoreException
	{
		check();
		workspace.sessionProperties.put(path + " " + key, value);
	}

	public <T> T getAdapter(Class<T> adapter)
	{
		// Eclipse also asks the platform's adapter manager; this stub gives null unless the
		// resource itself is of the type.
		return adapter.isInstance(this) ? adapter.cast(this) : null;
	}

	/** Fails unless the resource exists. */
	void check() throws CoreException
	{
		if (!exists())
			throw error(IResourceStatus.RESOURCE_NOT_FOUND, "Resource '" + path + "' does not exist.");
	}

	ResourceException error(int code, String message)
	{
		return new ResourceException(code, path, message, null);
	}

	public boolean equals(Object o)
	{
		return o != null && o.getClass() == getClass() && ((Resource) o).path.equals(path);
	}

	public int hashCode()
	{
		return path.hashCode();
	}

	public String toString()
	{
		return (getType() == FILE ? "L" : getType() == FOLDER ? "F" : getType() == PROJECT ? "P" : "R") + path;
	}
}
