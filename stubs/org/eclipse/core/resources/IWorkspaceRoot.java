// Stand-in for the Eclipse workspace root interface (members the project calls).
package org.eclipse.core.resources;

public interface IWorkspaceRoot extends IContainer
{
	IProject getProject(String name);

	IProject[] getProjects();
}
