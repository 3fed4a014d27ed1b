/*
 * Adapts a Struts form property for an editor, adding a class name, set-property entries, a parent
 * link, an error flag and an HTML input type that appears only in toString. validate checks a name
 * and type typed into a dialog against the other entries of a list and returns a numeric code.
 * setType expands a few short Java type names to fully qualified ones before storing them.
 * toElement builds a "form-property" element, and updateElement writes className, name, type and
 * initial into it, comparing className and initial with defaultConfig.
 */
package org.brivavik.struts.config;

import com.privavik.eclipse.core.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.jdom.Element;

/**
 * Wrapper class for org.apache.struts.config.FormPropertyConfig
 */

public class FormPropertyConfig extends org.apache.struts.config.FormPropertyConfig implements ConfigWriter{

     /**
     * The default configuration for this bean.
     */
    protected static final FormPropertyConfig defaultConfig = new FormPropertyConfig();

	private static int ID=0;
	/**
	 * Each construction, including defaultConfig's, takes the counter's current value as its id
	 * and then increments it.
	 */
	private String id=(ID++)+"";
	
	/**
	 * Form property input type
	 */
	private String input="text";
	
	public FormPropertyConfig ()
	{
		super();
	}	
	
		

	private boolean error;

	/**
	 * Returns 0 if the values are valid, 1 if name or type is missing,
	 * 2 if the name is already used, 3 if the name is no valid identifier,
	 * 4 if the name does not start lowercase.
	 */
	public int validate(String name,String type,ListDialogField propertyList,int selectedIndex)
	{
		// This local flag shadows the field. The checks run in the order 1, 2, 3, 4, and the first
		// failing one decides the result; passing this check guarantees that name has a first
		// character for charAt(0) below.
		boolean error=Util.isNullOrEmpty(name)|| Util.isNullOrEmpty(type);
		if (error)
		{
			setError(error);
			return 1;
		}
		for (int i=0;i<propertyList.getSize();i++)
				{
					// Skips the entry being edited so it does not clash with itself; an index
					// outside the list compares against every entry.
					if (i!=selectedIndex)
					{
						ConfigWriter config=(ConfigWriter)propertyList.getElement(i);
						if (config.getStrutsKeyValue().equals(name))
						{
							setError(true);
							return 2;
						}
					}
				}
				// check if first and/or all characters written uppercase if letter
				char sChar=name.charAt(0);
				// JavaConventions.validateIdentifier rejects names that are not legal Java
				// identifiers, such as "2nd" or "first name".
				if (!JavaConventions.validateIdentifier(name).isOK())
				{
					setError(true);
					return 3;
				}
				else
				{	
				// Code 4 applies only when the first character is a letter that is not lowercase
				// and the name is not all uppercase. Traces: "userName" passes, "UserName" returns
				// 4, "URL" equals its uppercase form and passes, and "_count" does not start with
				// a letter and passes.
				String test=name.toUpperCase();
				if (!name.equals(test) && Character.isLetter(sChar) &&!Character.isLowerCase(sChar))
				{
					setError(true);
					return 4;
				}
				}
		setError(false);
		return 0;
		
	}

	public void setError(boolean error) {
			this.error = error;
		}

	public boolean isError() {
		return error;
		}
		
		public String getId() {
			return id;
		}
	
	protected Map setproperties = new HashMap();
 	
	protected String clazzName;

    public String getClassName() {

        return (this.clazzName);

    }


    public void setClassName(String theClassName) {

        if (configured)
            throw new IllegalStateException("Configuration is frozen");
        this.clazzName = theClassName;

    }
	
	public SetPropertyConfig findSetPropertyConfig(String name) {
		return ((SetPropertyConfig) setproperties.get(name));
	}

	public SetPropertyConfig[] findSetPropertyConfigs() {
		SetPropertyConfig results[] = new SetPropertyConfig [setproperties.size()];
		return ((SetPropertyConfig[]) setproperties.values().toArray(results));
	}
	
	public void setType(String type)
	{
		// Maps String, Boolean, Integer and Double to java.lang, BigInteger and BigDecimal to
		// java.math, and Date to java.util, so "Date" becomes "java.util.Date". Other values,
		// including null and names that are already qualified, pass through unchanged.
		if (type!=null && type.equals("String"))
			type="java.lang."+type;
		if (type!=null && type.equals("Boolean"))
			type="java.lang."+type;
		if (type!=null && type.equals("Integer"))
			type="java.lang."+type;
		if (type!=null && type.equals("Double"))
			type="java.lang."+type;
		if (type!=null && type.equals("BigInteger"))
			type="java.math."+type;
		if (type!=null && type.equals("BigDecimal"))
			type="java.math."+type;	
		if (type!=null && type.equals("Date"))
		  type="java.util."+type;	
		super.setType(type);

	}
	
	public void removeSetPropertyConfig(SetPropertyConfig config) {

		if (configured)
			throw new IllegalStateException("Configuration is frozen");
		setproperties.remove(config.getProperty());

	}
	
	public void removeSetPropertyConfigs() {

				if (configured)
					throw new IllegalStateException("Configuration is frozen");
				 // Empties every set-property entry at once, with the same frozen check as the
				 // single remove.
				 setproperties.clear();

			}
	
    public void addSetPropertyConfig(SetPropertyConfig config) {
    	// The parent link is set before the frozen check, so it remains set even when the call
    	// throws.
    	config.setParent(this);

		if (configured)
			throw new IllegalStateException("Configuration is frozen");
		setproperties.put(config.getProperty(), config);
	}
	
	
			private Object parent;
	
	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}
	
		public Element toElement(int version)
		{
			 Element formProperty=new Element("form-property");
			 updateElement(version,formProperty);
			 return formProperty;
			
		}

	public void updateElement(int version,Element formProperty) {

		ApplicationConfig.updateAttribute(formProperty,"className",getClassName(),defaultConfig.getClassName());

		ApplicationConfig.updateAttribute(formProperty,"name",getName());

		ApplicationConfig.updateAttribute(formProperty,"type",getType());

		
		ApplicationConfig.updateAttribute(formProperty,"initial",getInitial(),defaultConfig.getInitial());			
		
	}
	
	public String getStrutsKeyDefaultValue() {
		return defaultConfig.getStrutsKeyValue();
	}

	/**
	 * The property name is the identity that validate compares across entries.
	 */
	public String getStrutsKeyValue() {
		return getName();
	}

	public String getStrutsKeyName() {
		return "name";
	}
	
	
		public SetPropertyConfig changeSetProperyName(String propertyId) throws ApplicationConfigException {
			
			// Looks up the entry by the name it was stored under; if another entry already holds
			// its current name, ApplicationConfigException is thrown, otherwise the entry is moved
			// to that key.
			SetPropertyConfig property=(SetPropertyConfig)setproperties.get(propertyId);
			if (!propertyId.equals(property.getProperty()) && findSetPropertyConfig(property.getProperty())!=null)
			 throw new ApplicationConfigException(ApplicationConfigException.EXIST,property);
			
				setproperties.remove(propertyId);
			setproperties.put(property.getProperty(),property);
			
			return property;
		}
	
	
	public String getInput()
	{
		return input;
	}
	public void setInput(String input)
	{
		this.input=input;
		
	}
	
		public String toString()
		{
			// Example: name "age", type "java.lang.Integer" and input "text" give "age -
			// [java.lang.Integer] <html:text/>".
			return getName()+" - ["+getType()+"]"+" <html:"+getInput()+"/>";
		}
}
