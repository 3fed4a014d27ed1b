// Stand-in for the Eclipse 2.x plug-in descriptor the host hands to a plug-in's constructor.
package org.eclipse.core.runtime;

import java.net.URL;

public interface IPluginDescriptor
{
	/** The URL of the plug-in's folder, ending in '/'. */
	URL getInstallURL();

	String getUniqueIdentifier();
}
