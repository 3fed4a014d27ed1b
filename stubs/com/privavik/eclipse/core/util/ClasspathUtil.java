// Stand-in for the maker's classpath string helper: paths joined with ';', the data location written as its variable.
package com.privavik.eclipse.core.util;

import java.util.StringTokenizer;

public class ClasspathUtil {

	/**
	 * Joins the paths with ';', writing each path under dataLocation as variableName followed by
	 * the rest of the path. Other paths are written as they are.
	 */
	public static String createPathString(String[] paths, String dataLocation, String variableName) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < paths.length; i++) {
			if (i > 0)
				result.append(';');
			result.append(replacePrefix(paths[i], dataLocation, variableName));
		}
		return result.toString();
	}

	/**
	 * The reverse of createPathString: splits the string at the separator, dropping empty
	 * elements, and writes each path under variableName as dataLocation followed by the rest.
	 */
	public static String[] parseClasspathString(String classpath, String variableName, String dataLocation, char separator) {
		StringTokenizer tokens = new StringTokenizer(classpath, String.valueOf(separator));
		String[] paths = new String[tokens.countTokens()];
		for (int i = 0; i < paths.length; i++)
			paths[i] = replacePrefix(tokens.nextToken(), variableName, dataLocation);
		return paths;
	}

	/**
	 * Writes a path whose leading segments are from as to followed by the rest of the path; any
	 * other path, or any path when from is null, is kept.
	 */
	private static String replacePrefix(String path, String from, String to) {
		boolean under = from != null && path.startsWith(from)
			&& (path.length() == from.length() || path.charAt(from.length()) == '/');
		return under ? to + path.substring(from.length()) : path;
	}
}
