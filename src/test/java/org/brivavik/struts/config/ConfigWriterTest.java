/*
 * Builds config objects by hand or from fragments, then checks the JDOM elements they write for
 * each Struts version and how they update an existing element. It also checks how the re-key
 * helpers keep lookups in step with edited names, and the codes validate returns for the editor
 * dialogs. Expected strings are compared exactly, so attribute order and the space the outputter
 * puts before "/>" are part of each check. The static helpers build small configs; list wraps them
 * in a ListDialogField, the list type the validate methods take.
 */
package org.brivavik.struts.config;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.Arrays;

import org.brivavik.eclipse.StrutsVersions;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.junit.Test;

public class ConfigWriterTest
{
	static String xml(Element element)
	{
		// The default outputter adds no line breaks or indentation, so each expected string is one
		// line.
		return new XMLOutputter().outputString(element);
	}

	static SetPropertyConfig property(String property, String value)
	{
		SetPropertyConfig config = new SetPropertyConfig();
		config.setProperty(property);
		config.setValue(value);
		return config;
	}

	static ActionForward forward(String name, String path)
	{
		ActionForward forward = new ActionForward(path);
		forward.setName(name);
		return forward;
	}

	static ExceptionConfig exception(String type, String key)
	{
		ExceptionConfig exception = new ExceptionConfig();
		exception.setType(type);
		exception.setKey(key);
		// Every exception built here gets path /error.jsp, which shows in the expected output.
		exception.setPath("/error.jsp");
		return exception;
	}

	static FormPropertyConfig formProperty(String name)
	{
		FormPropertyConfig property = new FormPropertyConfig();
		property.setName(name);
		// The short type Integer is written out as java.lang.Integer.
		property.setType("Integer");
		return property;
	}

	static ListDialogField list(Object[] elements)
	{
		// Built with null adapter, buttons and labels; only its element list is used.
		ListDialogField list = new ListDialogField(null, null, null);
		list.setElements(Arrays.asList(elements));
		return list;
	}

	/** Job 3: an action per version, attributes equal to their defaults left out, children in DTD order. */
	@Test
	public void writesActionPerVersion()
	{
		ActionMapping action = new ActionMapping();
		action.setPath("/a");
		action.setType("app.A");
		action.setScope("request");
		action.setRoles("admin");
		action.setCancellable(true);
		action.addForwardConfig(forward("ok", "/ok.jsp"));
		action.addExceptionConfig(exception("java.io.IOException", "io"));
		action.addSetPropertyConfig(property("p", "v"));
		// Version 0 writes no roles, exception or cancellable; version 1 adds roles and the
		// exception between set-property and forward.
		assertEquals("<action path=\"/a\" scope=\"request\" type=\"app.A\"><set-property property=\"p\" value=\"v\" />"
			+ "<forward name=\"ok\" path=\"/ok.jsp\" /></action>", xml(action.toElement(0)));
		assertEquals("<action path=\"/a\" scope=\"request\" roles=\"admin\" type=\"app.A\"><set-property property=\"p\" value=\"v\" />"
			+ "<exception key=\"io\" path=\"/error.jsp\" type=\"java.io.IOException\" /><forward name=\"ok\" path=\"/ok.jsp\" /></action>",
			xml(action.toElement(1)));
		// Version 2 writes cancellable as a set-property after the user's own; version 3 writes it
		// as an attribute after type.
		assertTrue(xml(action.toElement(2)).contains(
			"roles=\"admin\" type=\"app.A\"><set-property property=\"p\" value=\"v\" /><set-property property=\"cancellable\" value=\"true\" /><exception"));
		assertTrue(xml(action.toElement(3)).contains("type=\"app.A\" cancellable=\"true\"><set-property property=\"p\" value=\"v\" /><exception"));
	}

