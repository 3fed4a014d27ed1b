/*
 * Four boolean checks of Java names (methods, types, packages and fields), with the rules left to
 * implementations.
 */
package org.brivavik.util;

/**
 * Validation of Java names.
 */
public interface IJavaUtils {

    public boolean validateMethodName(String name);

    public boolean validateJavaTypeName(String name);

    public boolean validatePackageName(String name);

    public boolean validateFieldName(String name);
}
