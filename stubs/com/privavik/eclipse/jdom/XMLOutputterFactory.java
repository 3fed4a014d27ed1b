// Stand-in for the maker's JDOM outputter factory.
package com.privavik.eclipse.jdom;

public class XMLOutputterFactory {

	private static final XMLOutputterFactory singleton = new XMLOutputterFactory();

	public static XMLOutputterFactory getSingleton() {
		return singleton;
	}

	/**
	 * Returns a new outputter writing indented UTF-8 XML.
	 */
	public XMLOutputController getOutputter() {
		return new XMLOutputController();
	}
}
