/*
 * Builds the Java class model for a Struts action from its ActionConfig. Name and superclass are
 * fixed at construction, and an inner comment provider turns the action, its exception handlers
 * and its forwards into XDoclet tags. Callers then add an execute or perform method through
 * addMethod or addHttpMethod, which pick the signature by Struts version. Each method registers
 * itself with this class through the JavaMethod constructor and gets a form-cast body from
 * addFormCast when the action names a form. When the model is rendered, JavaMethod.toElement asks
 * this provider for each method comment.
 */
package org.brivavik.xslgen.struts;

import com.privavik.eclipse.core.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.config.ExceptionConfig;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.ForwardConfig;
import org.brivavik.eclipse.StrutsVersions;
import org.brivavik.struts.config.ActionConfig;
import org.brivavik.xslgen.ICommentProvider;
import org.brivavik.xslgen.JavaAttribute;
import org.brivavik.xslgen.JavaClass;
import org.brivavik.xslgen.JavaMethod;

public class ActionClass extends JavaClass {

    /**
     * Action mapping read by the constructor and by the inner comment provider; its name decides
     * whether addFormCast writes a body.
     */
    private ActionConfig config;
    private FormBeanConfig form;
    /**
     * Supplies the type names for ActionForward, ActionMapping and ActionForm that the add methods
     * put into the generated signatures.
     */
    private IStrutsContentProvider contentProvider = new DefaultStrutsDictionaryProvider();

    /**
     * Inner and non-static, so it reads the enclosing action's config field rather than anything
     * from the JavaClass it is handed.
     */
    class XDocletCommentProvider implements ICommentProvider {

        public String getClassComment(JavaClass javaClass) {
            StringBuffer sb = new StringBuffer();
            
            // Header line stamped with the current date in MM-dd-yyyy form, followed by a blank
            // line and the XDoclet heading.
            sb.append("\nMyEclipse Struts\nCreation date: " + new SimpleDateFormat("MM-dd-yyyy").format(new Date()) + "\n");
            sb.append("\n \nXDoclet definition:\n");
            
            // Xdoclet definition
            appendXDocletAction(sb, config);
            
            // Tags follow in a fixed order: one @struts.action line, then one
            // @struts.action-exception line per exception config, then one @struts.action-forward
            // line per forward.
            ExceptionConfig[] exceptions = config.findExceptionConfigs();
            for (int i = 0; i < exceptions.length; i++) {
                appendXDocletException(sb, exceptions[i]);
            }
            
            ForwardConfig[] forwards = config.findForwardConfigs();
            for (int i = 0; i < forwards.length; i++) {
                ForwardConfig forward = forwards[i];
                appendXDocletForward(sb, forward);
            }
            
            return sb.toString();
        }

        protected void appendXDocletAction(StringBuffer sb, ActionConfig action) {
            String path = "";
            if (action.getPath() != null) {
                path = " path=\"" + action.getPath() + "\"";
            }
            String name = "";
            if (action.getName() != null) {
                name = " name=\"" + action.getName() + "\"";
            }
            String attribute = "";
            if (action.getAttribute() != null && !action.getAttribute().equals(action.getName())) {
                attribute = " attribute=\"" + action.getAttribute() + "\"";
            }
            String input = "";
            if (action.getInput() != null) {
                input = " input=\"" + action.getInput() + "\"";
            }
            String parameter = "";
            if (action.getParameter() != null) {
                parameter = " parameter=\"" + action.getParameter() + "\"";
            }
            String scope = "";
            if (!Util.isNullOrEmpty(action.getScope()) && !"session".equals(action.getScope())) {
                scope = " scope=\"" + action.getScope() + "\"";
            }
            String prefix = "";
            if (action.getPrefix() != null) {
                prefix = " prefix=\"" + action.getPrefix() + "\"";
            }
            String suffix = "";
            if (action.getSuffix() != null) {
                suffix = " suffix=\"" + action.getSuffix() + "\"";
            }
            String unknown = "";
            // Booleans are written only when true, so the value in the tag is always the text
            // true.
            if (action.getUnknown()) {
                unknown = " unknown=\"" + action.getUnknown() + "\"";
            }
            String validate = "";
            if (action.getValidate()) {
                validate = " validate=\"" + action.getValidate() + "\"";
            }
            String roles = "";
            if (action.getRoles() != null) {
                roles = " roles=\"" + action.getRoles() + "\"";
            }
            
            sb.append("@struts.action" + path + name + attribute + input + parameter + scope + prefix + suffix + unknown + validate + roles + "\n");
        }
        
