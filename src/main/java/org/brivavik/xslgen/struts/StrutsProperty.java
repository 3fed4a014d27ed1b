package org.brivavik.xslgen.struts;

import org.brivavik.xslgen.JavaClass;
import org.brivavik.xslgen.JavaProperty;
import org.jdom.Element;

public class StrutsProperty extends JavaProperty {

    /**
     * The constructor always overwrites this default, even with null.
     */
    private String m_input = "text";
    /**
     * When true, the label is written as a message tag instead of the plain property name.
     */
    private boolean i18n = false;

    /**
     * Constructs a java property object.
     * 
     * @param parent
     *            The parent object.
     * @param type
     *            The type of the property.
     * @param name
     *            The name of the property.
     * @param input
     *            The input tag of the property.
     * @param i18n
     *            True if the type is internationalized.
     */
    public StrutsProperty(JavaClass parent, String type, String name, String input, boolean i18n) {
        super(parent, type, name);
        setInput(input);
        this.i18n = i18n;
    }

    /**
     * Returns the taginput
     * 
     * @return The taginput
     */
    public String getInput() {
        return m_input;
    }

    /**
     * Sets the input
     * 
     * @param m_input
     *            The input.
     */
    public void setInput(String m_input) {
        this.m_input = m_input;
    }

    /**
     * Adds the input tag and label elements.
     * 
     * @param root
     */
    @Override
    protected void addExtraInfo(Element root) {
        Element input = new Element("tag");
        input.addContent(getInput());
        root.addContent(input);

        Element label = new Element("label");
        // Requires the parent to be a FormBeanClass, otherwise a ClassCastException is thrown. For
        // form "loginForm" and property "user" the key is "loginForm.user".
        if (i18n) {
            label.addContent("<bean:message key=\"" + ((FormBeanClass) parent).getConfig().getName() + "." + getName()
                    + "\"/>");
        } else {
            label.addContent(getName());
        }
        root.addContent(label);

        // The tag and label come before the elements added by the superclass.
        super.addExtraInfo(root);
    }

}
