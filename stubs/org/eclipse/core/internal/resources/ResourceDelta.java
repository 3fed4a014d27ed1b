// Stand-in for the Eclipse resource delta: a node of the tree of changes one notification carries,
// from the workspace root down to the changed resources.
package org.eclipse.core.internal.resources;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IPath;

public class ResourceDelta implements IResourceDelta
{
	private final IResource resource;
	private int kind = CHANGED;
	private final Map<String, ResourceDelta> children = new LinkedHashMap<String, ResourceDelta>();

	ResourceDelta(IResource resource)
	{
		this.resource = resource;
	}

	/** Adds the change of a resource below this node, with the nodes of its parents as changed. */
	void add(IResource changed, int changeKind)
	{
		LinkedList<IResource> line = new LinkedList<IResource>();
		for (IResource r = changed; !r.equals(resource); r = r.getParent())
			line.addFirst(r);
		ResourceDelta node = this;
		for (IResource r : line)
		{
			ResourceDelta child = node.children.get(r.getName());
			if (child == null)
				node.children.put(r.getName(), child = new ResourceDelta(r));
			node = child;
		}
		// a resource added and then changed in the same batch stays added
		if (node.kind != ADDED || changeKind != CHANGED)
			node.kind = changeKind;
	}

	public IResourceDelta findMember(IPath path)
	{
		ResourceDelta node = this;
		for (int i = 0; node != null && i < path.segmentCount(); i++)
			node = node.children.get(path.segment(i));
		return node;
	}

	public IResourceDelta[] getAffectedChildren()
	{
		return children.values().toArray(new IResourceDelta[children.size()]);
	}

	public int getKind()
	{
		return kind;
	}

	public IResource getResource()
	{
		return resource;
	}

	public <T> T getAdapter(Class<T> adapter)
	{
		return adapter.isInstance(this) ? adapter.cast(this) : null;
	}
}
