// Stand-in for the Eclipse workbench's ISharedImages: images the workbench shares by key.
package org.eclipse.ui;

import org.eclipse.swt.graphics.Image;

public interface ISharedImages {

	String IMG_OBJ_FILE = "IMG_OBJ_FILE";

	String IMG_OBJ_FOLDER = "IMG_OBJ_FOLDER";

	String IMG_OBJ_PROJECT = "IMG_OBJ_PROJECT";

	/** Returns the shared image of the key; the caller must not dispose it. */
	Image getImage(String symbolicName);
}
