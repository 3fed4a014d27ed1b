// Stand-in for the maker's templates plug-in: the template libraries of the plug-ins.
package com.privavik.eclipse.templates;

import com.privavik.eclipse.core.PrivavikPlugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPath;

public class TemplatesPlugin {

	private static final TemplatesPlugin instance = new TemplatesPlugin();

	/** The folder of each plug-in's template library, by plug-in id. */
	private final Map libraryFolders = new HashMap();

	public static TemplatesPlugin getDefault() {
		return instance;
	}

	/**
	 * Registers the plug-in's template library, a file relative to the plug-in's install folder;
	 * its templates are found relative to the library's folder.
	 */
	public void registerTemplateLibrary(String file, String pluginId) {
		libraryFolders.put(pluginId, PrivavikPlugin.getPlugin(pluginId).getPluginOSPath().append(file).removeLastSegments(1));
	}

	/**
	 * Returns the folder of the plug-in's template library, or null when it has none.
	 */
	IPath getLibraryFolder(String pluginId) {
		return (IPath) libraryFolders.get(pluginId);
	}
}