	/** Job 3: an existing element is updated in place, new children go where the DTD wants them. */
	@Test
	public void updatesExistingElementInPlace() throws Exception
	{
		// The element starts with validate false and a redirecting forward.
		String text = "<action path=\"/a\" scope=\"request\" validate=\"false\"><forward name=\"ok\" path=\"/old.jsp\" redirect=\"true\" /></action>";
		Element element = new SAXBuilder().build(new StringReader(text)).getRootElement();
		Element forwardElement = element.getChild("forward");
		// The config is parsed from the same text, so it describes the element built above.
		ActionMapping action = (ActionMapping) BrivaVikConfigLoader.retriveBasicConfig(1, text).getConfig();
		action.setScope("session");
		action.setValidate(true);
		ForwardConfig forward = (ForwardConfig) action.findForwardConfig("ok");
		forward.setPath("/new.jsp");
		forward.setRedirect(false);
		action.addSetPropertyConfig(property("p", "v"));
		// Session scope, validate true and redirect false are left out as defaults, so their
		// attributes are removed; the new set-property goes before the existing forward.
		action.updateElement(1, element);
		assertEquals("<action path=\"/a\"><set-property property=\"p\" value=\"v\" /><forward name=\"ok\" path=\"/new.jsp\" /></action>",
			xml(element));
		// The same forward element stays, so updating edits the existing children and does not
		// rebuild them.
		assertSame(forwardElement, element.getChild("forward"));
	}

	/** Job 3: every other config class, per version where it writes versions apart. */
	@Test
	public void writesEveryConfig()
	{
		FormBeanConfig bean = new FormBeanConfig();
		bean.setName("b");
		bean.setType("app.B");
		bean.addFormPropertyConfig(formProperty("n"));
		bean.findFormPropertyConfig("n").setInitial("1");
		bean.addSetPropertyConfig(property("p", "v"));
		// Version 0 writes no form-property; version 1 writes it after the set-property, with the
		// expanded type and the initial value.
		assertEquals("<form-bean name=\"b\" type=\"app.B\"><set-property property=\"p\" value=\"v\" /></form-bean>", xml(bean.toElement(0)));
		assertEquals("<form-bean name=\"b\" type=\"app.B\"><set-property property=\"p\" value=\"v\" />"
			+ "<form-property name=\"n\" type=\"java.lang.Integer\" initial=\"1\" /></form-bean>", xml(bean.toElement(1)));

		// Path and redirect flag are passed to the constructor.
		ActionForward forward = new ActionForward("/f.jsp", true);
		forward.setName("f");
		forward.setContextRelative(true);
		forward.setModule("/admin");
		// Version 0 writes only name, path and redirect; version 2 adds contextRelative and
		// module.
		assertEquals("<forward name=\"f\" path=\"/f.jsp\" redirect=\"true\" />", xml(forward.toElement(0)));
		assertEquals("<forward name=\"f\" path=\"/f.jsp\" redirect=\"true\" contextRelative=\"true\" module=\"/admin\" />",
			xml(forward.toElement(2)));

		ControllerConfig controller = new ControllerConfig();
		controller.setDebug(2);
		controller.setLocale(false);
		controller.setNocache(true);
		controller.setMaxFileSize("1M");
		// Each setter's value is written: locale false, debug 2, nocache true and the file size
		// limit.
		assertEquals("<controller debug=\"2\" locale=\"false\" maxFileSize=\"1M\" nocache=\"true\" />", xml(controller.toElement(1)));

		DataSourceConfig dataSource = new DataSourceConfig();
		dataSource.setKey("ds");
		dataSource.setType("app.Pool");
		dataSource.addSetPropertyConfig(property("url", "jdbc:x"));
		assertEquals("<data-source key=\"ds\" type=\"app.Pool\"><set-property property=\"url\" value=\"jdbc:x\" /></data-source>",
			xml(dataSource.toElement(1)));

		MessageResourcesConfig resources = new MessageResourcesConfig();
		resources.setParameter("app.R");
		// Setting null to false writes the attribute.
		resources.setNull(false);
		assertEquals("<message-resources null=\"false\" parameter=\"app.R\" />", xml(resources.toElement(1)));

		PlugInConfig plugIn = new PlugInConfig();
		plugIn.setClassName("app.P");
		plugIn.addSetPropertyConfig(property("a", "b"));
		assertEquals("<plug-in className=\"app.P\"><set-property property=\"a\" value=\"b\" /></plug-in>", xml(plugIn.toElement(1)));
	}

