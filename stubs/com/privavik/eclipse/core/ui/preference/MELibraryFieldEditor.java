// Stand-in for the maker's library jars field editor: a library's paths, those under its variable's value relative to it.
package com.privavik.eclipse.core.ui.preference;

import org.eclipse.swt.widgets.Composite;

public class MELibraryFieldEditor extends LibraryFieldEditor {

	/**
	 * Fills a two-column grid with the label, the list of the library's paths and the buttons.
	 */
	public MELibraryFieldEditor(String libraryId, String variable, String prefKey, String label, Composite parent) {
		super(prefKey, label, parent, 2);
		this.variable = variable;
	}
}
