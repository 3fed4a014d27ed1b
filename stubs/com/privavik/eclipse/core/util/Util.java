// Stand-in for the maker's platform utilities: the host's workspace, the platform and a string test.
package com.privavik.eclipse.core.util;

import java.io.File;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;

public class Util {

	/**
	 * Returns the host's workspace.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Tells if the host runs on Windows.
	 */
	public static boolean isWindowsPlatform() {
		return File.separatorChar == '\\';
	}

	/**
	 * Tells if the string is null or has no characters.
	 */
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
