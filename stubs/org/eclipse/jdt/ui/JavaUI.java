// Stand-in for JDT UI's JavaUI: its shared images are the workbench's blank placeholders.
package org.eclipse.jdt.ui;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

public final class JavaUI {

	private JavaUI() {
	}

	public static ISharedImages getSharedImages() {
		return new ISharedImages() {
			public Image getImage(String key) {
				return PlatformUI.getWorkbench().getSharedImages().getImage(key);
			}
		};
	}
}
