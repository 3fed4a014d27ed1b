package org.brivavik.xslgen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * This class represents a Java method object.
 */
public class JavaMethod extends JavaElement {

    /**
     * Owning class; the constructors register the new method with it, and types are passed through
     * its clean().
     */
    private JavaClass parent;

    private String m_name;
    private List m_parameters;
    private List m_exceptions;

    private String m_return = "void";
    private String m_body;

    /**
     * Constructs a new java method object.
     *
     * @param parent
     * @param name
     */
    public JavaMethod(JavaClass parent, String name) {

        // sanity checks
        if (parent == null) {
            throw new IllegalArgumentException("parent cannot be null.");
        }
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null.");
        }

        // parent must be assigned before setReturn, because setReturn passes the type through
        // parent.clean().
        this.parent = parent;
        // Constructing the method is enough to add it to the class; callers do not add it again.
        parent.addMethods(this);
        setReturn("void");
        setName(name);
    }

    /**
     * Constructs a new java method object.
     *
     * @param parent
     * @param returnType
     * @param name
     */
    public JavaMethod(JavaClass parent, String returnType, String name) {
        // sanity checks
        if (parent == null) {
            throw new IllegalArgumentException("parent cannot be null.");
        }
        if (returnType == null) {
            throw new IllegalArgumentException("returnType cannot be null.");
        }
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null.");
        }

        this.parent = parent;
        parent.addMethods(this);
        setReturn(returnType);
        setName(name);
    }

    /**
     * Returns the body
     *
     * @return The body
     */
    public String getBody() {
        // A missing body reads as "", so toElement always writes a body element.
        return(m_body == null) ? "" : m_body;
    }

    /**
     * Returns the exceptions
     *
     * @return The exceptions
     */
    public List getExceptions() {
        // Created on first read; callers get the live list, so additions made through it become
        // part of the method.
        if (m_exceptions == null) {
            m_exceptions = new ArrayList();
        }
        return m_exceptions;
    }

    /**
     * Returns the name
     *
     * @return The name
     */
    public String getName() {
        return m_name;
    }

    /**
     * Returns the parameters
     *
     * @return The parameters
     */
    public List getParameters() {
        // Created on first read; the live list is returned. Each entry is a single "type name"
        // string.
        if (m_parameters == null) {
            m_parameters = new ArrayList();
        }
        return m_parameters;
    }

    /**
     * Returns the return
     *
     * @return The return
     */
    public String getReturn() {
        return m_return;
    }

    /**
     * Sets the body
     *
     * @param m_body The body.
     */
    public void setBody(String m_body) {
        this.m_body = m_body;
    }

    /**
     * Adds an exception to the method
     *
     * @param m_exceptions The exception type.
     */
    public void addExceptions(String m_exceptions) {
        if (this.m_exceptions == null) {
            this.m_exceptions = new ArrayList();
        }
        this.m_exceptions.add(parent.clean(m_exceptions));
    }

    /**
     * Sets the name
     *
     * @param m_name The name.
     */
    protected void setName(String m_name) {
        this.m_name = m_name;
    }

    /**
     * Adds a parameter to the method
     *
     * @param m_parameterType The parameter type.
     */
    public void addParameter(String m_parameterType) {
        String p = parent.clean(m_parameterType);
        // The name is the cleaned type with its first letter lowered: "LoginForm" gives "LoginForm
        // loginForm". An empty cleaned type throws StringIndexOutOfBoundsException.
        addParameter(p, Character.toLowerCase(p.charAt(0)) + p.substring(1));
    }

    /**
     * Adds a parameter to the method
     *
     * @param m_parameterType The parameter type.
     */
    public void addParameter(String m_parameterType, String m_parameterName) {
        if (m_parameters == null) {
            m_parameters = new ArrayList();
        }
        // Stored as one "type name" string; comment providers split on the first space to recover
        // the name.
        m_parameters.add(parent.clean(m_parameterType) + " " + m_parameterName);
    }

    /**
     * Sets the return
     *
     * @param m_return The return.
     */
    protected void setReturn(String m_return) {
        this.m_return = parent.clean(m_return);
    }

    /**
     * Converts the JavaMethod into a JDOM Element in DTD form.
     *
     * @return An Element representing the method
     */
    public Element toElement() {
        // Create the root element structure
        Element method = new Element("method");
        // The comment is fetched at conversion time so it reflects the parameters, return type and
        // exceptions as they are now.
        setCommentFromProvider(parent.getCommentProvider().getMethodComment(this));
        addCommon(method);

        // Create the return type element
        Element returnE = new Element("return");
        returnE.addContent(getReturn());
        method.addContent(returnE);

        // Create the method name element
        Element name = new Element("name");
        name.addContent(getName());
        method.addContent(name);

        // Create the parameters
        Element parameters = new Element("parameters");
        // Each parameter element is named "name" but holds the whole "type name" string. With no
        // parameters, an empty parameters element is still written.
        for (Iterator i = getParameters().iterator(); i.hasNext();) {
            Element parameter = new Element("name");
            parameter.addContent((String) i.next());
            parameters.addContent(parameter);
        }
        method.addContent(parameters);

        // Create the exceptions
        Element exceptions = new Element("throws");
        // With no exceptions, an empty throws element is still written.
        for (Iterator i = getExceptions().iterator(); i.hasNext();) {
            Element exception = new Element("name");
            exception.addContent((String) i.next());
            exceptions.addContent(exception);
        }
        method.addContent(exceptions);

        // Create the body
        Element body = new Element("body");
        body.addContent(getBody());
        method.addContent(body);
        // Subclasses append their own elements here, after the body.
        addExtraInfo(method);

        return method;
    }

}
