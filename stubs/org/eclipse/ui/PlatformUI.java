// Stand-in for the Eclipse workbench's PlatformUI: gives the host's one workbench.
package org.eclipse.ui;

import host.HostWorkbench;

public final class PlatformUI {

	private PlatformUI() {
	}

	/** Returns the running workbench. */
	public static IWorkbench getWorkbench() {
		return HostWorkbench.getDefault();
	}
}