        /**
         * Same pattern for forwards: name and path appear when non-null, and redirect and
         * contextRelative appear only when true.
         */
        protected void appendXDocletForward(StringBuffer sb, ForwardConfig forward) {
            String name = "";
            if (forward.getName() != null) {
                name = " name=\"" + forward.getName() + "\"";
            }
            String path = "";
            if (forward.getPath() != null) {
                path = " path=\"" + forward.getPath() + "\"";
            }
            String redirect = "";
            if (forward.getRedirect()) {
                redirect = " redirect=\"" + forward.getRedirect() + "\"";
            }
            String contextRelative = "";
            if (forward.getContextRelative()) {
                contextRelative = " contextRelative=\"" + forward.getContextRelative() + "\"";
            }

            sb.append("@struts.action-forward" + name + path + redirect + contextRelative + "\n");
        }

        /**
         * Scope is left out only when it is exactly "request", and handler only when it is the
         * stock org.apache.struts.action.ExceptionHandler; any other value, null included, is
         * written out.
         */
        protected void appendXDocletException(StringBuffer sb, ExceptionConfig exception) {
            String key = "";
            if (exception.getKey() != null) {
                key = " key=\"" + exception.getKey() + "\"";
            }
            String type = "";
            if (exception.getType() != null) {
                type = " type=\"" + exception.getType() + "\"";
            }
            String path = "";
            if (exception.getPath() != null) {
                path = " path=\"" + exception.getPath() + "\"";
            }
            String scope = "";
            if (!"request".equals(exception.getScope())) {
                scope = " scope=\"" + exception.getScope() + "\"";
            }
            String handler = "";
            if (!"org.apache.struts.action.ExceptionHandler".equals(exception.getHandler())) {
                handler = " handler=\"" + exception.getHandler() + "\"";
            }
            String bundle = "";
            if (exception.getBundle() != null) {
                bundle = " bundle=\"" + exception.getBundle() + "\"";
            }
            sb.append("@struts.action-exception" + key + type + path + scope + handler + bundle + "\n");
        }
        
        public String getMethodComment(JavaMethod javaMethod) {
            StringBuffer comment = new StringBuffer(
                    "Method " + javaMethod.getName() + "\n");
            String[] splitarray = null;
            // add params to the comment (param_name)
            for (Iterator i = javaMethod.getParameters().iterator(); i.hasNext();) {
                splitarray = StringUtils.split(i.next().toString(), " ", 2);
                comment.append("@param " + splitarray[1].toString() + "\n");
            }

            // add return value to the comment
            if (!"void".equals(javaMethod.getReturn()))
                comment.append("@return " + javaMethod.getReturn() + "\n");

            // add exceptions to the comment
            for (Iterator i = javaMethod.getExceptions().iterator(); i.hasNext();) {
                comment.append("@throws " + i.next() + "\n");
            }
            return comment.toString();
        }

        /**
         * This provider gives attributes no comment text; it returns null for every attribute.
         */
        public String getAttributeComment(JavaAttribute javaAttribute) {
            return null;
        }
    }

    /**
     * Constructs an ActionClass object.
     * 
     * @param contentProvider
     *            Supplies the default superclass.
     * @param config
     *            The ActionConfig to convert into the java class.
     * @param form
     *            The form bean used by the action.
     */
    public ActionClass(IStrutsContentProvider contentProvider, ActionConfig config, FormBeanConfig form) {
        // The superclass setters are called because this class's own overrides throw. The name
        // comes from the action's type, and the superclass comes from the config when it declares
        // one, else from the provider argument.
        super.setName(config.getType());
        super.setSuperclass(config.hasSuperClass() ? config.getSuperClass() : contentProvider.getActionClass());
        this.config = config;
        this.form = form;
        // Registering the inner provider makes JavaMethod.toElement draw each method comment from
        // this action's config.
        setCommentProvider(new XDocletCommentProvider());
    }

    /**
     * @see org.brivavik.xslgen.JavaClass#setName(java.lang.String)
     */
    @Override
    public void setName(String className) {
        // The name is fixed at construction; any later call fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("setName not supported in ActionClass.");
    }

    /**
     * @see org.brivavik.xslgen.JavaClass#setSuperclass(java.lang.String)
     */
    @Override
    public void setSuperclass(String className) {
        // The superclass is likewise fixed at construction and cannot be changed afterwards.
        throw new UnsupportedOperationException("setSuperclass not supported in ActionClass.");
    }

