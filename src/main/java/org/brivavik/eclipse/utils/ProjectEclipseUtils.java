package org.brivavik.eclipse.utils;

import com.privavik.eclipse.j2eedt.core.IWebProject;
import com.privavik.eclipse.j2eedt.core.J2EECore;
import com.privavik.struts.brivavik.core.StrutsProject;
import com.privavik.struts.brivavik.core.StrutsProjectPropertiesManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.view.BrivaVikViewConstants;
import org.brivavik.util.IProjectUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Eclipse-backed IProjectUtils: the Struts nature, the selected project and the upgrade of older
 * project data. As a workspace listener it tags the web root and WEB-INF folders of the Struts
 * projects a change touches with BrivaVikViewConstants.STRUTS_WEBROOT_TAG, for the Struts views.
 */
public class ProjectEclipseUtils implements IResourceChangeListener, IProjectUtils {

	/**
	 * True for an open project with the Struts nature, the old one included; false for null,
	 * closed or missing projects.
	 */
	public static boolean hasBrivaVikNature(IProject theProject) {
		try {
			return theProject != null && theProject.isOpen()
					&& (theProject.hasNature(BrivaVikPlugin.BRIVAVIK_NATURE)
							|| theProject.hasNature(BrivaVikPlugin.OLD_BRIVAVIK_NATURE));
		} catch (CoreException e) {
			return false;
		}
	}

	/**
	 * Converts RC1 project data (root element brivaVikProperties, the action pattern as its text
	 * in strutsPatternText, no servlet name) to the current format before it is read. The servlet
	 * name keeps its default, "action".
	 */
	public static void upgradePropertiesIfNeeded(StrutsProject theStrutsProject) throws IOException, CoreException {
		IProject project = theStrutsProject.getProject();
		File file = project.getLocation().append(StrutsProject.BRIVAVIK_PROPERTIES_FILENAME).toFile();
		if (!new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(
				"<" + StrutsProjectPropertiesManager.BRIVAVIK_NAME_RC1 + ">")) {
			return;
		}
		// saving reads the servlet name, which must not load the file being converted
		theStrutsProject.disableLoadPolicy();
		theStrutsProject.setStrutsVersion(Integer.parseInt(StrutsProjectPropertiesManager.readBrivaVikProperty(
				project, StrutsProjectPropertiesManager.BRIVAVIK_STRUTSVERSION_NAME).trim()));
		theStrutsProject.setBaseJavaPackage(StrutsProjectPropertiesManager.readBrivaVikProperty(
				project, StrutsProjectPropertiesManager.BRIVAVIK_BASEPACKAGE_NAME));
		theStrutsProject.setAppResources(StrutsProjectPropertiesManager.readBrivaVikProperty(
				project, StrutsProjectPropertiesManager.BRIVAVIK_APPLICATIONRESOURCES_NAME));
		// "*.do" is pattern 0, "/do/*" pattern 1
		theStrutsProject.setActionPattern(StrutsProjectPropertiesManager.readBrivaVikProperty(
				project, StrutsProjectPropertiesManager.BRIVAVIK_STRUTSPATTERN_TEXT).trim().startsWith("/") ? 1 : 0);
		StrutsProjectPropertiesManager.saveProperties(theStrutsProject);
		theStrutsProject.enableLoadPolicy();
	}

	/**
	 * Returns the project of the active page's selection: of a resource, of a Java element or of
	 * an element adapting to a resource; null when there is none.
	 */
	public static IProject getSelectedProject() {
		IWorkbenchPage page = BrivaVikPlugin.getActivePage();
		ISelection selection = (page != null) ? page.getSelection() : null;
		if (!(selection instanceof IStructuredSelection)) {
			return null;
		}
		Object element = ((IStructuredSelection) selection).getFirstElement();
		if (element instanceof IResource) {
			return ((IResource) element).getProject();
		}
		if (element instanceof IJavaElement) {
			return ((IJavaElement) element).getJavaProject().getProject();
		}
		if (element instanceof IAdaptable) {
			IResource resource = ((IAdaptable) element).getAdapter(IResource.class);
			if (resource != null) {
				return resource.getProject();
			}
		}
		return null;
	}

	/**
	 * Returns the Java project of the selected project.
	 */
	public static IJavaProject getSelectedJavaProject() {
		return JavaCore.create(getSelectedProject());
	}

	/**
	 * Tags the web root ("web-root") and its WEB-INF folder ("web-inf") of each Struts project the
	 * change touches.
	 */
	public void resourceChanged(IResourceChangeEvent event) {
		IResourceDelta[] children = (event.getDelta() != null) ? event.getDelta().getAffectedChildren()
				: new IResourceDelta[0];
		for (int i = 0; i < children.length; i++) {
			IProject project = children[i].getResource().getProject();
			IWebProject webProject = hasBrivaVikNature(project) ? J2EECore.getDefault().getWebProject(project) : null;
			if (webProject == null) {
				continue;
			}
			IPath webRoot = webProject.getWebRootPath();
			try {
				project.findMember(webRoot).setSessionProperty(BrivaVikViewConstants.STRUTS_WEBROOT_TAG, "web-root");
				project.findMember(webRoot.append("WEB-INF")).setSessionProperty(
						BrivaVikViewConstants.STRUTS_WEBROOT_TAG, "web-inf");
			} catch (CoreException e) {
				BrivaVikPlugin.getDefault().log(e);
			}
		}
	}
}
