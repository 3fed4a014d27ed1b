/*
 * Builds Struts model objects for actions, form beans, exceptions and plug-ins from their configs,
 * and writes them out. Each Java model is given the source file writer and written immediately.
 * Form beans can also be written as a JSP page through the resource writer. Which methods an
 * action or form bean gets is chosen by an int array whose entries are compared with HTTPX and X,
 * and arrays of the wrong length are rejected.
 */
package com.privavik.struts.velocity;

import org.apache.struts.config.ExceptionConfig;
import org.apache.struts.config.PlugInConfig;
import org.brivavik.eclipse.project.Properties;
import org.brivavik.struts.config.ActionConfig;
import org.brivavik.struts.config.FormBeanConfig;
import org.brivavik.struts.config.FormPropertyConfig;
import org.brivavik.xslgen.ISourceFileWriter;
import org.brivavik.xslgen.JavaClass;
import org.brivavik.xslgen.struts.ActionClass;
import org.brivavik.xslgen.struts.AppExceptionClass;
import org.brivavik.xslgen.struts.DefaultStrutsDictionaryProvider;
import org.brivavik.xslgen.struts.FormBeanClass;
import org.brivavik.xslgen.struts.IStrutsContentProvider;
import org.brivavik.xslgen.struts.PlugInClass;
import org.brivavik.xslgen.struts.StrutsProperty;

public class VelocityStrutsGenerator {
	
	/**
	 * Entry value in a methods array that selects the addHttp... variants.
	 */
	public static final int HTTPX = 5534;
	/**
	 * Entry value in a methods array that selects the plain addMethod, addValidateMethod and
	 * addResetMethod variants.
	 */
	public static final int X = 7654;
	/**
	 * Content provider given to every model built afterwards, except plain exceptions. It can be
	 * replaced with setStrutsContentProvider.
	 */
	private IStrutsContentProvider strutsContentProvider = new DefaultStrutsDictionaryProvider();

	private ISourceFileWriter sourceFileWriter;
	private ISourceFileWriter resourceFileWriter;

	public VelocityStrutsGenerator(
		ISourceFileWriter sourceFileWriter, ISourceFileWriter resourceFileWriter) {
		super();
		this.sourceFileWriter = sourceFileWriter;
		this.resourceFileWriter = resourceFileWriter;
	}

	public void setStrutsContentProvider(IStrutsContentProvider strutsContentProvider) {
		this.strutsContentProvider = strutsContentProvider;
	}
	
	/**
	 * methods must hold exactly two entries. methods[0] equal to HTTPX adds the HTTP method, and
	 * methods[1] equal to X adds the plain one, both for the given version. For example, {HTTPX,
	 * 0} adds only the HTTP method; both or neither are also possible. Null or any other length
	 * throws IllegalArgumentException before anything is built.
	 */
	public ActionClass createAction(ActionConfig config, FormBeanConfig form, int[] methods, int version) throws Exception {
		if ((methods != null) && (methods.length == 2)) {
			ActionClass javaDump = new ActionClass(strutsContentProvider, config, form);
			if (methods[0] == HTTPX)
				javaDump.addHttpMethod(version);
			if (methods[1] == X)
				javaDump.addMethod(version);			
			javaDump.setSourceFileWriter(sourceFileWriter);
			javaDump.write();
			return javaDump;
		}
		throw new IllegalArgumentException("methods[] must contain 2 elements."); //$NON-NLS-1$
	}	
	
	/**
	 * Same as the overload above, except that the action is built without a form bean.
	 */
	public ActionClass createAction(ActionConfig config, int[] methods, int version) throws Exception {
		if ((methods != null) && (methods.length == 2)) {
			ActionClass javaDump = new ActionClass(strutsContentProvider, config, null);
			if (methods[0] == HTTPX)
				javaDump.addHttpMethod(version);
			if (methods[1] == X)
				javaDump.addMethod(version);			
			javaDump.setSourceFileWriter(sourceFileWriter);
			javaDump.write();
			return javaDump;
		}
		throw new IllegalArgumentException("methods[] must contain 2 elements."); //$NON-NLS-1$
	}
	
