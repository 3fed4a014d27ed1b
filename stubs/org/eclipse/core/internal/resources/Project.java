// Stand-in for the Eclipse workspace's project: a subfolder of the workspace folder holding a .project
// file (Eclipse's project description: name, natures).
package org.eclipse.core.internal.resources;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.w3c.dom.NodeList;

public class Project extends Container implements IProject
{
	Project(Workspace workspace, IPath path)
	{
		super(workspace, path);
	}

	public int getType()
	{
		return PROJECT;
	}

	public boolean exists()
	{
		// Unlike Eclipse, where a project exists in the workspace tree whatever lies on disk, here
		// it exists only while its .project file is on disk.
		return new java.io.File(file(), ".project").isFile();
	}

	public boolean isOpen()
	{
		// Eclipse projects can be closed; here every existing project counts as open.
		return exists();
	}

	/** Creates the project's folder with a .project naming it. */
	public void create(IProgressMonitor monitor) throws CoreException
	{
		if (exists())
			throw error(IResourceStatus.RESOURCE_EXISTS, "Resource '" + path + "' already exists.");
		try
		{
			file().mkdirs();
			Files.write(new java.io.File(file(), ".project").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<projectDescription>\n\t<name>" + getName() + "</name>\n\t<natures>\n\t</natures>\n"
				+ "</projectDescription>\n").getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw new ResourceException(IResourceStatus.FAILED_WRITE_LOCAL, path, "Could not create project " + path, e);
		}
		workspace.changed(this, IResourceDelta.ADDED);
	}

	/** A project that exists is open. */
	public void open(IProgressMonitor monitor) throws CoreException
	{
		check();
	}

	public IFile getFile(String name)
	{
		return getFile(new Path(name));
	}

	public IFolder getFolder(String name)
	{
		return getFolder(new Path(name));
	}

	/** Whether the natures of the project's .project name the nature. */
	public boolean hasNature(String natureId) throws CoreException
	{
		check();
		try
		{
			NodeList natures = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new java.io.File(file(), ".project")).getElementsByTagName("nature");
			for (int i = 0; i < natures.getLength(); i++)
				if (natures.item(i).getTextContent().trim().equals(natureId))
					return true;
			return false;
		}
		catch (Exception e)
		{
			throw new ResourceException(IResourceStatus.FAILED_READ_LOCAL, path, "Could not read the description of " + path, e);
		}
	}
}
