// Stand-in for the Eclipse workspace's file: a file on disk, really created, read, replaced and deleted.
package org.eclipse.core.internal.resources;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class File extends Resource implements IFile
{
	private static final Pattern XML_ENCODING = Pattern.compile("^<\\?xml[^>]*encoding\\s*=\\s*[\"']([^\"']+)");

	File(Workspace workspace, IPath path)
	{
		super(workspace, path);
	}

	public int getType()
	{
		return FILE;
	}

	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException
	{
		if (file().isDirectory())
			throw error(IResourceStatus.PATH_OCCUPIED, "A resource of another type exists at " + path);
		if (exists())
			throw error(IResourceStatus.RESOURCE_EXISTS, "Resource '" + path + "' already exists.");
		((Resource) getParent()).check();
		write(source);
		workspace.changed(this, IResourceDelta.ADDED);
	}

	public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor)
		throws CoreException
	{
		setContents(source, force ? FORCE : NONE, monitor);
	}

	public void setContents(InputStream source, int updateFlags, IProgressMonitor monitor) throws CoreException
	{
		// Unlike Eclipse, which fails when force is off and the file is out of sync with the disk,
		// this stub ignores force and keepHistory and overwrites.
		check();
		write(source);
		workspace.changed(this, IResourceDelta.CHANGED);
	}

	/** Writes the stream (none: empty) to the file on disk, closing it. */
	private void write(InputStream source) throws CoreException
	{
		try
		{
			try
			{
				Files.copy(source == null ? new ByteArrayInputStream(new byte[0]) : source, file().toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			}
			finally
			{
				if (source != null)
					source.close();
			}
		}
		catch (IOException e)
		{
			throw new ResourceException(IResourceStatus.FAILED_WRITE_LOCAL, path, "Could not write file: " + path, e);
		}
	}

	public InputStream getContents() throws CoreException
	{
		return getContents(false);
	}

	public InputStream getContents(boolean force) throws CoreException
	{
		check();
		try
		{
			return new FileInputStream(file());
		}
		catch (IOException e)
		{
			throw new ResourceException(IResourceStatus.FAILED_READ_LOCAL, path, "Could not read file: " + path, e);
		}
	}

	public String getCharset() throws CoreException
	{
		return getCharset(true);
	}

	/**
	 * No file has a charset of its own; the implicit one is the encoding an XML declaration names,
	 * else the workspace default, UTF-8.
	 */
	public String getCharset(boolean checkImplicit) throws CoreException
	{
		if (!checkImplicit)
			return null;
		if (exists())
		{
			try
			{
				byte[] head = new byte[200];
				InputStream in = getContents();
				int n = Math.max(in.read(head), 0);
				in.close();
				Matcher m = XML_ENCODING.matcher(new String(head, 0, n, "ISO-8859-1"));
				if (m.find())
					return m.group(1);
			}
			catch (IOException e)
			{
				throw new ResourceException(IResourceStatus.FAILED_READ_LOCAL, path, "Could not read file: " + path, e);
			}
		}
		// Eclipse falls back to the parent's charset and then to the workspace encoding, which
		// follows the platform unless set; this stub always gives UTF-8 here.
		return "UTF-8";
	}
}
