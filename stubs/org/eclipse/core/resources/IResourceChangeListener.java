// Stand-in for the Eclipse resource change listener.
package org.eclipse.core.resources;

public interface IResourceChangeListener
{
	void resourceChanged(IResourceChangeEvent event);
}
