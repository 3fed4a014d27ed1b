// Stand-in for JDT UI's ISharedImages: the Java images JDT UI shares by key.
package org.eclipse.jdt.ui;

import org.eclipse.swt.graphics.Image;

public interface ISharedImages {

	/** Returns the shared image of the key; the caller must not dispose it. */
	Image getImage(String key);
}
