// Stand-in for the Eclipse workbench's IStartup: plug-ins the host starts once the workbench runs.
package org.eclipse.ui;

public interface IStartup {

	void earlyStartup();
}
