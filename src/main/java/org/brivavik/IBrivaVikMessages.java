package org.brivavik;

/**
 * Gives the text of a resource key.
 */
public interface IBrivaVikMessages {

    public String getResourceString(String theKey);
}
