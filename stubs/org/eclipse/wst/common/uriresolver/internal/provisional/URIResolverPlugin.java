// Stand-in for WTP's URIResolverPlugin: its resolver looks public ids up in the XML catalog entries
// the started plug-ins contribute in their plugin.xml.
package org.eclipse.wst.common.uriresolver.internal.provisional;

import host.Host;

import java.net.URL;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class URIResolverPlugin {

	/**
	 * Returns a resolver of public ids through the catalogContribution/public entries (publicId,
	 * uri relative to the plug-in folder) of the started plug-ins.
	 */
	public static URIResolver createResolver() {
		return new URIResolver() {
			public String resolve(String baseLocation, String publicId, String systemId) {
				try {
					for (Element contribution : Host.extensions("org.eclipse.wst.xml.core.catalogContributions")) {
						NodeList entries = contribution.getElementsByTagName("public");
						for (int i = 0; i < entries.getLength(); i++) {
							Element entry = (Element) entries.item(i);
							if (entry.getAttribute("publicId").equals(publicId)) {
								// relative to the plugin.xml the entry comes from
								return new URL(new URL(entry.getOwnerDocument().getDocumentURI()), entry.getAttribute("uri"))
									.toString();
							}
						}
					}
					return null;
				} catch (Exception e) {
					throw new IllegalStateException("Cannot read the XML catalog contributions", e);
				}
			}
		};
	}
}
