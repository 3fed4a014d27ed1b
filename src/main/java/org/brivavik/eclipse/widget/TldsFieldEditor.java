package org.brivavik.eclipse.widget;

import com.privavik.eclipse.core.ui.preference.ListFieldEditor;
import com.privavik.struts.brivavik.core.Messages;

import java.io.File;
import java.util.ArrayList;

import org.brivavik.IBrivaVikResources;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Widget;

public class TldsFieldEditor extends ListFieldEditor implements IBrivaVikResources {
	protected Button addTldButton;

	private String lastPath;

	/**
	 * Creates a string list field editor
	 */
	protected TldsFieldEditor() {
	}

	/**
	 * Creates a list field editor.
	 * @param name the name of the preference this field editor works on
	 * @param labelText the label text of the field editor
	 * @param parent the parent of the field editor's control
	 */
	public TldsFieldEditor(String name, String labelText,
			Composite parent) {
		// The name and label must be set before the controls that show them are built.
		init(name, labelText);
		createControl(parent);
	}

	/**
	 * Opens a file dialog for choosing TLD files.
	 *
	 * @return the display paths of the chosen files, or null if the dialog was cancelled
	 */
	protected String[] getNewTld() {

		FileDialog dialog = new FileDialog(addTldButton.getShell(), SWT.MULTI);
		dialog.setFilterExtensions(new String[] { "*.tld", "*.*" }); //$NON-NLS-1$ //$NON-NLS-2$
		dialog.setFilterNames(new String[] { "*.tld", //$NON-NLS-1$
				Messages.TldsFieldEditor_filtername_all_files});
		if (lastPath != null) {
			if (new File(lastPath).exists())
				dialog.setFilterPath(lastPath);
		}
		// open() returns the full path of the first chosen file, while getFileNames() gives bare
		// names, so every name is joined to that file's directory: "C:\tld\a.tld" with names a.tld
		// and b.tld gives "C:\tld\b.tld".
		String file = dialog.open();
		if (file == null) {
			return null;
		}
		String[] files = dialog.getFileNames();
		ArrayList fileList = new ArrayList(files.length);
		IPath dirPath = new Path(file).removeLastSegments(1);
		for (int i = 0; i < files.length; i++) {
			file = files[i].trim();
			if (file.length() == 0) // ignore empty strings
				continue;

			// Only the first chosen name sets the folder offered next time.
			if (i == 0)
				lastPath = dirPath.toOSString();

			String displayString = makeDisplayPathString(dirPath.append(file)
					.toOSString());
			fileList.add(displayString);
		}
		return (String[]) fileList.toArray(new String[fileList.size()]);
	}

	/**
	 * @see ListFieldEditor#createButtons
	 */
	protected void createButtons(Composite buttonBox) {
		addTldButton = createPushButton(buttonBox, Messages.TldsFieldEditor_button_add_tlds);
		removeButton = createPushButton(buttonBox, Messages.TldsFieldEditor_button_remove);
	}

	public void createSelectionListener() {
		// Replaces the base listener so that the add button is routed to addTldPressed.
		selectionListener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					Widget widget = event.widget;
					if (widget == addTldButton)
						addTldPressed();
					else if (widget == removeButton)
						removePressed();
					else if (widget == list)
						selectionChanged();
				}
			};
	}

	protected void addTldPressed() {
		// Marks the editor as changed even when the dialog is then cancelled.
		setPresentsDefaultValue(false);
		String[] inputs = getNewTld();
		if (inputs != null) {
			for (int i = 0; i < inputs.length; i++) {
				String input = inputs[i];
				// Each file goes directly after the selected entry, or at the top when nothing is
				// selected, so several chosen files end up in reverse order.
				int index = list.getSelectionIndex();
				if (index >= 0) {
					list.add(input, index + 1);
				} else {
					list.add(input, 0);
				}
				selectionChanged();
			}
		} else {
			return;
		}
	}
}
