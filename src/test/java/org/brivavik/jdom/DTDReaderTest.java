/*
 * Checks the comments attached to elements and attributes in the Struts and Tiles configuration
 * DTDs, which are readable once the plug-in has started on a temporary workspace. Attribute
 * comments span several lines, so flat collapses every whitespace run before comparing, while
 * element comments are compared as returned.
 */
package org.brivavik.jdom;

import static org.junit.Assert.*;

import org.brivavik.TestWorkspace;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DTDReaderTest
{
	/**
	 * One folder for the whole class, so the plug-in is started once and not per test.
	 */
	@ClassRule
	public static TemporaryFolder workspace = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception
	{
		TestWorkspace.start(workspace.getRoot());
	}

	/** The comment with its line breaks as single spaces */
	static String flat(String comment)
	{
		// Collapses each run of spaces, tabs and line breaks to a single space, so "a\n   b "
		// becomes "a b "; the trailing space stays, as the expected strings show.
		return comment.replaceAll("\\s+", " ");
	}

	/** Job 5: element and attribute comments of the DTDs the started plug-in gives the XML catalog. */
	@Test
	public void readsComments()
	{
		assertEquals("The \"form-bean\" element describes an ActionForm subclass [org.apache.struts.action.ActionForm] "
			+ "that can be referenced by an \"action\" element. ", DTDReader.getStrutsConfigComment("form-bean"));
		assertEquals("The module-relative path of the submitted request, starting with a \"/\" character, and without the "
			+ "filename extension if extension mapping is used. ", flat(DTDReader.getStrutsConfigComment("action", "path")));
		// Only the start is fixed; the rest of this element comment is not checked.
		assertTrue(DTDReader.getTilesConfigComment("definition").startsWith("The \"definition\" element describes a definition "
			+ "that can be inserted in a jsp page. This definition is identified by its logical name."));
		assertEquals("Name of a definition that is used as ancestor of this definition. All attributes from the ancestor are "
			+ "available to the new definition. Any attribute inherited from the ancestor can be overloaded by providing a new "
			+ "value. ", flat(DTDReader.getTilesConfigComment("definition", "extends")));
		assertEquals("The unique identifier for this form bean. Referenced by the <action> element to specify which form bean "
			+ "to use with its request. ", flat(DTDReader.getStrutsConfigComment("form-bean", "name")));
		// wrapped at 60 characters after every break, not only the first
		for (String line : DTDReader.getStrutsConfigComment("forward", "redirect").split("\n"))
			assertTrue(line, line.length() <= 60);
	}
}
