// Stand-in for the Java model's classpath entry interface (members the project calls).
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.IPath;

public interface IClasspathEntry
{
	int CPE_LIBRARY = 1, CPE_PROJECT = 2, CPE_SOURCE = 3, CPE_VARIABLE = 4, CPE_CONTAINER = 5;

	int getEntryKind();

	IPath getPath();
}
