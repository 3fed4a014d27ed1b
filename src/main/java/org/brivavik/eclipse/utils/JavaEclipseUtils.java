/*
 * Implements the IJavaUtils name checks by passing each name to Eclipse JDT's JavaConventions and
 * treating it as valid only when the returned status is OK.
 */
package org.brivavik.eclipse.utils;

import org.brivavik.util.IJavaUtils;
import org.eclipse.jdt.core.JavaConventions;

public class JavaEclipseUtils implements IJavaUtils {

	public boolean validateMethodName(String name) {
	 	// Warning statuses also fail isOK, so names that JDT merely discourages count as invalid
	 	// in every check here.
	 	return JavaConventions.validateMethodName(name).isOK();
	}

	public boolean validateJavaTypeName(String name) {
        return JavaConventions.validateJavaTypeName(name).isOK();
	}

	public boolean validatePackageName(String name) {
		return JavaConventions.validatePackageName(name).isOK();
	}

	public boolean validateFieldName(String name) {
		return JavaConventions.validateFieldName(name).isOK();
	}

}
