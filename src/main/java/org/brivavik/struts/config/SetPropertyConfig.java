/*
 * Holds one property and value pair of a plug-in and writes it as a set-property element with
 * property and value attributes. It is a leaf: the plug-in that adds it sets it as parent, and its
 * child methods return null or do nothing. Its property is both its key value and its map key in
 * the parent, so changing it needs the parent to re-key it. validate checks a candidate property
 * against the other entries of an editor list and records the outcome in the error flag.
 */
package org.brivavik.struts.config;

import com.privavik.eclipse.core.util.Util;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.jdom.Element;

/**
 * Set-property config ConfigWriterAdapter.
 *  
 */
public class SetPropertyConfig implements ConfigWriter {
	
	protected static final SetPropertyConfig defaultConfig = new SetPropertyConfig();
	
	private static int ID = 0;
	private String id = String.valueOf(ID++);	
	
	private boolean error;
	
	public void setError(boolean error) {
		this.error = error;
	}
	
	public boolean isError() {
		return error;
	}
	
	private Object parent;	
	private String property;
	private String value;
  
   
    public SetPropertyConfig() {
      
    }

	public String getId() {
		return id;
	}   
	
	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}
	
    /**
     * A leaf: lookup gives null, and findSetPropertyConfigs returns null rather than an empty
     * array.
     */
    public SetPropertyConfig findSetPropertyConfig(String name) {
    	//no filhos
		return null;
	}

	public SetPropertyConfig[] findSetPropertyConfigs() {
		//no filhos
		return null;
	}

	public void removeSetPropertyConfig(SetPropertyConfig config) {
		//no filhos
	}

	public void addSetPropertyConfig(SetPropertyConfig config) {
		//no filhos
	}	
    
	public String toString() {
		// Example: property path and value /x give path = "/x"; unset fields print as null.
		return property + " = \"" + value + "\"";
	}
   

    /**
     * @see org.brivavik.struts.config.ConfigWriter#toElement(int)
     */
    public Element toElement(int version) {
        final Element setProperty = new Element("set-property"); // NOT-NLS-1 //$NON-NLS-1$
        updateElement(version, setProperty);
        return setProperty;
    }
    
	/*
	 * @see org.brivavik.struts.config.ConfigWriter#updateElement(int, Element)
	 */
	public void updateElement(int version, Element setProperty) {
		ApplicationConfig.updateAttribute(setProperty, "property", getProperty()); // NOT-NLS-1
		ApplicationConfig.updateAttribute(setProperty, "value", getValue()); // NOT-NLS-1
	}	
	
	public String getStrutsKeyDefaultValue() {
		return defaultConfig.getStrutsKeyValue();
	}

	public String getStrutsKeyValue() {
		return getProperty();
	}
	
	/**
	 * Only the field changes; the parent's map keeps this entry under the old property until it is
	 * re-keyed.
	 */
	public void setStrutsKeyValue(String newKey) throws ApplicationConfigException {
		property = newKey;
	}

	public String getStrutsKeyName() {
		return "property";
	}

	public String getProperty() {
		return property;
	}
	
	public String getValue() {
		return value;
	}

	public void setProperty(String property) {
		this.property = property;
	}
	
	public void setValue(String value) {
		this.value = value;
	}	
	
	
	public SetPropertyConfig changeSetProperyName(String propertyId) {
		return null;
	}

	public String getElementName() {
		return "set-property";
	}
	
    /**
     * Returns 1 if the property is empty, 2 if another entry of the list
     * already uses it, 0 otherwise.
     */
    public int validate(String property, ListDialogField propertyList, int selectedIndex) {
		// A null or empty candidate gives code 1 before the list is scanned.
		if (Util.isNullOrEmpty(property)) {
			setError(true);
			return 1;
		}

		for (int i = 0; i < propertyList.getSize(); i++) {
			// The entry being edited is skipped so it does not clash with its own current key; an
			// index outside the list skips none.
			if (i == selectedIndex) {
				continue;
			}
			ConfigWriter config = (ConfigWriter)propertyList.getElement(i);
			// Entries must be ConfigWriter instances for the cast, and the match is exact and
			// case-sensitive. Example: keys a and b, selectedIndex 0, candidate "b" gives 2;
			// candidate "a" gives 0.
			if (config.getStrutsKeyValue().equals(property)) {
				setError(true);
				return 2;
			}
		}
		
		// A passing check clears an error left by an earlier call.
		setError(false);
		return 0;
	}

	
}
