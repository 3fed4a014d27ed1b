/*
 * Checks the text and icon that StrutsConfigLabelProvider gives each kind of element in the Struts
 * outline. That covers tagged web folders, a project without Struts support, Java class names,
 * config sections given as empty typed arrays, and single config objects. assertLabel also
 * requires a repeated getImage call to return the same instance, so icons are expected to be
 * reused rather than created anew.
 */
package org.brivavik.eclipse.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.privavik.struts.brivavik.core.Messages;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.brivavik.NoStrutsSupportFound;
import org.brivavik.TestWorkspace;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.struts.config.ActionConfig;
import org.brivavik.struts.config.ActionConfigView;
import org.brivavik.struts.config.ApplicationConfig;
import org.brivavik.struts.config.ControllerConfig;
import org.brivavik.struts.config.DataSourceConfig;
import org.brivavik.struts.config.ExceptionConfig;
import org.brivavik.struts.config.FormBeanConfig;
import org.brivavik.struts.config.ForwardConfig;
import org.brivavik.struts.config.MessageResourcesConfig;
import org.brivavik.struts.config.PlugInConfig;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Labels and icons of the Struts outline.
 */
public class StrutsConfigLabelProviderTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * One provider per test instance; the identity check on images relies on it serving the same
	 * icon on every call.
	 */
	private final StrutsConfigLabelProvider provider = new StrutsConfigLabelProvider();

	/**
	 * Requires the given text, a non-null icon, and the identical icon on a second call.
	 */
	private void assertLabel(String text, Object element)
	{
		assertEquals(text, provider.getText(element));
		assertNotNull(text, provider.getImage(element));
		assertSame(text, provider.getImage(element), provider.getImage(element));
	}

	/** Each config element kind, the tagged web folders, a project without Struts and Java classes. */
	@Test
	public void labelsElements() throws Exception
	{
		File ws = folder.newFolder();
		TestWorkspace.project(ws, "Web", BrivaVikPlugin.BRIVAVIK_NATURE, TestWorkspace.WEB_XML);
		TestWorkspace.start(ws);
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Web");
		// The file creation triggers the tagging of WebRoot and WEB-INF, which the two folder
		// labels below depend on.
		project.getFile("src/a.txt").create(new ByteArrayInputStream(new byte[0]), true, null);

		assertLabel(Messages.StrutsConfigLabelProvider_text_web_root, project.getFolder("WebRoot"));
		assertLabel(Messages.StrutsConfigLabelProvider_text_web_descriptors, project.getFolder("WebRoot/WEB-INF"));
		// An untagged folder keeps its plain name.
		assertEquals("src", provider.getText(project.getFolder("src")));
		assertLabel("Web", new NoStrutsSupportFound(project));
		// The string com.x.FooJ is expected to read Foo.java with an icon, while readme keeps its
		// text and gets no icon.
		assertLabel("Foo.java", "com.x.FooJ");
		assertEquals("readme", provider.getText("readme"));
		assertNull(provider.getImage("readme"));

		// Version 1 is shown as 1.1, followed by the module prefix /admin in brackets.
		assertLabel("struts-config 1.1  [/admin]", new ApplicationConfig(1, "/admin", "/WEB-INF/struts-config.xml"));
		// Empty arrays stand for whole sections; only their element type tells the label apart.
		assertLabel("data-sources", new DataSourceConfig[0]);
		assertLabel("form-beans", new FormBeanConfig[0]);
		assertLabel("global-forwards", new ForwardConfig[0]);
		assertLabel("global-exceptions", new ExceptionConfig[0]);
		assertLabel("action-mappings", new ActionConfig[0]);
		assertLabel("controller", new ControllerConfig());
		ActionConfig action = new ActionConfig();
		action.setPath("/login");
		assertLabel("/login", action);
		// An action seen through the pattern *.do in module /admin is labelled admin/login.do.
		assertLabel("admin/login.do", new ActionConfigView("*.do", "/admin", action));
		FormBeanConfig form = new FormBeanConfig();
		form.setName("loginForm");
		assertLabel("loginForm", form);
		// Elements with no fixed text only need an icon here.
		Object[] others = {new DataSourceConfig(), new ForwardConfig(), new ExceptionConfig(), new MessageResourcesConfig(),
			new PlugInConfig()};
		for (int i = 0; i < others.length; i++)
			assertNotNull(others[i].toString(), provider.getImage(others[i]));
	}
}
