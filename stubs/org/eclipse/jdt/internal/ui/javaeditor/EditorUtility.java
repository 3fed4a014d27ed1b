// Stand-in for JDT UI's EditorUtility: the host opens no editors.
package org.eclipse.jdt.internal.ui.javaeditor;

import org.eclipse.jdt.core.IJavaElement;

public class EditorUtility {

	/** Returns the Java element of the active editor: none, as the host has no editors. */
	public static IJavaElement getActiveEditorJavaInput() {
		return null;
	}
}
