// Stand-in for the maker's JDOM helper: a document as indented XML text.
package com.privavik.eclipse.core.util;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class JDOMUtil {

	/**
	 * Returns the document as indented XML text, with its declaration naming the encoding and its
	 * doctype. The version of the document's grammar does not change the text.
	 */
	public static String printDocument(Document document, int version, String encoding) {
		return new XMLOutputter(Format.getPrettyFormat().setEncoding(encoding)).outputString(document);
	}
}
