// Stand-in for the Eclipse workspace: lies over a folder whose subfolders holding a .project are its
// projects, keeps resource properties, and tells the resource change listeners of the changes made
// through it, batched until the outermost IWorkspace.run ends.
package org.eclipse.core.internal.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ICoreRunnable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;

public class Workspace implements IWorkspace
{
	/** The workspace the host opened last: what ResourcesPlugin.getWorkspace() gives. */
	public static Workspace current;

	final File folder;
	final WorkspaceRoot root;
	/** Persistent properties, kept in the workspace's .metadata folder. */
	final Properties properties = new Properties();
	final Map sessionProperties = new HashMap();
	/** Full path -> modification stamp of the files as the workspace last wrote or refreshed them. */
	private final Map<IPath, Long> stamps = new HashMap<IPath, Long>();
	private final Map<IResourceChangeListener, Integer> listeners = new LinkedHashMap<IResourceChangeListener, Integer>();
	private ResourceDelta changes;
	private int depth;

	/** Lays a workspace over the folder; it is what ResourcesPlugin.getWorkspace() gives from then on. */
	public static Workspace open(File folder) throws IOException
	{
		current = new Workspace(folder.getAbsoluteFile());
		return current;
	}

	private Workspace(File folder) throws IOException
	{
		this.folder = folder;
		folder.mkdirs();
		root = new WorkspaceRoot(this, Path.ROOT);
		if (propertiesFile().isFile())
		{
			InputStream in = new FileInputStream(propertiesFile());
			try
			{
				properties.load(in);
			}
			finally
			{
				in.close();
			}
		}
	}

	public IWorkspaceRoot getRoot()
	{
		return root;
	}

	public void addResourceChangeListener(IResourceChangeListener listener)
	{
		addResourceChangeListener(listener,
			IResourceChangeEvent.POST_CHANGE | IResourceChangeEvent.PRE_CLOSE | IResourceChangeEvent.PRE_DELETE);
	}

	public void addResourceChangeListener(IResourceChangeListener listener, int eventMask)
	{
		listeners.put(listener, Integer.valueOf(eventMask));
	}

	/** Runs the action; the listeners hear of its changes when the outermost run ends. */
	public void run(ICoreRunnable action, IProgressMonitor monitor) throws CoreException
	{
		depth++;
		try
		{
			action.run(monitor == null ? new NullProgressMonitor() : monitor);
		}
		finally
		{
			if (--depth == 0)
				broadcast();
		}
	}

	/** Modification stamp of what lies at the full path on disk: last change time and length. */
	long stamp(IPath path)
	{
		File file = root.getLocation().append(path).toFile();
		try
		{
			return file.exists()
				? Files.getLastModifiedTime(file.toPath()).to(TimeUnit.NANOSECONDS) + file.length()
				: IResource.NULL_STAMP;
		}
		catch (IOException e)
		{
			return IResource.NULL_STAMP;
		}
	}

	/**
	 * Compares the files under the path (to the depth) that the workspace wrote or refreshed with the
	 * disk; when refreshing, takes in the changes found. Returns whether they all matched.
	 */
	boolean synchronize(IPath path, int depth, boolean refresh)
	{
		boolean same = true;
		for (Map.Entry<IPath, Long> e : new ArrayList<Map.Entry<IPath, Long>>(stamps.entrySet()))
		{
			IPath p = e.getKey();
			long stamp = stamp(p);
			if (!path.isPrefixOf(p) || stamp == e.getValue().longValue()
				|| depth != IResource.DEPTH_INFINITE && p.segmentCount() - path.segmentCount() > depth)
				continue;
			same = false;
			if (refresh)
				changed((Resource) root.getFile(p), stamp == IResource.NULL_STAMP ? IResourceDelta.REMOVED
					: IResourceDelta.CHANGED);
		}
		return same;
	}

	/** Takes in a change made to the resource, told to the listeners when no operation runs. */
	void changed(Resource resource, int kind)
	{
		IPath path = resource.getFullPath();
		if (kind == IResourceDelta.REMOVED)
			stamps.keySet().removeIf(path::isPrefixOf);
		else if (resource.getType() == IResource.FILE)
			stamps.put(path, Long.valueOf(stamp(path)));
		if (changes == null)
			changes = new ResourceDelta(root);
		changes.add(resource, kind);
		if (depth == 0)
			broadcast();
	}

	private void broadcast()
	{
		final ResourceDelta delta = changes;
		changes = null;
		if (delta == null)
			return;
		IResourceChangeEvent event = new IResourceChangeEvent()
		{
			public IResourceDelta getDelta()
			{
				return delta;
			}
		};
		for (Map.Entry<IResourceChangeListener, Integer> e : new ArrayList<Map.Entry<IResourceChangeListener, Integer>>(
			listeners.entrySet()))
			if ((e.getValue().intValue() & IResourceChangeEvent.POST_CHANGE) != 0)
			{
				try
				{
					e.getKey().resourceChanged(event);
				}
				catch (RuntimeException x)
				{
					// as the platform does, a failing listener is reported and the others still hear
					x.printStackTrace();
				}
			}
	}

	void saveProperties(IPath path) throws CoreException
	{
		try
		{
			propertiesFile().getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(propertiesFile());
			try
			{
				properties.store(out, null);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new ResourceException(IResourceStatus.FAILED_WRITE_LOCAL, path, e.getMessage(), e);
		}
	}

	private File propertiesFile()
	{
		return new File(folder, ".metadata/properties");
	}
}
