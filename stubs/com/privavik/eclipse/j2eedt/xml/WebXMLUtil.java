// Stand-in for the maker's web.xml helper: finds a servlet and adds its init parameters.
package com.privavik.eclipse.j2eedt.xml;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

public class WebXMLUtil {

	/** The servlet children that come after the init parameters in the web-app grammar. */
	private static final List AFTER_INIT_PARAMS = Arrays.asList(new String[] {"load-on-startup", "run-as", "security-role-ref"});

	/**
	 * Returns the servlet whose servlet-name is the name, in the root element's namespace, or
	 * null.
	 */
	public static Element findServletElement(Document document, String name) {
		Namespace ns = document.getRootElement().getNamespace();
		Iterator servlets = document.getRootElement().getChildren("servlet", ns).iterator();
		while (servlets.hasNext()) {
			Element servlet = (Element) servlets.next();
			if (name.equals(servlet.getChildTextTrim("servlet-name", ns)))
				return servlet;
		}
		return null;
	}

	/**
	 * Adds an init-param after the servlet's class and existing init-params, before its
	 * load-on-startup, run-as and security-role-ref.
	 */
	public static void addServletInitParam(Element servlet, String name, String value) {
		Namespace ns = servlet.getNamespace();
		Element param = new Element("init-param", ns);
		param.addContent(new Element("param-name", ns).setText(name));
		param.addContent(new Element("param-value", ns).setText(value));
		List children = servlet.getChildren();
		int i = 0;
		while (i < children.size() && !AFTER_INIT_PARAMS.contains(((Element) children.get(i)).getName()))
			i++;
		children.add(i, param);
	}
}
