// Example start of the plug-in as the Eclipse host does it: over the workspace folder given as argument,
// with the built plug-in folder (system property plugin.dir), then its preference page in a dialog.
package host;

import java.io.File;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class HostExample
{
	public static void main(String[] args) throws Exception
	{
		Host.start(new File(args[0]), new File(System.getProperty("plugin.dir", "target/plugin")));
		Element declared = Host.extensions("org.eclipse.ui.preferencePages").get(0);
		IWorkbenchPreferencePage page = (IWorkbenchPreferencePage) Class.forName(declared.getAttribute("class"))
			.newInstance();
		page.setTitle(declared.getAttribute("name"));
		page.init(PlatformUI.getWorkbench());
		PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(new PreferenceNode(declared.getAttribute("id"), page));
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		new PreferenceDialog(window != null ? window.getShell() : new Shell(), manager).open();
		Display.getDefault().dispose();
	}
}
