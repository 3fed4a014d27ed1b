package org.brivavik.xslgen.struts;

import org.brivavik.xslgen.JavaClass;
import org.brivavik.xslgen.JavaMethod;

/**
 * Plug-in class implementing the provider's plug-in interface; init and destroy are added when it
 * is constructed.
 */
public class PlugInClass extends JavaClass {

    /**
     * The constructor sets it to its provider before addInitMethod reads it.
     */
    private IStrutsContentProvider contentProvider = new DefaultStrutsDictionaryProvider();

    /**
     * Constructs a PlugInClass object.
     */
    public PlugInClass(IStrutsContentProvider contentProvider, String name) {
        this.contentProvider = contentProvider;
        // super is called because this class's setters throw.
        super.setName(name);
        super.addInterfaces(contentProvider.getPlugInInterface());
        addInitMethod();
        addDestroyMethod();
    }

    /**
     * @see org.brivavik.xslgen.JavaClass#setName(java.lang.String)
     */
    @Override
    public void setName(String className) {
        throw new UnsupportedOperationException("setName not supported in ActionClass.");
    }

    /**
     * @see org.brivavik.xslgen.JavaClass#setSuperclass(java.lang.String)
     */
    @Override
    public void setSuperclass(String className) {
        throw new UnsupportedOperationException("setSuperclass not supported in ActionClass.");
    }

    /**
     * Adds the init method to the class
     */
    private void addInitMethod() {
        JavaMethod m = new JavaMethod(this, "void", "init");
        m.addParameter(contentProvider.getActionServletClass(), "servlet");
        m.addParameter(contentProvider.getApplicationConfigClass(), "application");
        // init takes the servlet and application config and declares ServletException.
        m.addExceptions("javax.servlet.ServletException");
        invalidateMethod(m);
    }

    /**
     * Adds the destroy method to the class
     */
    private void addDestroyMethod() {
        // destroy takes no parameters, returns void and declares nothing.
        JavaMethod m = new JavaMethod(this, "void", "destroy");
        invalidateMethod(m);
    }
}
