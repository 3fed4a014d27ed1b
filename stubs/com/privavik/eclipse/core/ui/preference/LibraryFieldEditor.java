// Stand-in for the maker's library field editor: a preference holding a ';'-joined list of paths.
package com.privavik.eclipse.core.ui.preference;

import com.privavik.eclipse.core.util.ClasspathUtil;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.preference.ListEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

public class LibraryFieldEditor extends ListEditor {

	/** The classpath variable paths under its value are written relative to, or null. */
	protected String variable;

	/**
	 * Fills the label, the list of paths and the buttons into the parent's grid of that many
	 * columns.
	 */
	public LibraryFieldEditor(String prefKey, String label, Composite parent, int columns) {
		init(prefKey, label);
		fillIntoGrid(parent, columns);
	}

	/**
	 * Joins the paths with ';', those under the variable's value written relative to it.
	 */
	protected String createList(String[] items) {
		IPath data = variable != null ? JavaCore.getClasspathVariable(variable) : null;
		return ClasspathUtil.createPathString(items, data != null ? data.toString() : null, variable);
	}

	/**
	 * Asks for a file; returns its path as createList writes it, or null when cancelled.
	 */
	protected String getNewInputObject() {
		String file = new FileDialog(getShell(), SWT.OPEN).open();
		return file != null ? createList(new String[] {new Path(file).toString()}) : null;
	}

	protected String[] parseString(String value) {
		return ClasspathUtil.parseClasspathString(value, null, null, ';');
	}
}
