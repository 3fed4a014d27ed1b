// Stand-in for the Java model's elements: handles on a Java project, its source roots, packages,
// compilation units and types, which are the project, its folders and .java files in the workspace.
package org.eclipse.jdt.core;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

abstract class JavaElement implements IJavaElement
{
	final JavaElement parent;
	final String name;
	final IResource resource;

	JavaElement(JavaElement parent, String name, IResource resource)
	{
		this.parent = parent;
		this.name = name;
		this.resource = resource;
	}

	public boolean exists()
	{
		return resource.exists();
	}

	public String getElementName()
	{
		return name;
	}

	public IJavaElement getParent()
	{
		return parent;
	}

	public IJavaProject getJavaProject()
	{
		return parent == null ? (IJavaProject) this : parent.getJavaProject();
	}

	public IResource getResource()
	{
		return resource;
	}

	public <T> T getAdapter(Class<T> adapter)
	{
		return adapter.isInstance(this) ? adapter.cast(this) : adapter.isInstance(resource) ? adapter.cast(resource) : null;
	}

	public boolean equals(Object o)
	{
		return o != null && o.getClass() == getClass() && ((JavaElement) o).resource.equals(resource)
			&& ((JavaElement) o).name.equals(name);
	}

	public int hashCode()
	{
		return resource.hashCode();
	}

	public String toString()
	{
		return name;
	}

	/** A Java project: its classpath is what its .classpath file lists. */
	static class JavaProject extends JavaElement implements IJavaProject
	{
		JavaProject(IProject project)
		{
			super(null, project.getName(), project);
		}

		public IProject getProject()
		{
			return (IProject) resource;
		}

		/**
		 * The entries of the project's .classpath (src, lib, var, con; a src entry naming another
		 * project is a project entry); project-relative paths become workspace full paths. Without a
		 * .classpath the project itself is the source folder, as for JDT.
		 */
		public IClasspathEntry[] getRawClasspath() throws JavaModelException
		{
			IFile file = getProject().getFile(".classpath");
			if (!file.exists())
				return new IClasspathEntry[] {new Entry(IClasspathEntry.CPE_SOURCE, resource.getFullPath())};
			try
			{
				NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(file.getLocation().toFile()).getElementsByTagName("classpathentry");
				List<IClasspathEntry> entries = new ArrayList<IClasspathEntry>();
				for (int i = 0; i < nodes.getLength(); i++)
				{
					String kind = ((Element) nodes.item(i)).getAttribute("kind");
					IPath path = new Path(((Element) nodes.item(i)).getAttribute("path"));
					int k = "src".equals(kind) ? (path.isAbsolute() ? IClasspathEntry.CPE_PROJECT : IClasspathEntry.CPE_SOURCE)
						: "lib".equals(kind) ? IClasspathEntry.CPE_LIBRARY : "var".equals(kind) ? IClasspathEntry.CPE_VARIABLE
						: "con".equals(kind) ? IClasspathEntry.CPE_CONTAINER : 0;
					if (k != 0)
						entries.add(new Entry(k, path.isAbsolute() || k > IClasspathEntry.CPE_SOURCE ? path : resource.getFullPath().append(path)));
				}
				return entries.toArray(new IClasspathEntry[entries.size()]);
			}
			catch (Exception e)
			{
				throw new JavaModelException(new Status(IStatus.ERROR, "org.eclipse.jdt.core", "Illegal classpath file of "
					+ name, e));
			}
		}

		/** The project's source folders. */
		public IPackageFragmentRoot[] getPackageFragmentRoots() throws JavaModelException
		{
			IClasspathEntry[] entries = getRawClasspath();
			List<IPackageFragmentRoot> roots = new ArrayList<IPackageFragmentRoot>();
			for (int i = 0; i < entries.length; i++)
			{
				IPath path = entries[i].getPath();
				if (entries[i].getEntryKind() == IClasspathEntry.CPE_SOURCE && path.segment(0).equals(name))
					roots.add(new Root(this, path.segmentCount() == 1 ? getProject()
						: getProject().getFolder(path.removeFirstSegments(1))));
			}
			return roots.toArray(new IPackageFragmentRoot[roots.size()]);
		}

