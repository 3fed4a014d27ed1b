// Stand-in for the Eclipse workspace container interface (members the project calls).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public interface IContainer extends IResource
{
	boolean exists(IPath path);

	IResource findMember(IPath path);

	IFile getFile(IPath path);

	IFolder getFolder(IPath path);

	IResource[] members() throws CoreException;
}
