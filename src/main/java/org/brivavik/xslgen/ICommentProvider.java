package org.brivavik.xslgen;

/**
 * Supplies the comments of a generated class, its methods and its attributes.
 */
public interface ICommentProvider {

    /**
     * @return the comment of the class, without comment delimiters
     */
    public String getClassComment(JavaClass javaClass);

    /**
     * @return the comment of the method, without comment delimiters
     */
    public String getMethodComment(JavaMethod javaMethod);

    /**
     * @return the comment of the attribute, or null for none
     */
    public String getAttributeComment(JavaAttribute javaAttribute);
}