	/**
	 * methods must hold four entries, checked by position. [0] equal to HTTPX adds the HTTP
	 * validate method and [1] equal to HTTPX the HTTP reset method. [2] equal to X adds the plain
	 * validate method and [3] equal to X the plain reset method. Both reset methods receive
	 * !shouldGenClass.
	 */
	public FormBeanClass createActionForm(FormBeanConfig config, int[] methods, String jsp, String actionPath, boolean shouldGenClass, boolean i18n) throws Exception {
		FormBeanClass javaDump = new FormBeanClass(strutsContentProvider, config, actionPath, Properties.getStrutsVersion());
	
		if ((methods != null) && (methods.length == 4 )) {		
			if (methods[0] == HTTPX)
				javaDump.addHttpValidateMethod();
			if (methods[1] == HTTPX)
				javaDump.addHttpResetMethod(!shouldGenClass);			
			if (methods[2] == X)
				javaDump.addValidateMethod();
			if (methods[3] == X)
				javaDump.addResetMethod(!shouldGenClass);	
		}
		else
			throw new IllegalArgumentException("methods[] must contain 4 element."); //$NON-NLS-1$			
					
		// Each form property becomes a StrutsProperty of the bean. An initial value becomes its
		// initializer only when it is non-null and not blank.
		if (config.findFormPropertyConfigs() != null) {
			Object fields[] = config.findFormPropertyConfigs();
			String quote = ""; //$NON-NLS-1$
			for (int i = 0; i < fields.length; i++) {
				quote = ""; //$NON-NLS-1$
				FormPropertyConfig property = (FormPropertyConfig)fields[i]; 
				// String-typed properties get their escaped initial value wrapped in double quotes
				// unless the initial is the literal "null". For example, type String with initial
				// Bob gives "Bob" in quotes, while type int with initial 5 stays 5, and initial
				// "null" stays null.
				if (("java.lang.String".equals(property.getType())  //$NON-NLS-1$
						|| "String".equals(property.getType())) //$NON-NLS-1$
						&& (!"null".equals(property.getInitial()))) { //$NON-NLS-1$
					quote = "\""; //$NON-NLS-1$
				} 
				StrutsProperty jp = new StrutsProperty(javaDump, property.getType(), property.getName(), property.getInput(), i18n);
				if ((property.getInitial() != null)	&& (!property.getInitial().trim().equals(""))) { //$NON-NLS-1$
					jp.setInitializer(new StringBuffer(String.valueOf(quote)).append(VelocityStrutsGenerator.resolveString(property.getInitial())).append(quote).toString());
				}				
			}
		}
	
		// The class file is written only on request. The JSP is written after all properties are
		// attached, so the template sees them.
		if (shouldGenClass) {
			javaDump.setSourceFileWriter(sourceFileWriter);
			javaDump.write();
		}
		if (jsp != null)
			createJspForm(javaDump, jsp);	
		
		return javaDump;
	}

	public void createJspForm(FormBeanClass formBeanClass, String jsp) throws Exception {
		// The path must be set first, because the resource writer reads it during write.
		resourceFileWriter.setResourcePath(jsp);
		resourceFileWriter.write(formBeanClass);
	}

	/**
	 * An all-zero array matches neither HTTPX nor X, which is why no methods are added.
	 */
	public void createJspForm(FormBeanConfig config, String jsp, String actionPath) throws Exception {
		// The bean model with its properties, no methods and no class file.
		createActionForm(config, new int[4], jsp, actionPath, false, false);
	}

	/**
	 * A plain exception class named after the config type, with java.lang.Exception as superclass;
	 * the content provider is not used.
	 */
	public JavaClass createException(ExceptionConfig config) throws Exception {
		JavaClass javaDump = new JavaClass();
		javaDump.setName(config.getType());
		javaDump.setSuperclass("java.lang.Exception"); //$NON-NLS-1$
		javaDump.setSourceFileWriter(sourceFileWriter);
		javaDump.write();
		return javaDump;
	}

	public AppExceptionClass createAppException(ExceptionConfig config) throws Exception {
		AppExceptionClass javaDump = new AppExceptionClass(strutsContentProvider, config.getType());
		javaDump.setSourceFileWriter(sourceFileWriter);
		javaDump.write();
		return javaDump;
	}

	public ISourceFileWriter getJavaSourceFileWriter() {
		return sourceFileWriter;
	}

	public IStrutsContentProvider getStrutsContentProvider() {
		return strutsContentProvider;
	}

	/**
	 * Replaces the writer used for Java models created after this call.
	 */
	public void setJavaFileWriter(ISourceFileWriter sourceFileWriter) {
		this.sourceFileWriter = sourceFileWriter;
	}

	/**
	 * Returns "" for null and returns "null" unchanged. Otherwise it puts a backslash before each
	 * double quote and each backslash, e.g. a"b\c becomes a\"b\\c, so the value can sit inside a
	 * Java string literal.
	 */
	public static String resolveString(String str) {
		
		if (str == null)
			return ""; //$NON-NLS-1$

		// Null
		if (str.equals("null")) { //$NON-NLS-1$
				return "null"; //$NON-NLS-1$
			}
			
			// Escape quotes and backslashes
			StringBuffer results = new StringBuffer();		

			int i = 0;

			for (i=0; i<str.length(); i++) {
				if (str.charAt(i) == '\"') {
					results.append("\\");	 //$NON-NLS-1$
				}
			if (str.charAt(i) == '\\') {
				results.append("\\");	 //$NON-NLS-1$
			}
				results.append(str.charAt(i));
			}
			return results.toString();			
		}

	public PlugInClass createPlugIn(PlugInConfig config) throws Exception {
		PlugInClass javaDump = new PlugInClass(strutsContentProvider, config.getClassName());
		javaDump.setSourceFileWriter(sourceFileWriter);
		javaDump.write();
		return javaDump;
	}

	/**
	 * Replaces the writer used by createJspForm.
	 */
	public void setRessourceFileWriter(ISourceFileWriter ressourceFileWriter) {
		this.resourceFileWriter = ressourceFileWriter;
	}
}
