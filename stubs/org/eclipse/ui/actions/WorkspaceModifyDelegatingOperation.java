// Stand-in for the Eclipse workbench's WorkspaceModifyDelegatingOperation: runs a given runnable as
// one workspace operation.
package org.eclipse.ui.actions;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class WorkspaceModifyDelegatingOperation extends WorkspaceModifyOperation {

	private IRunnableWithProgress content;

	public WorkspaceModifyDelegatingOperation(IRunnableWithProgress content) {
		this.content = content;
	}

	protected void execute(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		content.run(monitor);
	}
}
