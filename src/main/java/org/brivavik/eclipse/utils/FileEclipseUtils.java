/*
 * Answers workspace questions for the plugin through the Eclipse resource and Java models.
 * getSrcPath and classExist do not use their selection argument; they build a Java project from
 * ProjectEclipseUtils.getSelectedProject(), log any exception through the plugin, and then return
 * null or false. fileExist checks a path against a project that the caller passes in.
 * getInitialJavaElement picks a starting Java element from the selection, then the active editor,
 * then the first project in the workspace.
 */
package org.brivavik.eclipse.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.util.IFileUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.ui.javaeditor.EditorUtility;
import org.eclipse.jface.viewers.IStructuredSelection;

public class FileEclipseUtils implements IFileUtils {

	public String getSrcPath(Object oSelection) {

		try {
			IJavaProject jp = JavaCore
					.create(ProjectEclipseUtils.getSelectedProject());
			// Entries are scanned in raw classpath order and the first source entry wins, so a
			// project with two source folders always reports the first one. With no source entry
			// the loop ends and the method returns null.
			List cp = Arrays.asList(jp.getRawClasspath());
			for (Iterator i = cp.iterator(); i.hasNext();) {
				IClasspathEntry c = (IClasspathEntry) i.next();
				if (c.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
					return c.getPath().toString();
				}
			}

		} catch (Exception e) {
			BrivaVikPlugin.getDefault().log("Error",e);
		}

		return null;
	}

	public boolean classExist(Object oSelection, String typeName) {
		if (typeName == null) {
			return false;
		}
		try {
			IJavaProject jp = JavaCore
					.create(ProjectEclipseUtils.getSelectedProject());

			// findType returns null when the fully qualified name cannot be resolved on the
			// project's classpath, so either case reports false.
			if (jp == null || jp.findType(typeName) == null) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			BrivaVikPlugin.getDefault().log("Error",e);
		}
		return false;
	}

	/**
	 * Tests if the file exists.
	 * 
	 * @param oProject
	 *            IProject
	 * @param oFile
	 *            the file path relative to the <code>project</code>
	 * @return true if the file exists and false otherwise
	 */
	public boolean fileExist(Object oProject, Object oFile) {
		if (oFile == null) {
			return false;
		}
		
		if (!(oProject instanceof IProject)) {
			throw new IllegalArgumentException(
					"project must be an instance of org.eclipse.core.resources.IProjec");
		}

		if (!(oFile instanceof IPath)) {
			throw new IllegalArgumentException(
					"file must be an instance of org.eclipse.core.runtime.IPath");
		}
		IProject project = (IProject)oProject;
		IPath file = (IPath)oFile;
		// project.exists resolves a path relative to the project, so an absolute path is first
		// turned into a relative one by prefixing it with "./".
		if ( file.isAbsolute() ) file = new Path("./" + file);
		return project.exists(file);
		
	}

	/**
	 * Returns a Java element derived from the selection, the active editor
	 * or the first project of the workspace.
	 * 
	 * @param selection
	 *            the current workbench selection
	 * @return a Java element used as the initial selection
	 */
	protected IJavaElement getInitialJavaElement(IStructuredSelection selection) {
		IJavaElement jelem = null;
		if (selection != null && !selection.isEmpty()) {
			Object selectedElement = selection.getFirstElement();
			if (selectedElement instanceof IAdaptable) {
				IAdaptable adaptable = (IAdaptable) selectedElement;

				jelem = adaptable.getAdapter(IJavaElement.class);
				if (jelem == null) {
					IResource resource = adaptable
							.getAdapter(IResource.class);
					// The workspace root is skipped because the loop below climbs toward a project
					// and the root sits above every project.
					if (resource != null
							&& resource.getType() != IResource.ROOT) {
						// Climbs parent by parent until some ancestor adapts to a Java element or
						// the project itself is reached.
						while (jelem == null
								&& resource.getType() != IResource.PROJECT) {
							resource = resource.getParent();
							jelem = resource
									.getAdapter(IJavaElement.class);
						}
						// When no ancestor adapts, the project reached by the loop is wrapped
						// directly, so a selected plain file still yields its Java project.
						if (jelem == null) {
							jelem = JavaCore.create(resource);
						}
					}
				}
			}
		}
		if (jelem == null) {
			jelem = EditorUtility.getActiveEditorJavaInput();
		}
		if (jelem == null) {
			IProject[] projects = ResourcesPlugin.getWorkspace().getRoot()
					.getProjects();
			// In an empty workspace jelem stays null, and the caller receives null.
			if (projects.length > 0) {
				jelem = JavaCore.create(projects[0]);
			}
		}
		return jelem;
	}
}
