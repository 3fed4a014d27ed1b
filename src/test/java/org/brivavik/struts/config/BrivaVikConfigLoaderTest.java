/*
 * Loads Struts configuration documents through BrivaVikConfigLoader into the ApplicationConfig
 * tree, checks the lookups on that tree, and parses single-element fragments into their config
 * objects. DOCTYPE is a format template whose one argument, the minor version, fills both the
 * public and the system identifier, so one text yields 1.0 to 1.3 documents. A complete 1.1
 * document covers every section; smaller documents cover the other versions; a 1.0 document
 * holding a section that version lacks must fail to load.
 */
package org.brivavik.struts.config;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;

import org.junit.Test;

public class BrivaVikConfigLoaderTest
{
	/**
	 * %<s reuses the previous argument, so format(DOCTYPE, 1) gives both "Configuration 1.1" and
	 * "struts-config_1_1.dtd".
	 */
	static final String DOCTYPE = "<!DOCTYPE struts-config PUBLIC \"-//Apache Software Foundation//DTD Struts Configuration 1.%s//EN\""
		+ " \"http://jakarta.apache.org/struts/dtds/struts-config_1_%<s.dtd\">";

	static final String CONFIG_11 = String.format(DOCTYPE, 1) + "<struts-config>"
		+ "<data-sources><data-source key=\"ds\" type=\"app.Pool\"><set-property property=\"url\" value=\"jdbc:x\"/></data-source></data-sources>"
		+ "<form-beans><form-bean name=\"loginForm\" type=\"org.apache.struts.action.DynaActionForm\">"
		+ "<form-property name=\"user\" type=\"String\"/></form-bean></form-beans>"
		+ "<global-exceptions><exception key=\"io\" type=\"java.io.IOException\" path=\"/io.jsp\"/></global-exceptions>"
		+ "<global-forwards><forward name=\"home\" path=\"/home.jsp\"/></global-forwards>"
		+ "<action-mappings><action path=\"/login\" type=\"app.LoginAction\" name=\"loginForm\" scope=\"request\">"
		+ "<set-property property=\"p\" value=\"v\"/><exception key=\"any\" type=\"java.lang.Exception\"/>"
		+ "<forward name=\"ok\" path=\"/ok.jsp\" redirect=\"true\"/></action></action-mappings>"
		+ "<controller nocache=\"true\"><set-property property=\"c\" value=\"d\"/></controller>"
		+ "<message-resources parameter=\"app.Resources\"/>"
		+ "<plug-in className=\"app.PlugIn\"><set-property property=\"a\" value=\"b\"/></plug-in></struts-config>";

	/**
	 * Every load uses module prefix /m and the standard config path, with the text encoded as
	 * UTF-8.
	 */
	static ApplicationConfig load(int version, String text) throws Exception
	{
		return BrivaVikConfigLoader.retriveApplicationConfig(version, "/m", "/WEB-INF/struts-config.xml",
			new ByteArrayInputStream(text.getBytes("UTF-8")));
	}

	/** Job 1 and the lookups of job 7: a Struts 1.1 document gives every config of this package. */
	@Test
	public void loadsStruts11Config() throws Exception
	{
		ApplicationConfig config = load(1, CONFIG_11);
		assertEquals(1, config.getVersion());
		assertEquals("/m", config.getPrefix());
		assertEquals("struts-config", config.getStrutsconfigDocument().getRootElement().getName());
		DataSourceConfig ds = (DataSourceConfig) config.findDataSourceConfig("ds");
		assertEquals("jdbc:x", ds.findSetPropertyConfig("url").getValue());
		FormBeanConfig bean = (FormBeanConfig) config.findFormBeanConfig("loginForm");
		FormPropertyConfig property = (FormPropertyConfig) bean.findFormPropertyConfig("user");
		// The short type String from the document is expanded to java.lang.String.
		assertEquals("java.lang.String", property.getType());
		assertSame(bean, property.getParent());
		assertTrue(config.findForwardConfig("home") instanceof ActionForward);

		ActionMapping action = (ActionMapping) config.findActionConfig("/login");
		assertEquals("request", action.getScope());
		assertSame(action, action.findSetPropertyConfig("p").getParent());
		assertTrue(action.findForward("ok").getRedirect());
		assertSame(action, ((ForwardConfig) action.findForward("ok")).getParent());
		// findForward falls back to the global forwards, returning the same home object, while
		// findForwards lists only the action's own forward, ok.
		assertSame(config.findForwardConfig("home"), action.findForward("home"));
		assertNull(action.findForward("none"));
		assertArrayEquals(new String[] { "ok" }, action.findForwards());
		// a global handler of the class itself comes before a local one of its superclass
		assertEquals("io", action.findException(FileNotFoundException.class).getKey());
		// No global handler names IllegalStateException, so the search by superclass reaches the
		// local java.lang.Exception handler, key any.
		assertEquals("any", action.findException(IllegalStateException.class).getKey());
		assertSame(action, action.findException(Exception.class).getParent());

		ControllerConfig controller = (ControllerConfig) config.getControllerConfig();
		assertTrue(controller.getNocache());
		assertEquals("d", controller.findSetPropertyConfig("c").getValue());
		// A message-resources element without a key is stored under the default key
		// org.apache.struts.action.MESSAGE.
		assertEquals("app.Resources", config.findMessageResourcesConfig("org.apache.struts.action.MESSAGE").getParameter());
		// Plug-ins come back as an array; index 0 is the only one declared.
		PlugInConfig plugIn = (PlugInConfig) config.findPlugInConfigs()[0];
		assertEquals("app.PlugIn", plugIn.getClassName());
		assertEquals("b", plugIn.findSetPropertyConfig("a").getValue());
	}

