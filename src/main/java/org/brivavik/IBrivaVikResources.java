package org.brivavik;

/**
 * Marks the classes that provide BrivaVik's resources.
 */
public interface IBrivaVikResources {
}
