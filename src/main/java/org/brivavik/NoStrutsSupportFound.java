package org.brivavik;

import org.eclipse.core.resources.IProject;

/**
 * Stands for a project without Struts support in the Struts views.
 */
public class NoStrutsSupportFound {

    private IProject project;

    public NoStrutsSupportFound(IProject theProject) {
        project = theProject;
    }

    public String getProjectName() {
        return project.getName();
    }
}
