// Stand-in for the maker's J2EE project listener.
package com.privavik.eclipse.j2eedt.core;

public interface IJ2EEProjectListener {

	void projectChanged(J2EEProjectEvent event);
}
