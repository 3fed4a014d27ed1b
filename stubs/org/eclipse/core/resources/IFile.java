// Stand-in for the Eclipse workspace file interface (members the project calls).
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Declares only part of the platform's IFile, which also extends IStorage.
 */
public interface IFile extends IResource
{
	void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException;

	void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor)
		throws CoreException;

	void setContents(InputStream source, int updateFlags, IProgressMonitor monitor) throws CoreException;

	InputStream getContents() throws CoreException;

	InputStream getContents(boolean force) throws CoreException;

	String getCharset() throws CoreException;

	String getCharset(boolean checkImplicit) throws CoreException;
}