		/** The top-level type whose source lies under a source folder, or null. */
		public IType findType(String fullyQualifiedName) throws JavaModelException
		{
			int dot = fullyQualifiedName.lastIndexOf('.');
			IPackageFragmentRoot[] roots = getPackageFragmentRoots();
			for (int i = 0; i < roots.length; i++)
			{
				JavaElement unit = (JavaElement) roots[i].getPackageFragment(dot < 0 ? "" : fullyQualifiedName.substring(0, dot))
					.getCompilationUnit(fullyQualifiedName.substring(dot + 1) + ".java");
				if (unit.exists())
					return new Type(unit, fullyQualifiedName.substring(dot + 1));
			}
			return null;
		}
	}

	/** A raw classpath entry. */
	static class Entry implements IClasspathEntry
	{
		private final int kind;
		private final IPath path;

		Entry(int kind, IPath path)
		{
			this.kind = kind;
			this.path = path;
		}

		public int getEntryKind()
		{
			return kind;
		}

		public IPath getPath()
		{
			return path;
		}
	}

	/** A source folder (or the project itself) of a Java project. */
	static class Root extends JavaElement implements IPackageFragmentRoot
	{
		Root(JavaProject project, IContainer container)
		{
			super(project, container.getType() == IResource.PROJECT ? "" : container.getName(), container);
		}

		public int getKind()
		{
			return K_SOURCE;
		}

		public IPackageFragment getPackageFragment(String packageName)
		{
			return new Fragment(this, packageName);
		}

		/** Creates the package's folders that do not exist yet. */
		public IPackageFragment createPackageFragment(String packageName, boolean force, IProgressMonitor monitor)
			throws JavaModelException
		{
			IStatus status = JavaConventions.validatePackageName(packageName);
			if (status.getSeverity() == IStatus.ERROR)
				throw new JavaModelException(status);
			IContainer container = (IContainer) resource;
			String[] segments = packageName.split("\\.");
			try
			{
				for (int i = 0; i < segments.length; i++)
				{
					IFolder folder = container.getFolder(new Path(segments[i]));
					if (!folder.exists())
						folder.create(force, true, monitor);
					container = folder;
				}
			}
			catch (CoreException e)
			{
				throw new JavaModelException(e);
			}
			return getPackageFragment(packageName);
		}
	}

	/** A package: a folder under a source folder (the default package is the source folder). */
	static class Fragment extends JavaElement implements IPackageFragment
	{
		Fragment(Root root, String packageName)
		{
			super(root, packageName, packageName.length() == 0 ? root.resource
				: ((IContainer) root.resource).getFolder(new Path(packageName.replace('.', '/'))));
		}

		public ICompilationUnit getCompilationUnit(String unitName)
		{
			return new Unit(this, unitName);
		}

		/** Writes the .java file; an existing one is replaced only when forced. */
		public ICompilationUnit createCompilationUnit(String unitName, String contents, boolean force,
			IProgressMonitor monitor) throws JavaModelException
		{
			Unit unit = new Unit(this, unitName);
			IFile file = (IFile) unit.resource;
			ByteArrayInputStream source = new ByteArrayInputStream(contents.getBytes(StandardCharsets.UTF_8));
			try
			{
				if (force && file.exists())
					file.setContents(source, true, false, monitor);
				else
					file.create(source, force, monitor);
			}
			catch (CoreException e)
			{
				throw new JavaModelException(e);
			}
			return unit;
		}
	}

	/** A compilation unit: a .java file in a package. */
	static class Unit extends JavaElement implements ICompilationUnit
	{
		Unit(Fragment fragment, String unitName)
		{
			super(fragment, unitName, ((IContainer) fragment.resource).getFile(new Path(unitName)));
		}
	}

	/** A top-level type, declared by the compilation unit of its name. */
	static class Type extends JavaElement implements IType
	{
		Type(JavaElement unit, String typeName)
		{
			super(unit, typeName, unit.resource);
		}
	}
}
