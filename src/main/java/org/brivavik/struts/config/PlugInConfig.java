/*
 * Extends the Struts plug-in config with an editable map of set-property children, keyed by each
 * child's property, and writes itself as a JDOM plug-in element. The add and remove methods refuse
 * to run once the inherited configured flag is set. toElement creates the element, and
 * updateElement fills the className attribute and passes the children to ApplicationConfig.update.
 * Each instance takes an id from a class-wide counter, and the error flag is only stored for
 * callers.
 */
package org.brivavik.struts.config;

import java.util.HashMap;

import org.jdom.Element;

/**
 * Plug-in config ConfigWriterAdapter.
 *  
 */
public class PlugInConfig extends
		org.apache.struts.config.PlugInConfig implements ConfigWriter {
	
	/**
	 * Unmodified shared instance; its key value is what getStrutsKeyDefaultValue reports as the
	 * default.
	 */
	protected static final PlugInConfig defaultConfig = new PlugInConfig();
	
	private static int ID = 0;
	private String id = String.valueOf(ID++);
	
	private boolean error;
	
	public void setError(boolean error) {
		this.error = error;
	}
	
	public boolean isError() {
		return error;
	}
	
	
    /**
     * The set-property configs of this plug-in, keyed by property name.
     */
    protected HashMap setproperties = new HashMap();   
    
    
    /**
     * Return the set-property config for the specified property name, if any;
     * otherwise return <code>null</code>.
     *
     * @param name Name of the desired property
     */
    public SetPropertyConfig findSetPropertyConfig(String name) {

        // Lookup uses the property a child had when it was put in the map; a child whose property
        // changed stays under its old key until changeSetProperyName re-keys it.
        return ((SetPropertyConfig) setproperties.get(name));

    }
    
    /**
     * Return the set-property configs of this plug-in.  If there
     * are none, a zero-length array is returned.
     */
    public SetPropertyConfig[] findSetPropertyConfigs() {

        // Because the array is sized to the map, toArray fills it in place; the order is the
        // HashMap's, not insertion order.
        SetPropertyConfig results[] = new SetPropertyConfig[setproperties.size()];
        results = (SetPropertyConfig[]) setproperties.values().toArray(results);
        return (results);

    }    
    
	public void removeSetPropertyConfig(SetPropertyConfig config) {
		// Once configured is set, the child set is read-only.
		if (configured) {
            throw new IllegalStateException("Configuration is frozen");
        }
		// Removal goes by the config's current property, so a child renamed since it was added is
		// not found and the map is left unchanged.
		setproperties.remove(config.getProperty());
	}
	
	public void removeSetPropertyConfigs() {
		if (configured) {
            throw new IllegalStateException("Configuration is frozen");
        }
		setproperties.clear();		
	}	
	
	
	public void addSetPropertyConfig(SetPropertyConfig config) {
		config.setParent(this);

		if (configured) {
			throw new IllegalStateException("Configuration is frozen");
		}

		// A config with the same property replaces the earlier one, since the map holds one entry
		// per key.
		setproperties.put(config.getProperty(), config);
	}
    
 
	public String getId() {
		return id;
	}    
    
    
	public String toString() {
		return "com.cross.brivavik.struts.config." + super.toString();
	}

    /**
     * @see org.brivavik.struts.config.ConfigWriter#toElement(int)
     */
    public Element toElement(int version) {
        final Element plugIn = new Element("plug-in"); // NOT-NLS-1 //$NON-NLS-1$
        updateElement(version, plugIn);
        return plugIn;
    }

    /**
     * @see org.brivavik.struts.config.ConfigWriter#updateElement(int, Element)
     */
    public void updateElement(int version, Element plugIn) {
        ApplicationConfig.updateAttribute(plugIn, "className", getClassName()); // NOT-NLS-1 //$NON-NLS-1$

        // Properties
        ApplicationConfig.update(version, plugIn, findSetPropertyConfigs(), null, "set-property"); //$NON-NLS-1$
    }

	public String getStrutsKeyDefaultValue() {
		// The default comes from the shared unmodified instance, so a plug-in's className can be
		// compared against it.
		return defaultConfig.getStrutsKeyValue();
	}

	public String getStrutsKeyValue() {
		return getClassName();
	}

	public String getStrutsKeyName() {
		return "className";
	}
	
	
	/**
	 * propertyId is the old map key, and the child stored there already carries its new property.
	 * Example: a child under "a" now named "b" moves to key "b", unless another entry is already
	 * under "b", which throws EXIST and leaves the map unchanged; an unchanged name is removed and
	 * put back.
	 */
	public SetPropertyConfig changeSetProperyName(String propertyId) throws ApplicationConfigException {
		SetPropertyConfig property = (SetPropertyConfig)setproperties.get(propertyId);
		if (!propertyId.equals(property.getProperty()) && findSetPropertyConfig(property.getProperty()) != null) {
			throw new ApplicationConfigException(ApplicationConfigException.EXIST, property);
		}
		setproperties.remove(propertyId);
		setproperties.put(property.getProperty(), property);
		return property;
	}

	
}
