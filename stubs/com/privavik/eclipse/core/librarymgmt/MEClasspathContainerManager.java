// Stand-in for the maker's library container manager: names the preference of a library's jars.
package com.privavik.eclipse.core.librarymgmt;

public class MEClasspathContainerManager {

	/**
	 * Returns the key of the preference holding the jars of the library with that id, as its
	 * module declares it; null for a library whose module has not been read.
	 */
	public static String containerId2ClasspathPreferenceKey(String containerId) {
		Module module = (Module) ModuleManager.declared.get(containerId);
		return module == null ? null : module.getLibrariesPreference();
	}
}
