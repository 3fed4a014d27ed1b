// Stand-in for the Eclipse resources plug-in: gives the workspace the host laid over a folder.
package org.eclipse.core.resources;

import org.eclipse.core.internal.resources.Workspace;

public final class ResourcesPlugin
{
	/** Returns the workspace the host opened; fails as the closed platform does when none is. */
	public static IWorkspace getWorkspace()
	{
		if (Workspace.current == null)
			throw new IllegalStateException("Workspace is closed.");
		return Workspace.current;
	}
}
