// Stand-in for the Java model's package fragment root interface (members the project calls).
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IPackageFragmentRoot extends IJavaElement
{
	int K_SOURCE = 1, K_BINARY = 2;

	int getKind() throws JavaModelException;

	IPackageFragment getPackageFragment(String packageName);

	IPackageFragment createPackageFragment(String name, boolean force, IProgressMonitor monitor)
		throws JavaModelException;
}