	/** Job 3: the re-key helpers, and the message on a key in use. */
	@Test
	public void rekeysAndRejectsKeysInUse() throws Exception
	{
		ActionMapping action = new ActionMapping();
		SetPropertyConfig property = property("p", "v");
		action.addSetPropertyConfig(property);
		action.addSetPropertyConfig(property("q", "w"));
		// The name is edited on the object first, then the helper is called with the old name to
		// re-key it.
		property.setProperty("r");
		// Trace: the stored key p is replaced by r, the object is returned, and a lookup by p now
		// gives null.
		assertSame(property, action.changeSetProperyName("p"));
		assertSame(property, action.findSetPropertyConfig("r"));
		assertNull(action.findSetPropertyConfig("p"));
		// a value edit keeps the name
		assertSame(property, action.changeSetProperyName("r"));
		ControllerConfig controller = new ControllerConfig();
		controller.addSetPropertyConfig(property("c", "v"));
		// Controllers keep set-properties the same way, and re-keying with an unchanged name
		// returns the same object.
		assertSame(controller.findSetPropertyConfig("c"), controller.changeSetProperyName("c"));
		// The new name q is already held by another set-property.
		property.setProperty("q");
		try
		{
			// The clash throws ApplicationConfigException, and the message names the clashing
			// property.
			action.changeSetProperyName("r");
			fail();
		}
		catch (ApplicationConfigException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("property \"q\""));
		}
		// After the failed call the object is still found under its old key, r.
		assertSame(property, action.findSetPropertyConfig("r"));

		ForwardConfig forward = forward("f", "/f.jsp");
		action.addForwardConfig(forward);
		forward.setName("g");
		// Forwards re-key by name in the same way.
		assertSame(forward, action.changeForwardName("f"));
		assertSame(forward, action.findForwardConfig("g"));
		ExceptionConfig exception = exception("java.io.IOException", "io");
		action.addExceptionConfig(exception);
		exception.setType("java.lang.Exception");
		// Exceptions are keyed by type, so the old type is passed.
		assertSame(exception, action.changeExceptionName("java.io.IOException"));
		assertSame(exception, action.findExceptionConfig("java.lang.Exception"));

