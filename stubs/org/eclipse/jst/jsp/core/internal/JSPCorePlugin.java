// Stand-in for WTP's JSPCorePlugin: the JSP core plug-in and its (empty) preferences.
package org.eclipse.jst.jsp.core.internal;

import org.eclipse.core.runtime.Preferences;

public class JSPCorePlugin {

	private static final JSPCorePlugin plugin = new JSPCorePlugin();

	private final Preferences preferences = new Preferences();

	public static JSPCorePlugin getDefault() {
		return plugin;
	}

	public Preferences getPluginPreferences() {
		return preferences;
	}
}
