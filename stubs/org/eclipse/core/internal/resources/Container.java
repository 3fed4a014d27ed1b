// Stand-in for the Eclipse workspace's container: a folder on disk holding resources.
package org.eclipse.core.internal.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public abstract class Container extends Resource implements IContainer
{
	Container(Workspace workspace, IPath path)
	{
		super(workspace, path);
	}

	public boolean exists(IPath relative)
	{
		return findMember(relative) != null;
	}

	/** The existing resource at the path relative to this container, or null. */
	public IResource findMember(IPath relative)
	{
		IPath full = path.append(relative);
		// Unlike Eclipse, which sees only members of its resource tree until a refresh, this stub
		// looks at the disk, so files made outside the workspace are found at once.
		Resource member = full.segmentCount() == 0 ? workspace.root
			: full.segmentCount() == 1 ? (Resource) workspace.root.getProject(full.segment(0))
			: workspace.root.getLocation().append(full).toFile().isDirectory() ? new Folder(workspace, full)
			: new org.eclipse.core.internal.resources.File(workspace, full);
		return member.exists() ? member : null;
	}

	public IFile getFile(IPath relative)
	{
		return new org.eclipse.core.internal.resources.File(workspace, path.append(relative));
	}

	public IFolder getFolder(IPath relative)
	{
		return new Folder(workspace, path.append(relative));
	}

	public IResource[] members() throws CoreException
	{
		check();
		String[] names = file().list();
		Arrays.sort(names);
		List<IResource> members = new ArrayList<IResource>();
		for (int i = 0; i < names.length; i++)
		{
			IResource member = findMember(new Path(names[i]));
			if (member != null)
				members.add(member);
		}
		return members.toArray(new IResource[members.size()]);
	}
}
