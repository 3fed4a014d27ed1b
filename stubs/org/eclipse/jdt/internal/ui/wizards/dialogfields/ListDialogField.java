// Stand-in for JDT UI's ListDialogField: the element list of a list dialog field (no widgets).
package org.eclipse.jdt.internal.ui.wizards.dialogfields;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProvider;

public class ListDialogField {

	private List elements = new ArrayList();

	public ListDialogField(IListAdapter adapter, String[] buttonLabels, ILabelProvider lprovider) {
	}

	/** Replaces the elements of the list. */
	public void setElements(Collection elements) {
		this.elements = new ArrayList(elements);
	}

	public int getSize() {
		return elements.size();
	}

	public Object getElement(int index) {
		return elements.get(index);
	}
}
