/*
 * Builds a workspace of five projects on disk, starts the plug-in over it and checks the shared
 * registry singleton. Web, Old and Bad carry the Struts nature with current, old-format and
 * unreadable settings. Mods declares extra modules in web.xml, and Plain has no Struts nature.
 * start writes every file before TestWorkspace.start, so the workspace finds the projects when it
 * opens. The two tests then query the same registry: one covers reading, pattern mapping,
 * committing and a save that fails; the other covers how changes to web.xml and config files
 * reload or clear modules.
 */
package com.privavik.struts.brivavik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.brivavik.TestWorkspace;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.StrutsVersions;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Struts settings of projects and the registry of their modules.
 */
public class StrutsProjectRegistryTest
{
	/**
	 * A class rule, so one temporary folder holds the workspace for every test in the class and is
	 * removed after the last one.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Root of the workspace on disk; the settings test reads and replaces project files here
	 * directly, beside the workspace API.
	 */
	private static File ws;

	/**
	 * Fetched once after the plug-in has started; both tests query this one instance.
	 */
	private static StrutsProjectRegistry registry;

	/**
	 * Renames the servlet to ctl so it matches the servletName in the settings. It adds
	 * struts-config-shop.xml after a comma to the default config, and adds an init-param
	 * config/admin pointing at admin.xml. The module test expects three refs from this: the
	 * default module, shop and admin.
	 */
	private static final String MODULES = TestWorkspace.WEB_XML.replace("<servlet-name>action", "<servlet-name>ctl")
		.replace("/WEB-INF/struts-config.xml</param-value>",
			"/WEB-INF/struts-config.xml,\n /WEB-INF/struts-config-shop.xml</param-value>\n"
				+ "    </init-param>\n    <init-param>\n      <param-name>config/admin</param-name>\n"
				+ "      <param-value>/WEB-INF/admin.xml</param-value>");

	@BeforeClass
	public static void start() throws Exception
	{
		ws = folder.newFolder();
		data(TestWorkspace.project(ws, "Web", BrivaVikPlugin.BRIVAVIK_NATURE, TestWorkspace.WEB_XML),
			StrutsProjectPropertiesManager.BRIVAVIK_NAME, "<strutsVersion>2</strutsVersion><strutsPattern>1</strutsPattern>"
				+ "<servletName>ctl</servletName><basePackage>com.x</basePackage>");
		// Old has the old nature and the RC1 root element, with a pattern text instead of an index
		// and no servletName. The test expects pattern 1, the servlet name action and the file
		// rewritten under the current root.
		data(TestWorkspace.project(ws, "Old", BrivaVikPlugin.OLD_BRIVAVIK_NATURE, TestWorkspace.WEB_XML),
			StrutsProjectPropertiesManager.BRIVAVIK_NAME_RC1, "<strutsVersion>1</strutsVersion><basePackage>com.old</basePackage>"
				+ "<strutsPatternText>/do/*</strutsPatternText>");
		// A version that is not a number; the test expects the defaults, version 1 and servlet
		// action, to remain.
		data(TestWorkspace.project(ws, "Bad", BrivaVikPlugin.BRIVAVIK_NATURE, TestWorkspace.WEB_XML),
			StrutsProjectPropertiesManager.BRIVAVIK_NAME, "<strutsVersion>x</strutsVersion>");
		// The empty basePackage and the servlet ctl match the renamed servlet in MODULES.
		data(TestWorkspace.project(ws, "Mods", BrivaVikPlugin.BRIVAVIK_NATURE, MODULES),
			StrutsProjectPropertiesManager.BRIVAVIK_NAME, "<strutsVersion>1</strutsVersion><strutsPattern>0</strutsPattern>"
				+ "<servletName>ctl</servletName><basePackage></basePackage>");
		// No Struts nature but the same web.xml, so the registry must give it neither a project
		// nor modules even though its descriptor lists them.
		TestWorkspace.project(ws, "Plain", null, MODULES);
		// The extra config files are written before the start so they are already present when the
		// workspace opens.
		TestWorkspace.write(new File(ws, "Mods/WebRoot/WEB-INF/struts-config-shop.xml"), "<struts-config/>");
		TestWorkspace.write(new File(ws, "Mods/WebRoot/WEB-INF/admin.xml"), "<struts-config/>");
		// Started only after all files are on disk.
		TestWorkspace.start(ws);
		registry = StrutsProjectRegistry.getSingleton();
	}