		FormBeanConfig bean = new FormBeanConfig();
		FormPropertyConfig n = formProperty("n");
		bean.addFormPropertyConfig(n);
		bean.addFormPropertyConfig(formProperty("m"));
		n.setName("k");
		// Form properties re-key the same way; renaming to m, which is already taken, throws with
		// a message naming m.
		assertSame(n, bean.changeFormPropertyName("n"));
		assertSame(n, bean.findFormPropertyConfig("k"));
		n.setName("m");
		try
		{
			bean.changeFormPropertyName("k");
			fail();
		}
		catch (ApplicationConfigException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("name \"m\""));
		}
	}

	/** Job 6: each validate code of the editors' configs against a filled list. */
	@Test
	public void validatesAgainstList()
	{
		FormPropertyConfig property = new FormPropertyConfig();
		ListDialogField properties = list(new Object[] { formProperty("used") });
		// Codes: 1 for an empty name, 2 for a name already in the list at another index, 3 for an
		// invalid identifier such as 1x, 4 for Name, and 0 for the all-capital URL.
		assertEquals(1, property.validate("", "T", properties, -1));
		assertEquals(2, property.validate("used", "T", properties, -1));
		assertTrue(property.isError());
		// Index 0 is the entry's own place in the list, so its own name counts as free and the
		// error flag clears.
		assertEquals(0, property.validate("used", "T", properties, 0));
		assertFalse(property.isError());
		assertEquals(3, property.validate("1x", "T", properties, -1));
		assertEquals(4, property.validate("Name", "T", properties, -1));
		assertEquals(0, property.validate("URL", "T", properties, -1));

		ForwardConfig forward = new ForwardConfig();
		ListDialogField forwards = list(new Object[] { forward("used", "/u.jsp") });
		// The name check comes first: a name in use gives 2 even with an empty path, and a free
		// name with an empty path gives 1.
		assertEquals(2, forward.validate("used", "", forwards, -1));
		assertEquals(1, forward.validate("f", "", forwards, -1));
		assertEquals(0, forward.validate("used", "/u.jsp", forwards, 0));

		ExceptionConfig exception = new ExceptionConfig();
		ListDialogField exceptions = list(new Object[] { exception("app.Used", "k") });
		// A type in use gives 2 before key and path are looked at; a free type with a key but no
		// path gives 1, and all three filled give 0.
		assertEquals(2, exception.validate("app.Used", "", "", exceptions, -1));
		assertEquals(1, exception.validate("app.E", "k", "", exceptions, -1));
		assertEquals(0, exception.validate("app.E", "k", "/e.jsp", exceptions, -1));

		SetPropertyConfig setProperty = new SetPropertyConfig();
		ListDialogField setProperties = list(new Object[] { property("used", "v") });
		// An empty name gives 1, a name in use gives 2, and index 0 lets the entry keep its own
		// name.
		assertEquals(1, setProperty.validate("", setProperties, -1));
		assertEquals(2, setProperty.validate("used", setProperties, -1));
		assertEquals(0, setProperty.validate("used", setProperties, 0));
		assertFalse(setProperty.isError());
	}

	/** Job 7: the request path of an action for both servlet patterns, with and without a module. */
	@Test
	public void viewsActionPaths()
	{
		ActionConfig action = new ActionConfig();
		action.setPath("/login");
		assertEquals("admin/login.do", new ActionConfigView("*.do", "/admin", action).getPath());
		assertEquals("admin/do/login", new ActionConfigView("/do/*", "/admin", action).getPath());
		// An empty or null module adds no prefix.
		assertEquals("login.do", new ActionConfigView("*.do", "", action).getPath());
		assertEquals("do/login", new ActionConfigView("/do/*", null, action).getPath());
	}

	/** Job 7: the version keys and identifiers; 2.1 passes the version check but has no keys. */
	@Test
	public void namesVersionKeysAndIdentifiers()
	{
		// Keys join a prefix with the version's two digits, 13 or 10 here.
		assertEquals("me.actionClass13", StrutsVersions.getActionClassPreferenceKey(StrutsVersions.VERSION13));
		assertEquals("me.requested10", StrutsVersions.getRequestedPreferenceKey(StrutsVersions.VERSION10));
		// Version 2 maps to the 1.2 config DTD but to the Tiles 1.1 public ID.
		assertEquals("http://struts.apache.org/dtds/struts-config_1_2.dtd", StrutsVersions.getDTDSystemID(2));
		assertEquals("-//Apache Software Foundation//DTD Tiles Configuration 1.1//EN", StrutsVersions.getTilesDTDPublicID(2));
		// Web version 5 maps to the Web Application 2.4 public ID.
		assertEquals("-//Sun Microsystems, Inc.//DTD Web Application 2.4//EN", StrutsVersions.getWebDTDPublicID(5));
		assertTrue(StrutsVersions.getLibraryID(1).endsWith("STRUTS11_CONTAINER"));
		// VERSION21 passes the version check, yet getLibraryID rejects it with
		// IllegalArgumentException, and 5 fails the check itself.
		StrutsVersions.assertStrutsVersion(StrutsVersions.VERSION21);
		try
		{
			StrutsVersions.getLibraryID(StrutsVersions.VERSION21);
			fail();
		}
		catch (IllegalArgumentException e)
		{
		}
		try
		{
			StrutsVersions.assertStrutsVersion(5);
			fail();
		}
		catch (IllegalArgumentException e)
		{
		}
	}
}