    /**
     * Execute over HttpServletRequest and HttpServletResponse with no throws clause. The
     * JavaMethod constructor already adds the method to this class, so no further registration is
     * needed.
     */
    public void addHttpExecuteMethod() {
        JavaMethod m = new JavaMethod(this, contentProvider.getActionForwardClass(), "execute");
        m.addParameter(contentProvider.getActionMappingClass(), "mapping");
        m.addParameter(contentProvider.getActionFormClass(), "form");
        m.addParameter("javax.servlet.http.HttpServletRequest", "request");
        m.addParameter("javax.servlet.http.HttpServletResponse", "response");
        // A failure while building the cast body is caught, so the method stays in the class with
        // an empty body and invalidateMethod still runs.
        try {
            addFormCast(m);
        } catch (Exception e) {
        }
        invalidateMethod(m);
    }

    /**
     * Execute over ServletRequest and ServletResponse that declares java.lang.Exception.
     */
    public void addExecuteMethod() {
        JavaMethod m = new JavaMethod(this, contentProvider.getActionForwardClass(), "execute");
        m.addParameter(contentProvider.getActionMappingClass(), "mapping");
        m.addParameter(contentProvider.getActionFormClass(), "form");
        m.addParameter("javax.servlet.ServletRequest", "request");
        m.addParameter("javax.servlet.ServletResponse", "response");
        m.addExceptions("java.lang.Exception");
        try {
            addFormCast(m);
        } catch (Exception e) {
        }
        invalidateMethod(m);
    }

    /**
     * Perform over the HTTP request and response types, declaring IOException and then
     * ServletException.
     */
    public void addHttpPerformMethod() {
        JavaMethod m = new JavaMethod(this, contentProvider.getActionForwardClass(), "perform");
        m.addParameter(contentProvider.getActionMappingClass(), "mapping");
        m.addParameter(contentProvider.getActionFormClass(), "form");
        m.addParameter("javax.servlet.http.HttpServletRequest", "request");
        m.addParameter("javax.servlet.http.HttpServletResponse", "response");
        m.addExceptions("java.io.IOException");
        m.addExceptions("javax.servlet.ServletException");
        try {
            addFormCast(m);
        } catch (Exception e) {
        }
        invalidateMethod(m);
    }

    /**
     * Perform over ServletRequest and ServletResponse with the same two exceptions in the same
     * order.
     */
    public void addPerformMethod() {
        JavaMethod m = new JavaMethod(this, contentProvider.getActionForwardClass(), "perform");
        m.addParameter(contentProvider.getActionMappingClass(), "mapping");
        m.addParameter(contentProvider.getActionFormClass(), "form");
        m.addParameter("javax.servlet.ServletRequest", "request");
        m.addParameter("javax.servlet.ServletResponse", "response");
        m.addExceptions("java.io.IOException");
        m.addExceptions("javax.servlet.ServletException");
        try {
            addFormCast(m);
        } catch (Exception e) {
        }
        invalidateMethod(m);
    }

    /**
     * Sets a method body that casts and defines a form instance for easy field access.
     */
    public void addFormCast(JavaMethod m) {
        // When the action names no form, no cast is written, so the body stays unset and getBody
        // returns an empty string.
        if (config.getName() == null) {
            return;
        } else {
            String clazz = null;
            try {
                // The simple name is the text after the last dot, and the full type is imported.
                // With no dot, lastIndexOf gives -1 and the whole type is used. Example: type
                // app.forms.LoginForm with form name loginForm gives LoginForm loginForm =
                // (LoginForm) form;.
                clazz = form.getType().substring(form.getType().lastIndexOf(".") + 1);
                addImports(form.getType());
            } catch (Exception e) {
                // If that step throws, the cast falls back to the full type text.
                clazz = form.getType();
            }
            m.setBody(clazz + " " + form.getName() + " = (" + clazz + ") form;");
        }
    }

    /**
     * Adds the most common version of a commons action sub-class
     */
    public void addMethod(int version) {
        // VERSION10 gets perform; VERSION11, VERSION12 and VERSION13 get execute; any other value
        // adds no method.
        switch (version) {
        case StrutsVersions.VERSION10:
            addPerformMethod();
            break;
        case StrutsVersions.VERSION11:
        case StrutsVersions.VERSION12:
        case StrutsVersions.VERSION13:
            addExecuteMethod();
            break;
        default:
            break;
        }
    }

    /**
     * Adds the most common version of a HttpServlet subclass
     */
    public void addHttpMethod(int version) {
        // Same version mapping as addMethod, but with the HTTP request and response signatures.
        switch (version) {
        case StrutsVersions.VERSION10:
            addHttpPerformMethod();
            break;
        case StrutsVersions.VERSION11:
        case StrutsVersions.VERSION12:
        case StrutsVersions.VERSION13:
            addHttpExecuteMethod();
            break;
        default:
            break;
        }
    }
}
