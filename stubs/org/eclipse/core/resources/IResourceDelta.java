// Stand-in for the Eclipse resource delta: one node of the tree of changes a notification carries.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

public interface IResourceDelta extends IAdaptable
{
	int ADDED = 1, REMOVED = 2, CHANGED = 4;

	IResourceDelta findMember(IPath path);

	IResourceDelta[] getAffectedChildren();

	int getKind();

	IResource getResource();
}
