/*
 * Builds a workspace of two projects, then checks the static Properties accessors, which answer
 * for whatever the host workbench has selected. One project has the BrivaVik nature, a web.xml and
 * a properties file; the other is plain. Selecting a folder, a Java project or the plain project
 * changes the answers, so each select must come before the assertions that depend on it.
 */
package org.brivavik.eclipse.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.HostWorkbench;

import java.io.File;

import com.privavik.struts.brivavik.core.StrutsProject;
import com.privavik.struts.brivavik.core.StrutsProjectPropertiesManager;

import org.brivavik.TestWorkspace;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.JavaCore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Struts properties of a given project and of the selected one.
 */
public class PropertiesTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The selected Struts project's properties, and the fallbacks for other projects. */
	@Test
	public void readsProjectProperties() throws Exception
	{
		File ws = folder.newFolder();
		// The properties file is written before the workspace starts: Struts version 3, base
		// package com.p, pattern 0 and servlet name action.
		TestWorkspace.write(new File(TestWorkspace.project(ws, "Web", BrivaVikPlugin.BRIVAVIK_NATURE, TestWorkspace.WEB_XML),
			StrutsProject.BRIVAVIK_PROPERTIES_FILENAME), "<" + StrutsProjectPropertiesManager.BRIVAVIK_NAME + "><strutsVersion>3</strutsVersion>"
				+ "<basePackage>com.p</basePackage><strutsPattern>0</strutsPattern><servletName>action</servletName></"
				+ StrutsProjectPropertiesManager.BRIVAVIK_NAME + ">");
		TestWorkspace.project(ws, "Plain", null, null);
		TestWorkspace.start(ws);
		IProject web = ResourcesPlugin.getWorkspace().getRoot().getProject("Web");

		// Selecting a folder inside Web makes Web the project the accessors answer for.
		HostWorkbench.select(web.getFolder("src"));
		assertEquals("com.p", Properties.getBasePackage());
		assertEquals("/WebRoot", Properties.getWebAppPath());
		assertEquals("action", Properties.getServletName());
		assertEquals("", Properties.getDefaultResources());
		assertEquals(3, Properties.getWebVersion());
		HostWorkbench.select(JavaCore.create(web));
		assertEquals(3, Properties.getStrutsVersion());
		// The config path joins "/", the project name, the web app path /WebRoot and
		// /WEB-INF/struts-config.xml.
		assertEquals("/Web/WebRoot/WEB-INF/struts-config.xml", Properties.getStrutsConfig(web));
		assertEquals("*.do", Properties.getStrutsPatternAsString(0, "do"));
		assertEquals("/do/*", Properties.getStrutsPatternAsString(1, "do"));

		IProject plain = ResourcesPlugin.getWorkspace().getRoot().getProject("Plain");
		// A project without the nature falls back: empty base package, no web app path, Struts
		// version 1 and servlet name action.
		HostWorkbench.select(plain);
		assertEquals("", Properties.getBasePackage());
		assertNull(Properties.getWebAppPath());
		assertEquals(1, Properties.getStrutsVersion());
		assertEquals("action", Properties.getServletName());
		assertEquals("", Properties.getDefaultResources());
		// With a null project the web app path is empty, while the no-argument form for the plain
		// selection gave null.
		assertEquals("", Properties.getWebAppPath(null));
	}
}
