package org.brivavik.jdom;

import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves the Struts, Tiles and web application DTDs to the local copies beside this class, so
 * no document is fetched from the network. A DTD is found by its public id, else by the file name
 * of its system id; any other entity is left to the parser.
 */
public class StrutsResolver implements EntityResolver {

	/** Pairs of DTD public ids and the names of their local copies */
	private static final String[] DTDS = {
		"-//Apache Software Foundation//DTD Struts Configuration 1.0//EN", "struts-config_1_0.dtd",
		"-//Apache Software Foundation//DTD Struts Configuration 1.1//EN", "struts-config_1_1.dtd",
		"-//Apache Software Foundation//DTD Struts Configuration 1.2//EN", "struts-config_1_2.dtd",
		"-//Apache Software Foundation//DTD Struts Configuration 1.3//EN", "struts-config_1_3.dtd",
		"-//Apache Software Foundation//DTD Tiles Configuration 1.1//EN", "tiles-config_1_1.dtd",
		"-//Apache Software Foundation//DTD Tiles Configuration 1.3//EN", "tiles-config_1_3.dtd",
		"-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN", "web-app_2_2.dtd",
		"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN", "web-app_2_3.dtd"};

	/**
	 * @param version the version code (JDomStruts) of the documents read; each document is
	 * resolved by its own DTD identifiers whatever the code.
	 */
	public StrutsResolver(int version) {
	}

	public InputSource resolveEntity(String publicId, String systemId) {
		String name = systemId == null ? null : systemId.substring(systemId.lastIndexOf('/') + 1);
		for (int i = 0; i < DTDS.length; i += 2) {
			if (DTDS[i].equals(publicId))
				name = DTDS[i + 1];
		}
		URL url = name == null || !name.endsWith(".dtd") ? null : StrutsResolver.class.getResource(name);
		if (url == null)
			return null;
		InputSource source = new InputSource(url.toString());
		source.setPublicId(publicId);
		return source;
	}
}
