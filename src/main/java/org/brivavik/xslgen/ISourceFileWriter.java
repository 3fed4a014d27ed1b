package org.brivavik.xslgen;

/**
 * Writes a generated JavaClass to a file.
 */
public interface ISourceFileWriter {

    /**
     * Writes the class.
     * @param javaClass the class to write
     * @throws Exception when the file cannot be written
     */
    public void write(JavaClass javaClass) throws Exception;

    /**
     * Sets the workspace path of the next file to write.
     * @param resourcePath the path of the file
     */
    public void setResourcePath(String resourcePath);
}
