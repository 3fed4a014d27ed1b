package org.brivavik.util;

/**
 * File lookups in the selected project.
 */
public interface IFileUtils {

    public String getSrcPath(Object oSelection);

    public boolean classExist(Object oSelection, String typeName);

    public boolean fileExist(Object oProject, Object oFile);
}
