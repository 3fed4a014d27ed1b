// Stand-in for the Eclipse workbench's WorkspaceModifyOperation: runs its work as one workspace
// operation, so the resource changes it makes are batched.
package org.eclipse.ui.actions;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.operation.IRunnableWithProgress;

public abstract class WorkspaceModifyOperation implements IRunnableWithProgress {

	protected WorkspaceModifyOperation() {
	}

	/** The work, run inside the workspace operation. */
	protected abstract void execute(IProgressMonitor monitor)
		throws CoreException, InvocationTargetException, InterruptedException;

	/**
	 * Runs execute inside IWorkspace.run. A CoreException comes out wrapped in an
	 * InvocationTargetException, a cancellation as an InterruptedException.
	 */
	public final synchronized void run(IProgressMonitor monitor)
		throws InvocationTargetException, InterruptedException {
		final InvocationTargetException[] failure = new InvocationTargetException[1];
		try {
			ResourcesPlugin.getWorkspace().run(new IWorkspaceRunnable() {
				public void run(IProgressMonitor pm) throws CoreException {
					try {
						execute(pm);
					} catch (InvocationTargetException e) {
						failure[0] = e;
					} catch (InterruptedException e) {
						throw new OperationCanceledException(e.getMessage());
					}
				}
			}, monitor);
		} catch (CoreException e) {
			throw new InvocationTargetException(e);
		} catch (OperationCanceledException e) {
			throw new InterruptedException(e.getMessage());
		}
		if (failure[0] != null) {
			throw failure[0];
		}
	}
}
