// Stand-in for the Java model's package fragment interface (members the project calls).
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IPackageFragment extends IJavaElement
{
	ICompilationUnit createCompilationUnit(String name, String contents, boolean force, IProgressMonitor monitor)
		throws JavaModelException;

	ICompilationUnit getCompilationUnit(String name);
}
