// Stand-in for WTP's XMLCorePlugin: the XML core plug-in and its (empty) preferences.
package org.eclipse.wst.xml.core.internal;

import org.eclipse.core.runtime.Preferences;

public class XMLCorePlugin {

	private static final XMLCorePlugin plugin = new XMLCorePlugin();

	private final Preferences preferences = new Preferences();

	public static XMLCorePlugin getDefault() {
		return plugin;
	}

	public Preferences getPluginPreferences() {
		return preferences;
	}
}
