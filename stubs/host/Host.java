// The Eclipse host's part in starting a plug-in: lays the workspace stand-in over a folder, reads the
// plug-in's plugin.xml, constructs its plug-in class with a descriptor and runs its early startup.
package host;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.IStartup;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Host
{
	private static final List<File> plugins = new ArrayList<File>();

	/** Starts the plug-in of the folder in a workspace over the other folder; returns the plug-in. */
	public static Object start(File workspaceFolder, File pluginFolder) throws Exception
	{
		Workspace.open(workspaceFolder);
		Element plugin = pluginXml(pluginFolder);
		final URL url = pluginFolder.getAbsoluteFile().toURI().toURL();
		final String id = plugin.getAttribute("id");
		plugins.add(pluginFolder);
		Object started = Class.forName(plugin.getAttribute("class")).getConstructor(IPluginDescriptor.class)
			.newInstance(new IPluginDescriptor()
			{
				public URL getInstallURL()
				{
					return url;
				}

				public String getUniqueIdentifier()
				{
					return id;
				}
			});
		((IStartup) started).earlyStartup();
		return started;
	}

	/** The elements the started plug-ins' plugin.xml declare under extensions of the extension point. */
	public static List<Element> extensions(String point) throws Exception
	{
		List<Element> elements = new ArrayList<Element>();
		for (File folder : plugins)
			for (Node n = pluginXml(folder).getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && point.equals(((Element) n).getAttribute("point")))
					for (Node e = n.getFirstChild(); e != null; e = e.getNextSibling())
						if (e instanceof Element)
							elements.add((Element) e);
		return elements;
	}

	private static Element pluginXml(File pluginFolder) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(pluginFolder, "plugin.xml"))
			.getDocumentElement();
	}
}
