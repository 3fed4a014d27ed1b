package org.brivavik.jdom;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.StringTokenizer;

import org.brivavik.eclipse.BrivaVikPlugin;
import org.eclipse.wst.common.uriresolver.internal.provisional.URIResolver;
import org.eclipse.wst.common.uriresolver.internal.provisional.URIResolverPlugin;

/**
 * Reads the documentation comments of elements and attributes from the
 * Struts and Tiles DTDs.
 */
public class DTDReader {

	/**
	 * Holds one DTD text at a time. Switching between the Struts and Tiles DTD reads the catalog
	 * again.
	 */
	private static String dtd = null;

	private static String dtdId = null;

	/**
	 * Returns the comment of the <code>element</code> from the
	 * struts-config DTD.
	 * 
	 * @param element
	 *            The name of the element declared in the DTD.
	 */
	public static String getStrutsConfigComment(String element) {
		return getElementComment(element,
				"-//Apache Software Foundation//DTD Struts Configuration 1.1//EN");

	}

	/**
	 * Returns the comment of the <code>element</code> from the
	 * tiles-config DTD.
	 * 
	 * @param element
	 *            The name of the element declared in the DTD.
	 */
	public static String getTilesConfigComment(String element) {
		return getElementComment(element,
				"-//Apache Software Foundation//DTD Tiles Configuration 1.1//EN");

	}

	private static String getElementComment(String element, String dtdName) {
		try {
			if (dtd == null || !dtdName.equals(dtdId)) {
				dtd = readDTDFromCatalog(dtdName);
				dtdId = dtdName;
			}

			String eDec = "<!ELEMENT " + element + " ";

			String comment = dtd;
			// keep the comment block preceding the element declaration
			int i = comment.indexOf(eDec);
			// If the element is not declared, i is -1 and substring throws. The caller then
			// receives the exception text as the comment. The five characters before the
			// declaration are cut along with it.
			comment = comment.substring(0, i - 5);

			i = comment.lastIndexOf("<!--");
			// Skips the four characters of "<!--" so only the comment body remains.
			comment = comment.substring(i + 4);
			try {
				// When this marker is missing, lastIndexOf gives -1 and substring throws, so the
				// whole trimmed block is kept.
				i = comment.lastIndexOf("The following attributes are defined:");
				comment = comment.substring(0, i );
			} catch (StringIndexOutOfBoundsException e) {
				comment = comment.trim();
			}
			
			StringBuffer results = new StringBuffer();
			boolean nl = false;
			// Delimiters come back as tokens. Copying stops at the first whitespace-only line
			// after a newline. A truly empty line yields no token and does not stop it.
			for (StringTokenizer tokens = new StringTokenizer(comment,"\n",true); tokens
					.hasMoreElements();) {
				String token = tokens.nextToken();
				if ("\n".equals(token)) {
					nl = true;
					continue;
				}
				
				results.append(token.trim() + "\n");
				if ("".equals(token.trim()) && nl) {
					break;
				} else {
					nl = false;
				}

			}
			comment = results.toString();
			
			// Joins the kept lines with single spaces.
			comment = trimNewLines(comment);
			
			


			return comment;
		} catch (Exception e) {
			BrivaVikPlugin.getDefault().log(e);
			// The error text is returned in place of the comment.
			return e.toString();
		}

	}

	/**
	 * Returns the comment of the attribute <code>name</code> of the
	 * <code>element</code> from the struts-config DTD.
	 * 
	 * @param element
	 *            The name of the element declared in the DTD.
	 * 
	 * @param name
	 *            The name of the attribute of the element.
	 */
	public static String getStrutsConfigComment(String element, String name) {
		return getComment(
				element,
				name,
				"-//Apache Software Foundation//DTD Struts Configuration 1.1//EN");
	}

	/**
	 * Returns the comment of the attribute <code>name</code> of the
	 * <code>element</code> from the tiles-config DTD.
	 * 
	 * @param element
	 *            The name of the element declared in the DTD.
	 * 
	 * @param name
	 *            The name of the attribute of the element.
	 */
	public static String getTilesConfigComment(String element, String name) {
		return getComment(element, name,
				"-//Apache Software Foundation//DTD Tiles Configuration 1.1//EN");
	}

	private static String getComment(String element, String name,
			String dtdName) {
		String result = null;
		try {
		
			if (dtd == null || !dtdName.equals(dtdId)) {
				dtd = readDTDFromCatalog(dtdName);
				dtdId = dtdName;
			}

			String eDec = "<!ELEMENT " + element + " ";
			String comment = dtd;
			// keep the comment block preceding the element declaration
			int i = comment.indexOf(eDec);
			comment = comment.substring(0, i - 5);

			i = comment.lastIndexOf("<!--");
			comment = comment.substring(i + 4);

			// Expects the attribute listed as four spaces, its name, then two spaces. Its
			// description follows; an attribute not listed has none.
			i = comment.indexOf("    " + name + "  ");
			if (i < 0)
				return "";
			comment = comment.substring(i + "    ".length() + name.length()
					+ "  ".length());
			
			
			
			StringBuffer results = new StringBuffer();
			boolean nl = false;
			for (StringTokenizer tokens = new StringTokenizer(comment,"\n",true); tokens
					.hasMoreElements();) {
				String token = tokens.nextToken();
				if ("\n".equals(token)) {
					nl = true;
					continue;
				}
				
				results.append(token.trim() + "\n");
				if ("".equals(token.trim()) && nl) {
					break;
				} else {
					nl = false;
				}

			}
			comment = results.toString();
			
			// Keeps line breaks, unlike the element comment, before wrapping at 60 characters.
			comment = trimNewLines(comment,"\n");
		
			result = wrap(comment,60);
			
			
		} catch (Exception e) {
			result = e.toString();
		}

		return result;

	}

	private static String readDTDFromCatalog(String name) throws IOException {

		URIResolver resolver = URIResolverPlugin.createResolver();
		// Resolves the public id through the catalog with an empty base location.
		String location = resolver.resolve("", name, null);
		if (location != null) {
			URL uri = new URL(location);
			InputStream in = uri.openStream();
			StringBuffer buffer = new StringBuffer();
			byte[] buf = new byte[1];
			// Each byte becomes one char, so only single-byte text comes through unchanged.
			while (in.read(buf) != -1) {
				buffer.append((char) buf[0]);
			}
			in.close();
			return buffer.toString();
		}
		// An unmapped id yields empty text. The callers then find no declaration and return an
		// error string.
		return "";
	}
	
	private static String wrap(String text, int numberChars) {
		StringBuffer buff = new StringBuffer();
		// Splits on spaces only, so newlines already in the text stay inside tokens.
		StringTokenizer tokens = new StringTokenizer(text," ");
		int i = 0;
		while( tokens.hasMoreElements() ) {
			if ( buff.length() - i > numberChars  ) {
				buff.append( tokens.nextToken().trim() + "\n");
				i = buff.length();
			}
			else {
				buff.append( tokens.nextToken().trim() + " ");
			}
			
		}
		return buff.toString();
	}
	
	private static String trimNewLines(String text) {
		return trimNewLines(text," ");
	}
	
	/**
	 * Empty lines are dropped, each remaining line is trimmed, and the replacement follows every
	 * line, including the last.
	 */
	private static String trimNewLines(String text, String replacement) {
		StringBuffer buff = new StringBuffer();
		StringTokenizer tokens = new StringTokenizer(text,"\n");
		while( tokens.hasMoreElements() ) {
			buff.append(tokens.nextToken().trim() + replacement);			
		}
		return buff.toString();
	}
}
