package org.brivavik.util;

/**
 * Marks the project utility registered with BrivaVikUtilsFactory.
 */
public interface IProjectUtils {
}
