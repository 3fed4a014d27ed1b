/*
 * Adapts a Struts exception handler entry for an editor, adding a class name, set-property
 * entries, an error flag, a parent link and the first path assigned, and writes it as a JDOM
 * "exception" element. validate checks values typed into a dialog against the other entries of a
 * list and records the outcome in the error flag. toElement creates the element, and updateElement
 * fills it, taking defaults from defaultConfig, a freshly constructed instance. Set-property
 * entries are stored in a map keyed by property name, so a renamed entry must be moved with
 * changeSetProperyName, using the name it was stored under.
 */
package org.brivavik.struts.config;

import com.privavik.eclipse.core.util.Util;

import java.util.HashMap;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.jdom.Element;

/**
 * Wrapper class for org.apache.struts.config.ExceptionConfig
 */
public class ExceptionConfig extends org.apache.struts.config.ExceptionConfig implements ConfigWriter{


    /**
     * The default configuration for this bean.
     */
    protected static final ExceptionConfig defaultConfig = new ExceptionConfig();
	/**
	 * Per-class counter: each construction, including defaultConfig's, takes the current value as
	 * its string id and then increments it.
	 */
	private static int ID=0;
	private String id=(ID++)+"";
	public ExceptionConfig ()
	{
		super();
	}	
	private boolean error;
	private String origPath;

    protected String clazzName;

    public String getClassName() {

        return (this.clazzName);

    }


    public void setClassName(String theClassName) {

        // configured is inherited from the Struts base class; once it is set, this setter throws
        // IllegalStateException instead of changing the value.
        if (configured)
            throw new IllegalStateException("Configuration is frozen");
        this.clazzName = theClassName;

    }
	
	/**
	 * Returns 0 if the values are valid, 1 if key or path is missing,
	 * 2 if the type is already used by another entry of the list.
	 */
	public int validate(String type,String key,String path,ListDialogField exceptionList,int selectedIndex)
	{
		// The duplicate check runs before the required-field check, so a type already used by
		// another entry returns 2 even when key or path is also missing. An empty type is allowed:
		// if key and path are present, the result is 0.
		if (!Util.isNullOrEmpty(type))
		{
			for (int i=0;i<exceptionList.getSize();i++)
			{
				// Skips the entry being edited so it does not clash with itself; an index outside
				// the list, such as -1, compares against every entry.
				if (i!=selectedIndex)
				{
					ConfigWriter config=(ConfigWriter)exceptionList.getElement(i);
					if (config.getStrutsKeyValue().equals(type))
					{
						setError(true);
						return 2;
					}
				}
			}			
		}		
		if (Util.isNullOrEmpty(key)|| Util.isNullOrEmpty(path))
		{
			setError(true);
			return 1;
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

	/**
	 * Maps property name to SetPropertyConfig. Adding a second entry with the same name replaces
	 * the first, and findSetPropertyConfigs returns entries in HashMap order, not insertion order.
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
    	// The parent link is set before the frozen check, so it stays set even when the add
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
	

	public String getId() {
		return id;
	}

	public Element toElement(int version)
	{
		 Element exception=new Element("exception");
		 updateElement(version,exception);
		 return exception;
	}

			public void updateElement (int version,Element exception) {
				
				ApplicationConfig.updateAttribute(exception,"handler",getHandler(),defaultConfig.getHandler());
				ApplicationConfig.updateAttribute(exception,"key",getKey());
				ApplicationConfig.updateAttribute(exception,"path",getPath(),defaultConfig.getPath());
				ApplicationConfig.updateAttribute(exception,"scope",getScope(),defaultConfig.getScope());
				ApplicationConfig.updateAttribute(exception,"type",getType());
					
				ApplicationConfig.updateAttribute(exception,"className",getClassName(),defaultConfig.getClassName());
							
				ApplicationConfig.update(version,exception,findSetPropertyConfigs(),null,"set-property");		
				
			}

	public String getStrutsKeyDefaultValue() {
		return defaultConfig.getStrutsKeyValue();
	}

	/**
	 * The exception type is the identity that validate compares, so two entries clash when their
	 * types are equal.
	 */
	public String getStrutsKeyValue() {
		return getType();
	}

	public String getStrutsKeyName() {
		return "type";
	}
	
	
		public SetPropertyConfig changeSetProperyName(String propertyId) throws ApplicationConfigException {
			
			// Moves an entry stored under its old name, propertyId, to its current property name,
			// and throws ApplicationConfigException if another entry exists under that name.
			SetPropertyConfig property=(SetPropertyConfig)setproperties.get(propertyId);
			if (!propertyId.equals(property.getProperty()) && findSetPropertyConfig(property.getProperty())!=null)
			 throw new ApplicationConfigException(ApplicationConfigException.EXIST,property);
			
				// Example: an entry stored under "debug" whose property is now "trace" is removed
				// from "debug" and put under "trace". If the name is unchanged, it is removed and
				// put back under the same key.
				setproperties.remove(propertyId);
			setproperties.put(property.getProperty(),property);
			
			return property;
		}

		public String toString()
		{
			return getType()+" - ["+getKey()+"]";
		}
		/**
		 * @return Returns the origPath.
		 */
		public String getOrigPath() {
			return origPath;
		}
		
			public void setPath(String thePath)
			{
				super.setPath(thePath);
				// Only the first non-null path is kept, so getOrigPath still returns it after
				// later edits.
				if (origPath==null)
				 origPath=thePath;
			}
}
