// Stand-in for JDT UI's JavaPreferencesSettings: Eclipse's default import settings.
package org.eclipse.jdt.internal.ui.preferences;

import org.eclipse.jdt.core.IJavaProject;

public class JavaPreferencesSettings {

	/** Returns the import groups in order (Eclipse's default). */
	public static String[] getImportOrderPreference(IJavaProject project) {
		return new String[] {"java", "javax", "org", "com"};
	}

	/** Returns the number of imports of one package above which an on-demand import is used. */
	public static int getImportNumberThreshold(IJavaProject project) {
		return 99;
	}
}
