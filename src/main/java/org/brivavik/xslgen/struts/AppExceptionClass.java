/*
 * Builds the Java class model for an application exception, taking its name and the provider's
 * exception superclass, and generates a one-argument constructor when the model is created.
 */
package org.brivavik.xslgen.struts;

import org.brivavik.xslgen.JavaClass;
import org.brivavik.xslgen.JavaMethod;

public class AppExceptionClass extends JavaClass {

    /**
     * Constructs an AppExceptionClass object.
     */
    public AppExceptionClass(IStrutsContentProvider contentProvider, String name) {
        // The superclass setters are used because this class's overrides throw, which leaves name
        // and superclass fixed after construction.
        super.setName(name);
        super.setSuperclass(contentProvider.getAppExceptionClass());
        // AppException has no constructor without arguments, so this one hands the message key on.
        JavaMethod constructor = new JavaMethod(this, "", getName());
        constructor.setComment("Constructs the exception for the given message key.\n@param key the message key");
        constructor.addParameter("String", "key");
        constructor.setBody("super(key);");
    }

    /**
     * @see org.brivavik.xslgen.JavaClass#setName(java.lang.String)
     */
    @Override
    public void setName(String className) {
        // Any call made after construction throws UnsupportedOperationException.
        throw new UnsupportedOperationException("setName not supported in ActionClass.");
    }

    /**
     * @see org.brivavik.xslgen.JavaClass#setSuperclass(java.lang.String)
     */
    @Override
    public void setSuperclass(String className) {
        throw new UnsupportedOperationException("setSuperclass not supported in ActionClass.");
    }
}
