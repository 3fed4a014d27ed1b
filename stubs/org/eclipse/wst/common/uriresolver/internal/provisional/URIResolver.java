// Stand-in for WTP's URIResolver: maps a public or system id to the location of its local copy.
package org.eclipse.wst.common.uriresolver.internal.provisional;

public interface URIResolver {

	/** Returns the resolved location as a URL string, or null when the id is not known. */
	String resolve(String baseLocation, String publicId, String systemId);
}
