// Stand-in for JDT UI's IListAdapter: the listener of a ListDialogField.
package org.eclipse.jdt.internal.ui.wizards.dialogfields;

public interface IListAdapter {
}
