// Stand-in for the Eclipse workspace root: the workspace folder, whose projects are its subfolders
// holding a .project file.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * The root always exists, and getProjects gives the members() as projects, or none when members()
 * throws.
 */
public class WorkspaceRoot extends Container implements IWorkspaceRoot
{
	WorkspaceRoot(Workspace workspace, IPath path)
	{
		super(workspace, path);
	}

	public int getType()
	{
		return ROOT;
	}

	public boolean exists()
	{
		return true;
	}

	public IProject getProject(String name)
	{
		return new Project(workspace, Path.ROOT.append(name));
	}

	public IProject[] getProjects()
	{
		try
		{
			IResource[] members = members();
			IProject[] projects = new IProject[members.length];
			System.arraycopy(members, 0, projects, 0, members.length);
			return projects;
		}
		catch (CoreException e)
		{
			return new IProject[0];
		}
	}
}
