package org.brivavik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import host.Host;

/**
 * Lays out workspace folders for the tests and starts the plug-in in them the way the host does.
 */
public class TestWorkspace
{
	public static final String WEB_XML =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" \"http://java.sun.com/dtd/web-app_2_3.dtd\">\n"
		+ "<web-app>\n"
		+ "  <servlet>\n"
		+ "    <servlet-name>action</servlet-name>\n"
		+ "    <servlet-class>org.apache.struts.action.ActionServlet</servlet-class>\n"
		+ "    <init-param>\n"
		+ "      <param-name>config</param-name>\n"
		+ "      <param-value>/WEB-INF/struts-config.xml</param-value>\n"
		+ "    </init-param>\n"
		+ "  </servlet>\n"
		+ "</web-app>\n";

	/** The built plug-in folder, as the build hands it to the tests. */
	public static File pluginFolder()
	{
		return new File(System.getProperty("plugin.dir", "target/plugin"));
	}

	/** Starts the plug-in over the workspace folder through the host's part. */
	public static Object start(File workspace) throws Exception
	{
		return Host.start(workspace, pluginFolder());
	}

	/**
	 * A Java web project with the given nature (none when null): .project, .classpath with src,
	 * and WebRoot/WEB-INF/web.xml holding the given text (no web root when null).
	 */
	public static File project(File workspace, String name, String nature, String webXml) throws IOException
	{
		File project = new File(workspace, name);
		new File(project, "src").mkdirs();
		write(new File(project, ".project"),
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<projectDescription>\n  <name>" + name
				+ "</name>\n  <natures>\n    <nature>org.eclipse.jdt.core.javanature</nature>\n"
				+ (nature == null ? "" : "    <nature>" + nature + "</nature>\n")
				+ "  </natures>\n</projectDescription>\n");
		write(new File(project, ".classpath"),
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<classpath>\n"
				+ "  <classpathentry kind=\"src\" path=\"src\"/>\n"
				+ "  <classpathentry kind=\"output\" path=\"WebRoot/WEB-INF/classes\"/>\n</classpath>\n");
		if (webXml != null)
			write(new File(project, "WebRoot/WEB-INF/web.xml"), webXml);
		return project;
	}

	public static void write(File file, String text) throws IOException
	{
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try
		{
			out.write(text.getBytes("UTF-8"));
		}
		finally
		{
			out.close();
		}
	}
}
