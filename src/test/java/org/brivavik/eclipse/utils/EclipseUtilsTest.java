/*
 * Builds a workspace with two projects and selects a file in the Struts one. The Struts project
 * holds one Java class; the other is a plain web project. The test then checks the file and Java
 * utilities from BrivaVikUtilsFactory and the project helpers in ProjectEclipseUtils. The file
 * utilities take null for the project and then use the selected one, so the select must come
 * first. The final selection is a plain string, which checks that a selection that is no resource
 * yields no project.
 */
package org.brivavik.eclipse.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.HostWorkbench;

import java.io.File;

import org.brivavik.TestWorkspace;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.util.BrivaVikUtilsFactory;
import org.brivavik.util.IFileUtils;
import org.brivavik.util.IJavaUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file, Java and project utilities the plug-in registers.
 */
public class EclipseUtilsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Source path, classes and files of the selected project; Java names; the Struts nature. */
	@Test
	public void answersForTheSelectedProject() throws Exception
	{
		File ws = folder.newFolder();
		File web = TestWorkspace.project(ws, "Web", BrivaVikPlugin.BRIVAVIK_NATURE, TestWorkspace.WEB_XML);
		// Foo is written under src before the workspace starts, so classExist can find com.x.Foo.
		TestWorkspace.write(new File(web, "src/com/x/Foo.java"), "package com.x;\npublic class Foo {}\n");
		TestWorkspace.project(ws, "Plain", null, TestWorkspace.WEB_XML);
		TestWorkspace.start(ws);
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Web");
		HostWorkbench.select(project.getFile(".project"));

		IFileUtils files = BrivaVikUtilsFactory.getFileUtils();
		// A null project means the selected project, so the answer is Web's source folder,
		// /Web/src.
		assertEquals("/Web/src", files.getSrcPath(null));
		assertTrue(files.classExist(null, "com.x.Foo"));
		assertFalse(files.classExist(null, "com.x.Bar"));
		// A null class name answers false instead of throwing.
		assertFalse(files.classExist(null, null));
		// A path with or without a leading slash resolves against the project alike; index.jsp was
		// never created, so it is reported missing.
		assertTrue(files.fileExist(project, new Path("WebRoot/WEB-INF/web.xml")));
		assertTrue(files.fileExist(project, new Path("/WebRoot/WEB-INF/web.xml")));
		assertFalse(files.fileExist(project, new Path("WebRoot/index.jsp")));
		assertEquals(project, ProjectEclipseUtils.getSelectedJavaProject().getProject());

		IJavaUtils java = BrivaVikUtilsFactory.getJavaUtils();
		assertTrue(java.validateMethodName("execute"));
		assertFalse(java.validateMethodName("1run"));
		assertTrue(java.validateJavaTypeName("com.x.Foo"));
		assertFalse(java.validateJavaTypeName("com..Foo"));
		assertTrue(java.validatePackageName("com.x"));
		assertFalse(java.validatePackageName("com x"));
		assertTrue(java.validateFieldName("name"));
		assertFalse(java.validateFieldName("na-me"));

		assertTrue(ProjectEclipseUtils.hasBrivaVikNature(project));
		// Plain has a web.xml but not the nature; None does not exist in the workspace; null gives
		// false instead of throwing.
		assertFalse(ProjectEclipseUtils.hasBrivaVikNature(ResourcesPlugin.getWorkspace().getRoot().getProject("Plain")));
		assertFalse(ProjectEclipseUtils.hasBrivaVikNature(ResourcesPlugin.getWorkspace().getRoot().getProject("None")));
		assertFalse(ProjectEclipseUtils.hasBrivaVikNature(null));
		// A string is not a resource, so no project can be derived from it.
		HostWorkbench.select("no resource");
		assertNull(ProjectEclipseUtils.getSelectedProject());
	}
}
