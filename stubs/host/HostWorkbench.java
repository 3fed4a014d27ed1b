// Stand-in for the Eclipse workbench: one window with one page whose selection the host's part sets,
// blank placeholder shared images and a label decorator that leaves labels as they are.
package host;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IDecoratorManager;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;

public class HostWorkbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage, ISharedImages, IDecoratorManager {

	/** Missing art: a blank (fully transparent) 16x16 placeholder. */
	public static final ImageDescriptor BLANK;

	static {
		ImageData data = new ImageData(16, 16, 1, new PaletteData(new RGB[] {new RGB(255, 255, 255), new RGB(0, 0, 0)}));
		data.transparentPixel = 0;
		BLANK = ImageDescriptor.createFromImageData(data);
	}

	private static final HostWorkbench workbench = new HostWorkbench();

	private final Map images = new HashMap();

	private final ILabelDecorator decorator = new Decorator();

	private ISelection selection = StructuredSelection.EMPTY;

	private Shell shell;

	public static HostWorkbench getDefault() {
		return workbench;
	}

	/** The host's part selects the element: it becomes the active page's selection. */
	public static void select(Object element) {
		workbench.selection = new StructuredSelection(element);
	}

	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return this;
	}

	public ISharedImages getSharedImages() {
		return this;
	}

	public IDecoratorManager getDecoratorManager() {
		return this;
	}

	/** The window's shell, opened on the default display when first asked for. */
	public Shell getShell() {
		if (shell == null) {
			shell = new Shell(Display.getDefault());
		}
		return shell;
	}

	public IWorkbenchPage getActivePage() {
		return this;
	}

	public ISelection getSelection() {
		return selection;
	}

	/** Every key has its own blank placeholder, made once. */
	public Image getImage(String symbolicName) {
		Image image = (Image) images.get(symbolicName);
		if (image == null) {
			image = BLANK.createImage(Display.getDefault());
			images.put(symbolicName, image);
		}
		return image;
	}

	public ILabelDecorator getLabelDecorator() {
		return decorator;
	}

	/** Decorates nothing: null tells the decorating provider to keep the label as it is. */
	private static class Decorator extends LabelProvider implements ILabelDecorator {

		public Image decorateImage(Image image, Object element) {
			return null;
		}

		public String decorateText(String text, Object element) {
			return null;
		}
	}
}
