// Stand-in for the Java model's failure.
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

public class JavaModelException extends CoreException
{
	public JavaModelException(CoreException exception)
	{
		// Only the status is kept here, while JDT also keeps the given exception, which its
		// getException returns.
		super(exception.getStatus());
	}

	public JavaModelException(IStatus status)
	{
		super(status);
	}
}
