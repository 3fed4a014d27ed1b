package org.brivavik.xslgen;

/**
 * A private attribute with a generated getter and setter. Constructing it is enough to add it to
 * the class.
 */
public class JavaProperty extends JavaAttribute {

    /**
     * Constructs a java property object.
     *
     * @param parent
     * @param type
     * @param name
     */
    public JavaProperty(JavaClass parent, String type, String name) {
        super(parent, type, name);
        parent.addProperties(this);
    }
}
