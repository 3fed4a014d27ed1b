// Stand-in for the Eclipse workbench's IWorkbenchPage: the selection of its active part.
package org.eclipse.ui;

import org.eclipse.jface.viewers.ISelection;

public interface IWorkbenchPage {

	/** Returns the current selection of the page (an empty selection when nothing is selected). */
	ISelection getSelection();
}
