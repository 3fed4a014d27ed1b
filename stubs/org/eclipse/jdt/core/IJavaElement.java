// Stand-in for the Java model's element interface (members the project calls).
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;

public interface IJavaElement extends IAdaptable
{
	boolean exists();

	String getElementName();

	IJavaElement getParent();

	IJavaProject getJavaProject();

	IResource getResource();
}
