/*
 * Adapts a Struts message-resources entry for an editor, adding a class name, set-property entries
 * and an error flag, and writes it as a "message-resources" element. updateElement compares
 * factory, key and null with the values of defaultConfig, a freshly constructed instance. It
 * writes parameter without a default and className against null, then adds set-property children.
 * The resource key is the identity that other list entries are compared by.
 */
package org.brivavik.struts.config;

import java.util.HashMap;

import org.jdom.Element;

/**
 * Wrapper class for org.apache.struts.config.MessageResourcesConfig
 */
public class MessageResourcesConfig extends org.apache.struts.config.MessageResourcesConfig
									implements ConfigWriter{
    /**
     * The default configuration for this bean.
     */
    protected static final MessageResourcesConfig defaultConfig = new MessageResourcesConfig();

	private static int ID=0;
	/**
	 * Each construction, including defaultConfig's, takes the counter's current value as its id
	 * and then increments it.
	 */
	private String id=(ID++)+"";
	public MessageResourcesConfig ()
	{
		super();
	}		

	private boolean error;
	
	public void setError(boolean error) {
			this.error = error;
		}

	public boolean isError() {
		return error;
		}
		
	protected String className;

	public String getClassName() {

		return (this.className);

	}

	   public void setClassName(String theClassName) {

	       // configured is inherited from the Struts base class; once it is set, the class name
	       // can no longer change.
	       if (configured)
	           throw new IllegalStateException("Configuration is frozen");
	       this.className = theClassName;

	   }
	 
	   
	/**
	 * Maps property name to SetPropertyConfig; adding an entry with an existing name replaces the
	 * earlier one, and iteration follows HashMap order.
	 */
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

		public String getId() {
			return id;
		}
	
		public String toString()
		{
			// Prefixes a fixed package-style literal to the inherited string form.
			return "com.cross.brivavik.struts.config."+super.toString();
		}

		public Element toElement(int version)
		{
			Element messageResources=new Element("message-resources");
			updateElement(version,messageResources);
			return messageResources;
		}

	public void updateElement(int version,Element messageResources) {

		ApplicationConfig.updateAttribute(messageResources,"className",getClassName(),null);
		
		ApplicationConfig.updateAttribute(messageResources,"factory",getFactory(),defaultConfig.getFactory());		

		ApplicationConfig.updateAttribute(messageResources,"key",getKey(),defaultConfig.getKey());

		ApplicationConfig.updateAttribute(messageResources,"null",getNull(),defaultConfig.getNull());		

		ApplicationConfig.updateAttribute(messageResources,"parameter",getParameter());		

		ApplicationConfig.update(version,messageResources,findSetPropertyConfigs(),null,"set-property");		
		

	}
	
	public String getStrutsKeyDefaultValue() {
		return defaultConfig.getStrutsKeyValue();
	}

	public String getStrutsKeyValue() {
		// The resource key serves as this entry's identity, and defaultConfig's key supplies
		// getStrutsKeyDefaultValue.
		return getKey();
	}

	public String getStrutsKeyName() {
		return "key";
	}

			public SetPropertyConfig changeSetProperyName(String propertyId) throws ApplicationConfigException {
				
				// Moves an entry stored under its old name, propertyId, to its current property
				// name, and throws ApplicationConfigException if another entry exists under
				// that name.
				SetPropertyConfig property=(SetPropertyConfig)setproperties.get(propertyId);
				if (!propertyId.equals(property.getProperty()) && findSetPropertyConfig(property.getProperty())!=null)
				 throw new ApplicationConfigException(ApplicationConfigException.EXIST,property);
				
					// Removing under the old id before putting under the current name means that
					// an unchanged name simply ends up back under the same key.
					setproperties.remove(propertyId);
				setproperties.put(property.getProperty(),property);
				
				return property;
			}
}
