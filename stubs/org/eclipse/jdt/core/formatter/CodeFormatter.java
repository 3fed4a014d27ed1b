// Stand-in for JDT's code formatter (members the project calls).
package org.eclipse.jdt.core.formatter;

import org.eclipse.text.edits.TextEdit;

public abstract class CodeFormatter
{
	public static final int K_COMPILATION_UNIT = 8;

	/** The edit that formats the source, or null when it cannot be formatted. */
	public abstract TextEdit format(int kind, String source, int offset, int length, int indentationLevel,
		String lineSeparator);
}
