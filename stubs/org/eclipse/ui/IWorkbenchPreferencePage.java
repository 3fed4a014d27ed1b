// Stand-in for the Eclipse workbench's IWorkbenchPreferencePage: a preference page given the workbench.
package org.eclipse.ui;

import org.eclipse.jface.preference.IPreferencePage;

public interface IWorkbenchPreferencePage extends IPreferencePage {

	void init(IWorkbench workbench);
}
