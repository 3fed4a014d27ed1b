// Stand-in for the Eclipse workspace resource interface (members the project calls).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Declares only part of the platform's IResource: among others DEPTH_ONE is not here, and it does
 * not extend ISchedulingRule.
 */
public interface IResource extends IAdaptable
{
	int FILE = 1, FOLDER = 2, PROJECT = 4, ROOT = 8;

	int DEPTH_ZERO = 0, DEPTH_INFINITE = 2;

	int NONE = 0, FORCE = 1;

	int NULL_STAMP = -1;

	boolean exists();

	String getName();

	IPath getFullPath();

	IPath getLocation();

	IPath getProjectRelativePath();

	IProject getProject();

	IContainer getParent();

	int getType();

	long getModificationStamp();

	boolean isSynchronized(int depth);

	void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;

	void delete(boolean force, IProgressMonitor monitor) throws CoreException;

	void setPersistentProperty(QualifiedName key, String value) throws CoreException;

	Object getSessionProperty(QualifiedName key) throws CoreException;

	void setSessionProperty(QualifiedName key, Object value) throws CoreException;
}