	/** Job 1 on Struts 1.0, 1.2 and 1.3 (their DTDs read locally), and a document breaking its DTD. */
	@Test
	public void loadsStruts10To13ConfigsAndRejectsInvalidOnes() throws Exception
	{
		// Version 1 is covered above; each of these versions loads the same small body under its
		// own DOCTYPE.
		for (int version : new int[] { 0, 2, 3 })
		{
			ApplicationConfig config = load(version, String.format(DOCTYPE, version) + "<struts-config>"
				+ "<form-beans><form-bean name=\"f\" type=\"app.F\"><set-property property=\"p\" value=\"v\"/></form-bean></form-beans>"
				+ "<action-mappings><action path=\"/a\" type=\"app.A\"><forward name=\"ok\" path=\"/ok.jsp\"/></action></action-mappings>"
				+ "</struts-config>");
			assertEquals(version, config.getVersion());
			assertEquals("v", ((FormBeanConfig) config.findFormBeanConfig("f")).findSetPropertyConfig("p").getValue());
			assertEquals("/ok.jsp", ((ActionMapping) config.findActionConfig("/a")).findForward("ok").getPath());
		}
		try
		{
			// Struts 1.0 has no global exceptions
			load(0, String.format(DOCTYPE, 0) + "<struts-config><global-exceptions/></struts-config>");
			fail();
		}
		catch (Exception e)
		{
			// The failure message names the element that broke the DTD.
			assertTrue(e.getMessage(), e.getMessage().contains("global-exceptions"));
		}
	}

	/** Job 2: a fragment gives its config, with its children, in the holder. */
	@Test
	public void parsesFragments() throws Exception
	{
		// The fragment's root element decides which config class is built; version 1 selects the
		// Struts 1.1 rules.
		ActionMapping action = (ActionMapping) BrivaVikConfigLoader.retriveBasicConfig(1,
			"<action path=\"/a\"><set-property property=\"p\" value=\"v\"/><forward name=\"ok\" path=\"/ok.jsp\"/></action>").getConfig();
		assertEquals("/a", action.getPath());
		assertEquals("v", action.findSetPropertyConfig("p").getValue());
		assertEquals("/ok.jsp", action.findForwardConfig("ok").getPath());
		FormBeanConfig bean = (FormBeanConfig) BrivaVikConfigLoader.retriveBasicConfig(1,
			"<form-bean name=\"b\" type=\"app.B\"><form-property name=\"x\" type=\"Integer\"/></form-bean>").getConfig();
		// As in full documents, Integer is expanded to java.lang.Integer.
		assertEquals("java.lang.Integer", bean.findFormPropertyConfig("x").getType());
		ActionForward forward = (ActionForward) BrivaVikConfigLoader.retriveBasicConfig(1,
			"<forward name=\"f\" path=\"/f.jsp\" redirect=\"true\"/>").getConfig();
		assertEquals("f", forward.getName());
		assertTrue(forward.getRedirect());
		SetPropertyConfig property = (SetPropertyConfig) BrivaVikConfigLoader.retriveBasicConfig(1,
			"<set-property property=\"p\" value=\"v\"/>").getConfig();
		// toString writes the property, " = " and the quoted value.
		assertEquals("p = \"v\"", property.toString());
	}
}
