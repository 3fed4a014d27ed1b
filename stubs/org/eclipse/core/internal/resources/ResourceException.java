// Stand-in for the Eclipse workspace's failure: a CoreException carrying a resource status code.
package org.eclipse.core.internal.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ResourceException extends CoreException
{
	public ResourceException(int code, IPath path, String message, Throwable exception)
	{
		super(new Status(IStatus.ERROR, "org.eclipse.core.resources", code, message, exception));
	}
}
