// Stand-in for JDT's JavaConventions: Java names checked by the language's identifier, keyword and
// package rules for the source level asked (the one-argument forms check at 1.3, as JDT does).
package org.eclipse.jdt.core;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class JavaConventions
{
	private static final String PLUGIN_ID = "org.eclipse.jdt.core";

	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(("abstract boolean break byte case "
		+ "catch char class const continue default do double else extends final finally float for goto if implements "
		+ "import instanceof int interface long native new package private protected public return short static "
		+ "strictfp super switch synchronized this throw throws transient try void volatile while true false null")
		.split(" ")));

	public static IStatus validateIdentifier(String id)
	{
		return validateIdentifier(id, "1.3", "1.3");
	}

	public static IStatus validateIdentifier(String id, String sourceLevel, String complianceLevel)
	{
		return isIdentifier(id, sourceLevel) ? Status.OK_STATUS : error("'" + id + "' is not a valid Java identifier");
	}

	public static IStatus validateFieldName(String name)
	{
		return validateIdentifier(name);
	}

	public static IStatus validateMethodName(String name)
	{
		return validateIdentifier(name);
	}

	public static IStatus validateMethodName(String name, String sourceLevel, String complianceLevel)
	{
		return validateIdentifier(name, sourceLevel, complianceLevel);
	}

	public static IStatus validatePackageName(String name)
	{
		return validatePackageName(name, "1.3", "1.3");
	}

	/** Dot-separated identifiers; a first one in upper case is a warning. */
	public static IStatus validatePackageName(String name, String sourceLevel, String complianceLevel)
	{
		if (name == null || name.length() == 0)
			return error("A package name must not be null or empty");
		if (name.startsWith(".") || name.endsWith("."))
			return error("A package name cannot start or end with a dot");
		if (!name.trim().equals(name))
			return error("A package name must not start or end with a blank");
		if (name.contains(".."))
			return error("A package name must not contain two consecutive dots");
		String[] segments = name.split("\\.");
		for (int i = 0; i < segments.length; i++)
			if (!isIdentifier(segments[i].trim(), sourceLevel))
				return error("'" + segments[i].trim() + "' is not a valid Java identifier");
		return Character.isUpperCase(segments[0].trim().charAt(0)) ? new Status(IStatus.WARNING, PLUGIN_ID,
			"By convention, package names usually start with a lowercase letter") : Status.OK_STATUS;
	}

	public static IStatus validateJavaTypeName(String name)
	{
		return validateJavaTypeName(name, "1.3", "1.3");
	}

	/** A type name, qualified by a valid package name or not; '$' or a lower-case start is a warning. */
	public static IStatus validateJavaTypeName(String name, String sourceLevel, String complianceLevel)
	{
		if (name == null)
			return error("A Java type name must not be null");
		if (!name.trim().equals(name))
			return error("A Java type name must not start or end with a blank");
		int dot = name.lastIndexOf('.');
		if (dot >= 0)
		{
			IStatus status = validatePackageName(name.substring(0, dot).trim(), sourceLevel, complianceLevel);
			if (!status.isOK())
				return status;
		}
		String type = name.substring(dot + 1).trim();
		// A type named 'var' passes here at any source level, while JDT rejects it as a type name
		// from level 10.
		if (!isIdentifier(type, sourceLevel))
			return error("The type name '" + type + "' is not a valid identifier");
		if (type.indexOf('$') >= 0)
			return new Status(IStatus.WARNING, PLUGIN_ID, "By convention, Java type names usually don't contain the $ character");
		return Character.isLowerCase(type.charAt(0)) ? new Status(IStatus.WARNING, PLUGIN_ID,
			"By convention, Java type names usually start with an uppercase letter") : Status.OK_STATUS;
	}

	/** A Java identifier and no keyword or literal at the source level ('assert' from 1.4, 'enum' from 1.5, '_' from 9). */
	private static boolean isIdentifier(String id, String sourceLevel)
	{
		if (id == null || id.length() == 0 || !Character.isJavaIdentifierStart(id.charAt(0)))
			return false;
		for (int i = 1; i < id.length(); i++)
			if (!Character.isJavaIdentifierPart(id.charAt(i)))
				return false;
		int level = sourceLevel == null ? 0 : Integer.parseInt(sourceLevel.startsWith("1.") ? sourceLevel.substring(2)
			: sourceLevel);
		return !KEYWORDS.contains(id) && !(level >= 4 && id.equals("assert")) && !(level >= 5 && id.equals("enum"))
			&& !(level >= 9 && id.equals("_"));
	}

	private static IStatus error(String message)
	{
		return new Status(IStatus.ERROR, PLUGIN_ID, -1, message, null);
	}
}
