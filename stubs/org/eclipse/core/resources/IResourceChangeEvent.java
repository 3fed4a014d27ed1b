// Stand-in for the Eclipse resource change event (members the project calls).
package org.eclipse.core.resources;

public interface IResourceChangeEvent
{
	int POST_CHANGE = 1, PRE_CLOSE = 2, PRE_DELETE = 4;

	IResourceDelta getDelta();
}
