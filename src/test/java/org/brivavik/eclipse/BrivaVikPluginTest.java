/*
 * Starts the plug-in over a fresh workspace that holds one Struts project and an old preference
 * file, then checks what the start set up. That covers the factory implementations, the data
 * classpath variable, the default tag library and jar lists, and the carry-over of the old
 * preferences. A second startup call checks that the carry-over does not run again. A file created
 * in the project then triggers the session tags on its web root and WEB-INF folders.
 */
package org.brivavik.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.brivavik.BrivaVik;
import org.brivavik.BrivaVikMessagesFactory;
import org.brivavik.TestWorkspace;
import org.brivavik.eclipse.preferences.Preferences;
import org.brivavik.eclipse.utils.FileEclipseUtils;
import org.brivavik.eclipse.utils.JavaEclipseUtils;
import org.brivavik.eclipse.utils.ProjectEclipseUtils;
import org.brivavik.eclipse.view.BrivaVikViewConstants;
import org.brivavik.util.BrivaVikUtilsFactory;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start of the plug-in through the host.
 */
public class BrivaVikPluginTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The start registers the factories, tags the Struts projects on change, sets the data
	 * variable and the tag library defaults, and carries the RC2 preferences over once.
	 */
	@Test
	public void starts() throws Exception
	{
		File ws = folder.newFolder();
		TestWorkspace.project(ws, "Web", BrivaVikPlugin.BRIVAVIK_NATURE, TestWorkspace.WEB_XML);
		// The old keys have no me. prefix, and the jar list is a path list with leading text. The
		// test expects them under me. keys, with the leading text dropped and the path separator
		// replaced by a semicolon.
		TestWorkspace.write(new File(ws, ".metadata/.plugins/" + BrivaVikPlugin.PLUGIN_ID + "/pref_store.ini"),
			"formPackage=old.form\njars11=Struts - /x/a.jar" + File.pathSeparator + "/y/b.jar\n");
		// first run: the data variable is not defined yet when the defaults are set
		JavaCore.setClasspathVariable(BrivaVikPlugin.MYECLIPSE_STRUTS_DATA_VAR, null);
		// The start returns the plug-in instance, so the cast gives access to its store and to
		// startup.
		BrivaVikPlugin plugin = (BrivaVikPlugin) TestWorkspace.start(ws);

		assertTrue(BrivaVik.getPreferences() instanceof Preferences);
		assertTrue(BrivaVikMessagesFactory.getMessages() instanceof EclipseMessage);
		assertTrue(BrivaVikUtilsFactory.getFileUtils() instanceof FileEclipseUtils);
		assertTrue(BrivaVikUtilsFactory.getJavaUtils() instanceof JavaEclipseUtils);
		assertTrue(BrivaVikUtilsFactory.getProjectUtils() instanceof ProjectEclipseUtils);

		// The data folder is expected inside the built plug-in folder, as an absolute path.
		File data = new File(TestWorkspace.pluginFolder(), "data").getAbsoluteFile();
		assertEquals(new Path(data.getPath()), JavaCore.getClasspathVariable(BrivaVikPlugin.MYECLIPSE_STRUTS_DATA_VAR));
		IPreferenceStore store = plugin.getPreferenceStore();
		// For versions 1.0, 1.1 and 1.2, each default tld list holds one semicolon-separated entry
		// per file in that version's tld folder, each reached through the data variable.
		for (int v = 0; v < 3; v++)
		{
			String tlds = store.getDefaultString("me.tlds1" + v);
			assertEquals(tlds, new File(data, "1." + v + "/tld").list().length, tlds.split(";").length);
			assertTrue(tlds, tlds.startsWith(BrivaVikPlugin.MYECLIPSE_STRUTS_DATA_VAR + "/1." + v + "/tld/struts-"));
		}
		assertTrue(store.getDefaultString("me.jars12").endsWith("/1.2/lib/struts-1.2.9.jar"));

		assertEquals("old.form", store.getString("me.formPackage"));
		assertEquals("/x/a.jar;/y/b.jar", store.getString("me.jars11"));
		// Because the upgrade flag is set, the second startup call must keep the value set just
		// before it instead of reading the old file again.
		assertTrue(store.getBoolean(BrivaVikPlugin.STRUTS_PREF_RC2_UPGRADED));
		store.setValue("me.formPackage", "new.form");
		plugin.startup();
		assertEquals("new.form", store.getString("me.formPackage"));

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Web");
		// Creating a file is a resource change; after it, WebRoot and WEB-INF carry their session
		// tags.
		project.getFile("src/a.txt").create(new ByteArrayInputStream(new byte[0]), true, null);
		assertEquals("web-root", project.getFolder("WebRoot").getSessionProperty(BrivaVikViewConstants.STRUTS_WEBROOT_TAG));
		assertEquals("web-inf", project.getFolder("WebRoot/WEB-INF").getSessionProperty(BrivaVikViewConstants.STRUTS_WEBROOT_TAG));
	}
}
