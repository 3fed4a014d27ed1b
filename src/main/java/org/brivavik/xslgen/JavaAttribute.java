package org.brivavik.xslgen;

import org.jdom.Element;

/**
 * This class represents a Java attribute (a field) of a JavaClass.
 */
public class JavaAttribute extends JavaElement {

    /**
     * Owning class; its comment provider gives the attribute comment.
     */
    protected JavaClass parent;

    private String m_name;
    private String m_type;
    private String m_initializer;

    /**
     * Constructs a java attribute object. The type is passed through the parent's clean(), so it
     * is kept without its package and its full name goes to the imports.
     *
     * @param parent
     * @param type
     * @param name
     */
    public JavaAttribute(JavaClass parent, String type, String name) {
        this.parent = parent;
        this.m_type = parent.clean(type);
        this.m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public String getType() {
        return m_type;
    }

    /**
     * Returns the initializer
     *
     * @return The initializer, null when the attribute has none
     */
    public String getInitializer() {
        return m_initializer;
    }

    /**
     * Sets the initializer
     *
     * @param m_initializer The Java expression assigned to the attribute.
     */
    public void setInitializer(String m_initializer) {
        this.m_initializer = m_initializer;
    }

    /**
     * Converts the JavaAttribute into a JDOM Element in DTD form.
     *
     * @return An Element representing the attribute
     */
    public Element toElement() {
        Element attribute = new Element("attribute");
        setCommentFromProvider(parent.getCommentProvider().getAttributeComment(this));
        addCommon(attribute);

        Element type = new Element("type");
        type.addContent(getType());
        attribute.addContent(type);

        Element name = new Element("name");
        name.addContent(getName());
        attribute.addContent(name);

        Element initializer = new Element("initializer");
        initializer.addContent(getInitializer());
        attribute.addContent(initializer);
        addExtraInfo(attribute);

        return attribute;
    }
}
