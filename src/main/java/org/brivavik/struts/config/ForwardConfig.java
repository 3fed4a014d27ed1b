/*
 * Adapts a Struts forward for an editor, adding a class name, a module, set-property entries, a
 * parent link, an error flag and the first name, path and module assigned. validate checks a name
 * and path typed into a dialog against the other entries of a list, comparing by name.
 * updateElement writes the "forward" element and adds attributes according to the Struts version:
 * contextRelative above VERSION10 and module above VERSION11. The first values are kept so callers
 * can compare an edited forward with its earliest state.
 */
package org.brivavik.struts.config;

import com.privavik.eclipse.core.util.Util;

import java.util.HashMap;

import org.brivavik.eclipse.StrutsVersions;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.jdom.Element;

/**
 * Wrapper class for org.apache.struts.config.ForwardConfig
 */
public class ForwardConfig extends org.apache.struts.config.ForwardConfig implements ConfigWriter{

    /**
     * The default configuration for this bean.
     */
    protected static final ForwardConfig defaultConfig = new ForwardConfig();
	private static int ID=0;
	private Object parent;
	
	/**
	 * Each construction, including defaultConfig's, takes the counter's current value as its id
	 * and then increments it.
	 */
	private String id=(ID++)+"";
	public ForwardConfig ()
	{
		super();
	}	
	
	/**
	 * Each orig field takes the first non-null value passed to its setter and keeps it afterwards.
	 */
	private String origName;
	private String origPath;
	private String origModule;
	/** The module of the path; Struts 1.1's ForwardConfig has none */
	private String module;
	private boolean error;
	
	/**
	 * Returns 0 if the values are valid, 1 if name or path is missing,
	 * 2 if the name is already used by another entry of the list.
	 */
	public int validate(String name,String path,ListDialogField forwardList,int selectedIndex)
	{
		
		// The duplicate check runs first, so a name used by another entry returns 2 even when the
		// path is missing; an empty name skips this check and returns 1 below.
		if (!Util.isNullOrEmpty(name))
		{
			for (int i=0;i<forwardList.getSize();i++)
			{
				// Skips the entry being edited so it does not clash with itself; an index outside
				// the list compares against every entry.
				if (i!=selectedIndex)
				{
					ConfigWriter config=(ConfigWriter)forwardList.getElement(i);
					if (config.getStrutsKeyValue().equals(name))
					{
						setError(true);
						return 2;
					}
				}
			}			
		}		
		if (Util.isNullOrEmpty(name)|| Util.isNullOrEmpty(path))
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
		
	protected String className;

   public String getClassName() {

       return (this.className);

   }

   public void setClassName(String theClassName) {

       if (configured)
           throw new IllegalStateException("Configuration is frozen");
       this.className = theClassName;

   }
   
  
	 
	/**
	 * Maps property name to SetPropertyConfig; adding an entry with an existing name replaces the
	 * earlier one.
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
		 Element forward=new Element("forward");
		 updateElement(version,forward);
		 return forward;
		
	}

		public void updateElement(int version,Element forward) {

			ApplicationConfig.updateAttribute(forward,"name",getName());	
			
			// The path attribute is written only when the path is non-empty.
			if (!Util.isNullOrEmpty(getPath()))
			ApplicationConfig.updateAttribute(forward,"path",getPath());
		
			
			// className is given null as its default, whereas FormBeanConfig compares against
			// defaultConfig's class name.
			ApplicationConfig.updateAttribute(forward,"className",getClassName(),null);
		
			
			// Redirect is written only when true, and removed when false.
			ApplicationConfig.updateAttribute(forward,"redirect",getRedirect(),defaultConfig.getRedirect());
			
			
			// contextRelative is written only for versions above VERSION10.
			if (version>StrutsVersions.VERSION10)
				ApplicationConfig.updateAttribute(forward,"contextRelative",getContextRelative(),defaultConfig.getContextRelative());
			
			
			if (version>StrutsVersions.VERSION11){
			ApplicationConfig.updateAttribute(forward,"module",getModule(),defaultConfig.getModule());			
				}
			if (!Util.isNullOrEmpty(getPath()))
			ApplicationConfig.updateAttribute(forward,"path",getPath());	
			
			// Set-property children are written for every version, after all attributes.
			ApplicationConfig.update(version,forward,findSetPropertyConfigs(),null,"set-property");		
							
			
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
				// Example: an entry stored under "debug" and renamed to "trace" is moved to
				// "trace", unless another entry is already stored there, in which case EXIST is
				// thrown.
				if (!propertyId.equals(property.getProperty()) && findSetPropertyConfig(property.getProperty())!=null)
				 throw new ApplicationConfigException(ApplicationConfigException.EXIST,property);
				
					setproperties.remove(propertyId);
				setproperties.put(property.getProperty(),property);
				
				return property;
			}

		public String toString()
		{
			// Example: name "success", path "/home.jsp" and redirect true give "success -
			// [/home.jsp] redirect"; when contextRelative is true, " contextRelative" is appended.
			return getName()+" - ["+getPath()+"]"+((getRedirect())?" redirect":"")+(getContextRelative()?" contextRelative":"");
		}
		
		public String getModule() {
			return module;
		}

		public void setModule(String theModule) {
			// module changes on every call, while origModule keeps the first non-null value; a
			// null first call leaves origModule to be taken by the next call.
			module=theModule;
			if (origModule==null)
			origModule=theModule;
		}
		
		public void setPath(String thePath)
		{
			super.setPath(thePath);
			if (origPath==null)
			 origPath=thePath;
		}
		/**
		 * @return Returns the origPath.
		 */
		public String getOrigPath() {
			return origPath;
		}

				public void setName(String theName)
				{
					super.setName(theName);
					if (origName==null)
					 origName=theName;
				}
		/**
		 * @return Returns the origName.
		 */
		public String getOrigName() {
			return origName;
		}

		public boolean hasOrigName()
		{
			return !Util.isNullOrEmpty(getOrigName());
		}

		public String getOrigModule() {
			return origModule;
		}

		public boolean hasOrigModule()
		{
			// True only when a non-null, non-empty first module was recorded.
			return !Util.isNullOrEmpty(getOrigModule());
		}
		
}
