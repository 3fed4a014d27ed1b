// Stand-in for JDT's JavaCore: Java elements over the workspace, classpath variables (a variable asked
// for while unset is set by the initializer a started plug-in declares for it) and the options.
package org.eclipse.jdt.core;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Element;

import host.Host;

public final class JavaCore
{
	private static final Map<String, IPath> variables = new HashMap<String, IPath>();
	private static final Hashtable options = new Hashtable();

	/** The Java project of an existing project, else null. */
	public static IJavaProject create(IProject project)
	{
		return project == null || !project.exists() ? null : new JavaElement.JavaProject(project);
	}

	/** The Java project, source folder, package or compilation unit the resource is, else null. */
	public static IJavaElement create(IResource resource)
	{
		IJavaProject project = resource == null ? null : create(resource.getProject());
		if (project == null || resource.getType() == IResource.PROJECT)
			return project;
		try
		{
			IPackageFragmentRoot[] roots = project.getPackageFragmentRoots();
			for (int i = 0; i < roots.length; i++)
			{
				IPath root = roots[i].getResource().getFullPath();
				if (!root.isPrefixOf(resource.getFullPath()))
					continue;
				IPath path = resource.getFullPath().removeFirstSegments(root.segmentCount());
				if (path.isEmpty())
					return roots[i];
				if (resource.getType() == IResource.FOLDER)
					return roots[i].getPackageFragment(path.toString().replace('/', '.'));
				if ("java".equals(path.getFileExtension()))
					return roots[i].getPackageFragment(path.removeLastSegments(1).toString().replace('/', '.'))
						.getCompilationUnit(path.lastSegment());
			}
		}
		catch (JavaModelException e)
		{
			// no classpath: not a Java element
		}
		return null;
	}

	/**
	 * The variable's path. While it is unset, the initializer a started plug-in's plugin.xml declares
	 * for it is run first (asked again during that run, the variable is still unset).
	 */
	public static IPath getClasspathVariable(String variableName)
	{
		if (!variables.containsKey(variableName))
		{
			variables.put(variableName, null);
			try
			{
				for (Iterator i = Host.extensions("org.eclipse.jdt.core.classpathVariableInitializer").iterator(); i
					.hasNext();)
				{
					Element e = (Element) i.next();
					if (variableName.equals(e.getAttribute("variable")))
						((ClasspathVariableInitializer) Class.forName(e.getAttribute("class")).newInstance())
							.initialize(variableName);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (variables.get(variableName) == null)
					variables.remove(variableName);
			}
		}
		return variables.get(variableName);
	}

	public static void setClasspathVariable(String variableName, IPath path) throws JavaModelException
	{
		setClasspathVariable(variableName, path, null);
	}

	public static void setClasspathVariable(String variableName, IPath path, IProgressMonitor monitor)
		throws JavaModelException
	{
		variables.put(variableName, path);
	}

	public static Hashtable getOptions()
	{
		return new Hashtable(options);
	}
}
