// Stand-in for JDT's tool factory: the code formatter is a renderer and is not rebuilt, so the one
// given proposes no edit and the source stays as written.
package org.eclipse.jdt.core;

import java.util.Map;

import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.text.edits.TextEdit;

public class ToolFactory
{
	public static CodeFormatter createCodeFormatter(Map options)
	{
		return new CodeFormatter()
		{
			public TextEdit format(int kind, String source, int offset, int length, int indentationLevel,
				String lineSeparator)
			{
				return null;
			}
		};
	}
}
