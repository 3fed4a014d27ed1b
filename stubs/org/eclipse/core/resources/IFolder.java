// Stand-in for the Eclipse workspace folder interface (members the project calls).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFolder extends IContainer
{
	void create(boolean force, boolean local, IProgressMonitor monitor) throws CoreException;
}
