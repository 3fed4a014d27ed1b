// Stand-in for the maker's J2EE project event: a change of a web project, of a given type.
package com.privavik.eclipse.j2eedt.core;

import org.eclipse.core.resources.IProject;

public class J2EEProjectEvent {

	private final int type;
	private final IWebProject project;

	public J2EEProjectEvent(int type, IWebProject project) {
		this.type = type;
		this.project = project;
	}

	public boolean hasProject() {
		return project != null;
	}

	public IProject getProject() {
		return project.getProject();
	}

	public int getJ2EEProjectEventType() {
		return type;
	}

	public Object getJ2EEProject() {
		return project;
	}
}
