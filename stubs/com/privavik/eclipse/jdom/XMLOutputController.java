// Stand-in for the maker's JDOM outputter: writes a document with its declaration and doctype, indented, to a stream or a writer.
package com.privavik.eclipse.jdom;

import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XMLOutputController extends XMLOutputter {

	XMLOutputController() {
		super(Format.getPrettyFormat());
	}
}
