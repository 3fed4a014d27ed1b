// Stand-in for the Eclipse resource status codes (the ones the workspace stand-in reports).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IStatus;

public interface IResourceStatus extends IStatus
{
	int FAILED_READ_LOCAL = 271, FAILED_WRITE_LOCAL = 272, FAILED_DELETE_LOCAL = 273;

	int RESOURCE_EXISTS = 367, RESOURCE_NOT_FOUND = 368, PATH_OCCUPIED = 374;
}