	/**
	 * Wraps content in an XML header and a root element of the given name; the root name selects
	 * the current or the RC1 format.
	 */
	private static void data(File project, String root, String content) throws Exception
	{
		TestWorkspace.write(new File(project, StrutsProject.BRIVAVIK_PROPERTIES_FILENAME),
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">" + content + "</" + root + ">\n");
	}

	/**
	 * Returns a workspace handle by name; the projects were laid out before the start.
	 */
	private static IProject project(String name)
	{
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	/**
	 * A Struts project reads its data, maps action paths by its pattern and writes its changes;
	 * older data is converted first, unreadable data leaves the defaults.
	 */
	@Test
	public void readsAndWritesProjectSettings() throws Exception
	{
		StrutsProject web = registry.getStrutsProject(project("Web"));
		assertEquals(2, web.getStrutsVersion());
		assertEquals("ctl", web.getServletName());
		assertEquals("com.x", web.getBaseJavaPackage());
		assertEquals("/do/*", web.getActionPatternString());
		assertEquals("/do/login", web.actionPath2WebAppPath("login"));
		assertEquals("login", web.webAppPath2ActionPath("/do/login"));
		assertEquals(Messages.StrutsProjectPropertiesPage_struts_jakarta_struts_1_2, StrutsVersions.getVersionString(web));
		// Pattern and package go out in one commit and the servlet name in a second; the fresh
		// instance below reads from disk, so both commits must have written.
		web.setActionPattern(0);
		web.setBaseJavaPackage("com.y");
		web.commitChanges();
		web.setServletName("library");
		web.commitChanges();
		// A new instance rather than the registry's cached one, so the values come from the saved
		// file.
		StrutsProject again = new StrutsProject(project("Web"));
		assertEquals(0, again.getActionPattern());
		assertEquals("com.y", again.getBaseJavaPackage());
		assertEquals("library", again.getServletName());
		assertTrue(again.getStrutsMetaDataFile().exists());
		// Pattern 0 is the extension style: /login maps to /login.do and back.
		assertEquals("/login.do", again.actionPath2WebAppPath("/login"));
		assertEquals("/login", again.webAppPath2ActionPath("/login.do"));

		StrutsProject old = registry.getStrutsProject(project("Old"));
		assertEquals(1, old.getActionPattern());
		assertEquals("action", old.getServletName());
		assertEquals("com.old", old.getBaseJavaPackage());
		// Reads the file straight from disk to check that it was rewritten with the XML header and
		// the current root element.
		String converted = StrutsProjectPropertiesManager.readTextFile(new File(ws, "Old/" + StrutsProject.BRIVAVIK_PROPERTIES_FILENAME));
		assertTrue(converted, converted.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<"
			+ StrutsProjectPropertiesManager.BRIVAVIK_NAME + ">"));

		StrutsProject bad = registry.getStrutsProject(project("Bad"));
		assertEquals(1, bad.getStrutsVersion());
		assertEquals("action", bad.getServletName());
		// a save that fails keeps the change for the next commit
		File data = new File(ws, "Bad/" + StrutsProject.BRIVAVIK_PROPERTIES_FILENAME);
		// Replacing the settings file by a directory of the same name makes the next save fail.
		assertTrue(data.delete() && data.mkdir());
		bad.setBaseJavaPackage("com.bad");
		bad.commitChanges();
		// Once the directory is removed the second commit can save; the fresh instance must then
		// see com.bad, so the failed commit kept the pending change.
		assertTrue(data.delete());
		bad.commitChanges();
		assertEquals("com.bad", new StrutsProject(project("Bad")).getBaseJavaPackage());
		// Without the nature the registry returns no Struts project.
		assertNull(registry.getStrutsProject(project("Plain")));
	}

