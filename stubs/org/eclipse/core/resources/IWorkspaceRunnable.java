// Stand-in for the Eclipse workspace runnable: an operation IWorkspace.run batches.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.ICoreRunnable;

public interface IWorkspaceRunnable extends ICoreRunnable
{
}
