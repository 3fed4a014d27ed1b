/*
 * Adapts a Struts form bean for an editor, adding a class name, set-property entries, a superclass
 * name, an error flag and the first non-empty name given. toElement builds a "form-bean" element,
 * fills it through updateElement, and then passes it to ApplicationConfig.order. Set-property and
 * form-property entries are kept in maps keyed by their names. A renamed entry therefore has to be
 * moved with changeSetProperyName or changeFormPropertyName, called with the name it was stored
 * under.
 */
package org.brivavik.struts.config;

import com.privavik.eclipse.core.util.Util;

import java.util.HashMap;

import org.brivavik.eclipse.StrutsVersions;
import org.jdom.Element;

/**
 * Wrapper class for org.apache.struts.config.FormBeanConfig
 */
public class FormBeanConfig extends org.apache.struts.config.FormBeanConfig implements ConfigWriter{ 
	
	/**
	 * The default configuration for this bean.
	 */
	protected static final FormBeanConfig defaultConfig = new FormBeanConfig ();
	
	
	private static int ID=0;
	/**
	 * Each construction, including defaultConfig's, takes the counter's current value as its id
	 * and then increments it.
	 */
	private String id=(ID++)+"";
	/**
	 * The original form bean name used on first setName usage
	 */ 
	private String originalName;
	/**
	 * the parent class of the form bean
	 */
	private String superclass;
	//test if bean has syntax errors
	private boolean error;

	protected String clazzName;

	public String getClassName() {

		return (this.clazzName);

	}

	public void setClassName(String theClassName) {

		if (configured)
			throw new IllegalStateException("Configuration is frozen");
		this.clazzName = theClassName;

	}

	public void setError(boolean error) {
		this.error = error;
	}

	public boolean isError() {
		return error;
	}

	public void removeFormPropertyConfigs() {
		// Clears the inherited formProperties map directly; unlike removeSetPropertyConfig, it
		// does not consult configured.
		formProperties.clear();
	}
	

	
		public String getId() {
			return id;
		}
		
		protected HashMap setproperties = new HashMap();

	public SetPropertyConfig findSetPropertyConfig(String name) {
		return ((SetPropertyConfig) setproperties.get(name));
	}

	public SetPropertyConfig[] findSetPropertyConfigs() {
		SetPropertyConfig results[] = new SetPropertyConfig [setproperties.size()];
		return ((SetPropertyConfig[]) setproperties.values().toArray(results));
	}

	public void removeSetPropertyConfig(SetPropertyConfig config) {

		if (configured)
			throw new IllegalStateException("Configuration is frozen");
		setproperties.remove(config.getProperty());

	}

    public void addSetPropertyConfig(SetPropertyConfig config) {
    	// The parent link is set before the frozen check, so it remains set even when the call
    	// throws.
    	config.setParent(this);

		if (configured)
			throw new IllegalStateException("Configuration is frozen");
		setproperties.put(config.getProperty(), config);
	}
	
    public void addFormPropertyConfig(FormPropertyConfig config) {
    	// Links the property back to this bean before the inherited add stores it under its name.
    	config.setParent(this);

		super.addFormPropertyConfig(config);
	}

		public Element toElement(int version)
		{
			 Element formBean=new Element("form-bean");
			 updateElement(version,formBean);
			 ApplicationConfig.order(formBean);
			 return formBean;
			 
		}

			public void updateElement(int version,Element formBean) {

				ApplicationConfig.updateAttribute(formBean,"name",getName());

				ApplicationConfig.updateAttribute(formBean,"type",getType());

				// className is compared with defaultConfig's value; name and type are written
				// without a default.
				ApplicationConfig.updateAttribute(formBean,"className",getClassName(),defaultConfig.getClassName());		
				
				ApplicationConfig.update(version,formBean,findSetPropertyConfigs(),null,"set-property");		
												
				// Form-property children are written only for versions above
				// StrutsVersions.VERSION10; set-property children are written for every version.
				if (version>StrutsVersions.VERSION10)
				ApplicationConfig.update(version,formBean,findFormPropertyConfigs(),null,"form-property");
				
			}
			

	public String getStrutsKeyDefaultValue() {
		return defaultConfig.getStrutsKeyValue();
	}

	public String getStrutsKeyValue() {
		return getName();
	}

	public String getStrutsKeyName() {
		return "name";
	}

	
		public SetPropertyConfig changeSetProperyName(String propertyId) throws ApplicationConfigException {
			
			SetPropertyConfig property=(SetPropertyConfig)setproperties.get(propertyId);
			if (!propertyId.equals(property.getProperty()) && findSetPropertyConfig(property.getProperty())!=null)
			 throw new ApplicationConfigException(ApplicationConfigException.EXIST,property);	
				setproperties.remove(propertyId);
			setproperties.put(property.getProperty(),property);
			
			return property;
		}

		public FormPropertyConfig changeFormPropertyName(String propertyId) throws ApplicationConfigException {
			
			// Example: a property stored under "email" and renamed to "mail" is moved to the new
			// key, unless another property is already stored under "mail", in which case
			// ApplicationConfigException with EXIST is thrown.
			FormPropertyConfig property=(FormPropertyConfig)formProperties.get(propertyId);
			if (!propertyId.equals(property.getName()) && findFormPropertyConfig(property.getName())!=null)
			 throw new ApplicationConfigException(ApplicationConfigException.EXIST,property);
			
				formProperties.remove(propertyId);
			formProperties.put(property.getName(),property);
			
			return property;
		}

	public void setName(String theName) {
		// originalName is taken on the first call with a non-empty name, so a null or empty first
		// name is replaced by the next name given.
		if (Util.isNullOrEmpty(getOriginalName()))
		originalName=theName;
		super.setName(theName);
	}

	public String getOriginalName() {
		return originalName;
	}
	
	public boolean hasOriginalName()
	{
		return !Util.isNullOrEmpty(getOriginalName());
	}

	public String getSuperclass() {
		return superclass;
	}
	
	public void setSuperclass(String theString) {
		 this.superclass=theString;
	}

	/**
	 * True only for a non-null, non-empty superclass name.
	 */
	public boolean hasSuperclass() {
		return !Util.isNullOrEmpty(getSuperclass());
	}
}
