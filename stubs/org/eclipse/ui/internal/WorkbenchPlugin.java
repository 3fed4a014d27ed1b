// Stand-in for the Eclipse workbench's internal WorkbenchPlugin: its log is the host's error stream.
package org.eclipse.ui.internal;

public class WorkbenchPlugin {

	/** Writes the message to the host's log. */
	public static void log(String message) {
		System.err.println(message);
	}
}