	/**
	 * The modules of the configured servlet come from web.xml, reload when it changes and are
	 * cleared when a registered config file changes; a project without the nature has none.
	 */
	@Test
	public void registersModules() throws Exception
	{
		IProject mods = project("Mods");
		// The default module, shop from the comma-separated list and admin from config/admin.
		assertEquals(3, registry.getModuleRefs(mods).length);
		IPath shopPath = new Path("/Mods/WebRoot/WEB-INF/struts-config-shop.xml");
		StrutsModuleRef shop = registry.getModuleRef(mods, "shop");
		assertEquals(shopPath, shop.configPath);
		// Lookup by the config path string returns the very same ref object.
		assertSame(shop, registry.getModuleRef(shopPath.toString()));
		assertEquals(new Path("/Mods/WebRoot/WEB-INF/struts-config.xml"),
			registry.getModuleRef(mods, StrutsProjectRegistry.DEFAULT_MODULE_NAME).configPath);
		assertEquals(new Path("/Mods/WebRoot/WEB-INF/admin.xml"), registry.getModuleRef(mods, "admin").configPath);

		// A module registered by hand for a path that web.xml does not name, then found by that
		// config path.
		registry.registerModule(mods, "extra", new Path("/Mods/WebRoot/WEB-INF/extra.xml"));
		assertEquals("extra", registry.getModuleRef(mods, new Path("/Mods/WebRoot/WEB-INF/extra.xml")).moduleName);
		// one batch: a project without the nature first, then the registered config
		ResourcesPlugin.getWorkspace().run(monitor -> {
			project("Plain").getFile(new Path("WebRoot/WEB-INF/web.xml"))
				.setContents(new ByteArrayInputStream(MODULES.getBytes()), true, false, null);
			mods.getFile(new Path("WebRoot/WEB-INF/struts-config-shop.xml"))
				.setContents(new ByteArrayInputStream("<struts-config></struts-config>".getBytes()), true, false, null);
		}, null);
		assertNull(registry.getModuleRef(mods, "extra"));
		assertNotSame(shop, registry.getModuleRef(mods, "shop"));

		// Renaming config/admin to config/more in web.xml reloads the modules: admin disappears
		// and more points at admin.xml.
		mods.getFile(new Path("WebRoot/WEB-INF/web.xml")).setContents(new ByteArrayInputStream(
			MODULES.replace("config/admin", "config/more").getBytes("UTF-8")), true, false, null);
		assertNull(registry.getModuleRef(mods, "admin"));
		assertEquals(new Path("/Mods/WebRoot/WEB-INF/admin.xml"), registry.getModuleRef(mods, "more").configPath);
		// Plain still has no modules after its web.xml was rewritten.
		assertEquals(0, registry.getModuleRefs(project("Plain")).length);

		// web.xml changed outside the workspace: registering reloads the modules first
		TestWorkspace.write(new File(ws, "Mods/WebRoot/WEB-INF/web.xml"), MODULES);
		// The file on disk has config/admin again. The admin ref after this call shows the modules
		// were reloaded before extra was added, and extra survives that reload.
		registry.registerModule(mods, "extra", new Path("/Mods/WebRoot/WEB-INF/extra.xml"));
		assertEquals(new Path("/Mods/WebRoot/WEB-INF/admin.xml"), registry.getModuleRef(mods, "admin").configPath);
		assertEquals("extra", registry.getModuleRef(mods, new Path("/Mods/WebRoot/WEB-INF/extra.xml")).moduleName);
	}
}
