// Stand-in for the Java model's project interface (members the project calls).
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IProject;

public interface IJavaProject extends IJavaElement
{
	IProject getProject();

	IClasspathEntry[] getRawClasspath() throws JavaModelException;

	IPackageFragmentRoot[] getPackageFragmentRoots() throws JavaModelException;

	IType findType(String fullyQualifiedName) throws JavaModelException;
}
