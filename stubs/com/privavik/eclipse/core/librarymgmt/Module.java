// Stand-in for the maker's library module: one module element of a plug-in's plugin.xml.
package com.privavik.eclipse.core.librarymgmt;

import org.jdom.Element;

public class Module {

	private final Element element;

	Module(Element element) {
		this.element = element;
	}

	/** Returns the library id. */
	public String getMeLibraryId() {
		return element.getAttributeValue("id");
	}

	/** Returns the classpath variable the folders are relative to. */
	public String getVariable() {
		return element.getAttributeValue("variable");
	}

	/** Returns the jar folder, relative to the variable's value. */
	public String getLibraries() {
		return element.getAttributeValue("libraries");
	}

	/** Returns the key of the preference holding the module's jars. */
	String getLibrariesPreference() {
		return element.getAttributeValue("librariesPreference");
	}

	/** Returns the key of the preference holding the module's tag libraries. */
	String getTagLibrariesPreference() {
		return element.getAttributeValue("tagLibrariesPreference");
	}

	/** Returns the tag library folder, relative to the variable's value. */
	public String getTagLibraries() {
		return element.getAttributeValue("tagLibraries");
	}
}
