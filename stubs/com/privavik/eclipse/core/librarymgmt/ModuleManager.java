// Stand-in for the maker's library module manager: the modules a plug-in's plugin.xml declares.
package com.privavik.eclipse.core.librarymgmt;

import com.privavik.eclipse.core.PrivavikPlugin;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ModuleManager {

	/** The extension point the modules are declared at. */
	private static final String MODULES_POINT = "com.privavik.eclipse.core.librarymgmt.modules";

	/** The modules read so far, by library id. */
	static final Map declared = new HashMap();

	/**
	 * Returns the modules declared in the plug-in's install folder plugin.xml, in their order
	 * there; none when it cannot be read (logged).
	 */
	public static Module[] getModules(PrivavikPlugin plugin) {
		List modules = new ArrayList();
		try {
			URL url = new URL(plugin.getDescriptor().getInstallURL(), "plugin.xml");
			Iterator extensions = new SAXBuilder().build(url).getRootElement().getChildren("extension").iterator();
			while (extensions.hasNext()) {
				Element extension = (Element) extensions.next();
				if (!MODULES_POINT.equals(extension.getAttributeValue("point")))
					continue;
				Iterator elements = extension.getChildren("module").iterator();
				while (elements.hasNext()) {
					Module module = new Module((Element) elements.next());
					declared.put(module.getMeLibraryId(), module);
					modules.add(module);
				}
			}
		} catch (Exception e) {
			plugin.getLog().log(new Status(IStatus.ERROR, plugin.getDescriptor().getUniqueIdentifier(), IStatus.ERROR, "Cannot read the library modules", e));
		}
		return (Module[]) modules.toArray(new Module[modules.size()]);
	}

	/**
	 * Returns the key of the preference holding the module's tag libraries.
	 */
	public static String getModuleTagLibraryPrefKey(Module module) {
		return module.getTagLibrariesPreference();
	}
}
