// Stand-in for JDT UI's AppearanceAwareLabelProvider: workspace resources by name, with the
// workbench's shared project, folder and file images.
package org.eclipse.jdt.internal.ui.viewsupport;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class AppearanceAwareLabelProvider extends LabelProvider {

	public String getText(Object element) {
		return element instanceof IResource ? ((IResource) element).getName() : super.getText(element);
	}

	public Image getImage(Object element) {
		if (!(element instanceof IResource)) {
			// Anything but a resource has no image here, while JDT gives Java elements their own
			// images.
			return null;
		}
		return PlatformUI.getWorkbench().getSharedImages().getImage(element instanceof IProject
			? ISharedImages.IMG_OBJ_PROJECT
			: element instanceof IContainer ? ISharedImages.IMG_OBJ_FOLDER : ISharedImages.IMG_OBJ_FILE);
	}
}
