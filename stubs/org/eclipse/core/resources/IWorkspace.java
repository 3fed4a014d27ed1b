// Stand-in for the Eclipse workspace interface (members the project calls).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ICoreRunnable;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IWorkspace
{
	IWorkspaceRoot getRoot();

	void addResourceChangeListener(IResourceChangeListener listener);

	void addResourceChangeListener(IResourceChangeListener listener, int eventMask);

	void run(ICoreRunnable action, IProgressMonitor monitor) throws CoreException;
}
