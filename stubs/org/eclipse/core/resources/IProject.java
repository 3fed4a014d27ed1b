// Stand-in for the Eclipse workspace project interface (members the project calls).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject extends IContainer
{
	IFile getFile(String name);

	IFolder getFolder(String name);

	boolean hasNature(String natureId) throws CoreException;

	boolean isOpen();

	void create(IProgressMonitor monitor) throws CoreException;

	void open(IProgressMonitor monitor) throws CoreException;
}
