/*
 * Exercises the static JDomStruts helpers that load, create, edit, reorder, print and save Struts,
 * Tiles and web.xml documents, plus the StrutsUtils validators and message builders. The class
 * rule creates one workspace holding a web project whose web.xml declares ISO-8859-1, and the
 * plug-in starts once for every test. Several tests round-trip: a document is built or edited,
 * printed, loaded back with validation on and compared with the first print. Any element the
 * helpers place out of DTD order therefore makes the reload throw.
 */
package org.brivavik.jdom;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.brivavik.TestWorkspace;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.jdom.Document;
import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JDomStrutsTest
{
	@ClassRule
	public static TemporaryFolder workspace = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception
	{
		// Swaps the declared encoding so readsXmlEncoding sees one that differs from the UTF-8
		// fallback.
		TestWorkspace.project(workspace.getRoot(), "web", null, TestWorkspace.WEB_XML.replace("UTF-8", "ISO-8859-1"));
		TestWorkspace.start(workspace.getRoot());
	}

	static InputStream stream(String text) throws Exception
	{
		// Encodes as UTF-8, the encoding the test documents declare or default to.
		return new ByteArrayInputStream(text.getBytes("UTF-8"));
	}

	static String names(Element parent)
	{
		// Collects the child element names in document order; List.toString gives the bracketed
		// form the tests compare, such as [data-sources, form-beans].
		List names = new ArrayList();
		for (Iterator i = parent.getChildren().iterator(); i.hasNext();)
			names.add(((Element) i.next()).getName());
		return names.toString();
	}

	/** Job 4: the editing helpers fill a Struts 1.1 skeleton into a document valid against its DTD. */
	@Test
	public void editsStrutsConfig() throws Exception
	{
		// A null stream gives a new Struts 1.1 document to edit.
		Document document = JDomStruts.loadStrutsDocument((InputStream) null, true, 1, false);
		// a forward-only action without a name comes first
		JDomStruts.getAction(document, "", null, null, "/welcome", null, null, null, "/welcome.jsp", null, null);
		Element action = JDomStruts.getAction(document, "loginForm", "app.Login", "/login.jsp", "/login", "request", "true",
			null, null, null, "dispatch");
		// The lookup is by form name: this call returns the existing action, leaves type alone
		// because it is null, and overwrites scope with session.
		assertSame(action, JDomStruts.getAction(document, "loginForm", null, null, null, "session", null, null, null, null, null));
		assertEquals("app.Login", action.getAttributeValue("type"));
		assertEquals("session", action.getAttributeValue("scope"));
		// The short form looks up by path and gives null when no action has that path.
		assertSame(action, JDomStruts.getAction(document, "/login"));
		assertNull(JDomStruts.getAction(document, "/none"));
		// Mappings are listed in the order they were added.
		assertEquals(Arrays.asList(new String[] { "/welcome", "/login" }), JDomStruts.getDeclaredActionMappings(document));

		JDomStruts.getFormBean(document, "loginForm", "app.LoginForm");
		// Each property is an Object[] of name, type and initial value; a null initial writes no
		// attribute, and the short type String is stored as java.lang.String.
		Element dyna = JDomStruts.getDynaFormBean(document, "dynaForm", "org.apache.struts.action.DynaActionForm",
			Arrays.asList(new Object[] { new Object[] { "age", "Integer", "3" }, new Object[] { "name", "String", null } }));
		assertEquals(Arrays.asList(new String[] { "loginForm", "dynaForm" }), JDomStruts.getDeclaredFormBean(document));
		assertEquals("app.LoginForm", JDomStruts.getFormBeanClass(document, "loginForm"));
		assertEquals("3", dyna.getChild("form-property").getAttributeValue("initial"));
		assertEquals("java.lang.String", ((Element) dyna.getChildren().get(1)).getAttributeValue("type"));

		// The null action path makes this a global forward; the second call with the same name
		// updates that element in place, with new path and redirect true.
		Element global = JDomStruts.getForward(document, "home", "/home.jsp", false, null);
		assertSame(global, document.getRootElement().getChild("global-forwards").getChild("forward"));
		assertSame(global, JDomStruts.getForward(document, "home", "/index.jsp", true, null));
		assertEquals("true", global.getAttributeValue("redirect"));
		// With an action path the forward goes under that action, and an unknown path gives null.
		assertSame(action, JDomStruts.getForward(document, "ok", "/ok.jsp", false, "/login").getParent());
		assertNull(JDomStruts.getForward(document, "ok", "/ok.jsp", false, "/none"));

		JDomStruts.getDatasource(document, "ds", "app.Pool", Collections.singletonMap("url", "jdbc:x"));
		assertEquals("jdbc:x", document.getRootElement().getChild("data-sources").getChild("data-source")
			.getChild("set-property").getAttributeValue("value"));
		// The count of one shows the repeated call adds no second element; the version 1 call
		// answering false and the next answering true shows the answer tells whether the resources
		// were already declared.
		assertFalse(JDomStruts.getApplicationResources(document, "app.R", 0));
		assertFalse(JDomStruts.getApplicationResources(document, "app.R", 1));
		assertTrue(JDomStruts.getApplicationResources(document, "app.R", 1));
		assertEquals(1, document.getRootElement().getChildren("message-resources").size());

		// validated on reading, against the local DTD
		String text = JDomStruts.printDocument(document, 1, false);
		// Loading the printed text with validation on would throw on a DTD violation; printing
		// again must give the same text.
		assertEquals(text, JDomStruts.printDocument(JDomStruts.loadStrutsDocument(text, true, 1, false), 1, false));
	}

	/** Job 4: skeletons per version, each valid against its own DTD, and reconstruction in DTD order. */
	@Test
	public void createsAndOrdersDocuments() throws Exception
	{
		// One entry per version 0 to 3: 1.0 has no global-exceptions or controller, and 1.3 has no
		// data-sources.
		String[] sections = {
			"[data-sources, form-beans, global-forwards, action-mappings]",
			"[data-sources, form-beans, global-exceptions, global-forwards, action-mappings, controller]",
			"[data-sources, form-beans, global-exceptions, global-forwards, action-mappings, controller]",
			"[form-beans, global-exceptions, global-forwards, action-mappings, controller]" };
		for (int version = 0; version < 4; version++)
		{
			Document skeleton = JDomStruts.createStrutsConfigDocument(version);
			assertEquals(sections[version], names(skeleton.getRootElement()));
			// For version 2, for example, the public ID ends in Configuration 1.2//EN.
			assertTrue(skeleton.getDocType().getPublicID().endsWith("Configuration 1." + version + "//EN"));
			// Loading with validation on throws if the skeleton breaks its own DTD.
			JDomStruts.loadStrutsDocument(JDomStruts.printDocument(skeleton, version, false), true, version, false);
		}
		String unordered = "<struts-config><plug-in className=\"p\"/><controller/><message-resources parameter=\"r\"/>"
			+ "<action-mappings/><form-beans/></struts-config>";
		// The last argument reorders on loading: missing sections are added, and all sections are
		// put in DTD order, with message-resources and plug-in after controller.
		Document document = JDomStruts.loadStrutsDocument(unordered, false, 1, true);
		assertEquals("[data-sources, form-beans, global-exceptions, global-forwards, action-mappings, controller, "
			+ "message-resources, plug-in]", names(document.getRootElement()));
		// Reordered as 1.0, the sections that version lacks are not kept.
		assertEquals("[data-sources, form-beans, global-forwards, action-mappings]",
			names(JDomStruts.loadStrutsDocument(stream(unordered), false, 0, true).getRootElement()));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Loaded without reordering but saved with it, the output matches the print of the
		// document reordered on loading.
		JDomStruts.saveDocument(JDomStruts.loadStrutsDocument(unordered, false, 1, false), out, 1, true);
		assertEquals(JDomStruts.printDocument(document, 1, false), out.toString("UTF-8"));

		// A null stream gives a new Tiles 1.3 document; the definition added is printed with the
		// TILES_1_1 constant and loaded back as version 3.
		Document tiles = JDomStruts.loadTilesDocument(null, true, 3);
		assertEquals("-//Apache Software Foundation//DTD Tiles Configuration 1.3//EN", tiles.getDocType().getPublicID());
		tiles.getRootElement().addContent(new Element("definition").setAttribute("name", "main").setAttribute("path", "/m.jsp"));
		tiles = JDomStruts.loadTilesDocument(stream(JDomStruts.printDocument(tiles, JDomStruts.TILES_1_1, true)), true, 3);
		assertEquals("main", tiles.getRootElement().getChild("definition").getAttributeValue("name"));
		assertEquals("tiles-definitions", JDomStruts.createTilesConfigDocument(1).getRootElement().getName());
	}

	/** Job 4: a module declared into a web.xml, read and checked against the local DTD. */
	@Test
	public void declaresModuleInWebXml() throws Exception
	{
		// Loads with validation on against the web.xml DTD of version 3.
		Document webXml = JDomStruts.loadWebAppDocument(stream(TestWorkspace.WEB_XML), true, 3);
		// The module is declared on the action servlet as a second init-param named config/admin,
		// and the edited document is returned as text.
		String text = JDomStruts.declareModule(webXml, "admin", "/WEB-INF/struts-config-admin.xml", "action", "UTF-8");
		Element servlet = JDomStruts.loadWebAppDocument(stream(text), true, 3).getRootElement().getChild("servlet");
		assertEquals("config/admin", ((Element) servlet.getChildren("init-param").get(1)).getChildText("param-name"));
		assertTrue(JDomStruts.hasServlet(webXml, "action"));
		assertFalse(JDomStruts.hasServlet(webXml, "other"));
		// No servlet is named other, so nothing changes and the text equals that of the first
		// declaration.
		assertEquals(text, JDomStruts.declareModule(webXml, "other", "/x.xml", "other", "UTF-8"));
		StringWriter saved = new StringWriter();
		// The saved output still holds config/admin, so declareModule edited webXml itself.
		JDomStruts.saveDocument(webXml, new PrintWriter(saved), JDomStruts.WEBAPP_2_3, true);
		assertTrue(saved.toString(), saved.toString().contains("<param-name>config/admin</param-name>"));
		try
		{
			// Renaming the servlet-class element breaks the DTD, so validation throws
			// JDOMException; the empty catch is the expected path.
			JDomStruts.loadWebAppDocument(stream(TestWorkspace.WEB_XML.replace("servlet-class", "servlet-klass")), true, 3);
			fail();
		}
		catch (org.jdom.JDOMException e)
		{
		}
	}

	/** Job 4: the encoding an XML file declares, else the XML preference, else UTF-8. */
	@Test
	public void readsXmlEncoding()
	{
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("web");
		// The declared ISO-8859-1 wins; a file that does not exist and a null file both give UTF-8
		// here.
		assertEquals("ISO-8859-1", JDomStruts.getXMLEncoding(project.getFile("WebRoot/WEB-INF/web.xml")));
		assertEquals("UTF-8", JDomStruts.getXMLEncoding(project.getFile("missing.xml")));
		assertEquals("UTF-8", JDomStruts.getXMLEncoding(null));
	}

	/** Job 7: the validators and message helpers. */
	@Test
	public void validatesAndWritesMessages()
	{
		// A path must start with a slash, hold no space and end in .jsp: /.jsp passes, a.jsp, /a
		// b.jsp and /a.js fail, and null fails without throwing.
		assertTrue(StrutsUtils.validateInputJspExt("/.jsp"));
		assertFalse(StrutsUtils.validateInputJspExt("a.jsp"));
		assertFalse(StrutsUtils.validateInputJspExt("/a b.jsp"));
		assertFalse(StrutsUtils.validateInputJspExt("/a.js"));
		assertFalse(StrutsUtils.validateInputJspExt(null));
		assertTrue(StrutsUtils.validateConfigPath("/WEB-INF/struts-config.xml"));
		assertFalse(StrutsUtils.validatePath(""));
		assertFalse(StrutsUtils.validateName("a b"));
		// Trace: addComment appends "\n# Login\n", addMessage appends "login.user=login.user\n"
		// with the key as its own value, and addNewLine with null appends "\n".
		StringBuffer content = new StringBuffer();
		StrutsUtils.addComment(content, "Login");
		StrutsUtils.addMessage(content, "login.user");
		StrutsUtils.addNewLine(content, null);
		assertEquals("\n# Login\nlogin.user=login.user\n\n", content.toString());
		assertEquals("<bean:message key=\"login.user\"/>", StrutsUtils.getMessageTag("login.user"));
	}
}
