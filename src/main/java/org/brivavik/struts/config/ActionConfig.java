package org.brivavik.struts.config;

import com.privavik.eclipse.core.util.Util;

import java.util.HashMap;

import org.brivavik.eclipse.StrutsVersions;
import org.jdom.Element;

/**
 * <p>
 * A Java object that represents an &lt;action&gt; element from a Struts Module
 * Configuration File.
 * </p>
 */
public class ActionConfig extends org.apache.struts.config.ActionConfig
      implements ConfigWriter
{
   /**
    * Default configuration, used for the default attribute values.
    */
   protected static final ActionConfig defaultConfig = new ActionConfig();
   /** Counter used to give each action mapping a unique id. */
   private static int ID = 0;
   /** Unique id for this action mapping. */
   private String id = String.valueOf(ID++);
   /** A prefix used for setting the path. */
   private String modulePrefix;
   /** Used when this action extends another one, will content extended class name. */
   private String superClass;
   /** The first path set on this action mapping.*/
   private String origPath;
   /** Flag denoting that the action mapping is currently in error status.*/
   private boolean error;
   /** wether a request processed by this mapping can be cancelled, default is false*/
   private boolean isCancellable = false;
   /** Implementation class of Action mapped by this mapping.*/
   protected String clazzName;

   /**
   * Is the request processed by this mapping can be cancelled, default is false.
   *
   * @return <code>true</code> if its cancellable, <code>false</code> otherwise.
   */
   public boolean isCancellable()
   {
      return isCancellable;
   }

   /**
    * Configure if the request processed by this mapping can be cancelled, default is false.
    *
    * @param isCancellable <code>true</code> if its cancellable, <code>false</code> otherwise.
    */
   public void setCancellable(boolean isCancellable)
   {
      this.isCancellable = isCancellable;
   }
   
   /**
    * Sets wether this action mapping is in error (unsaved state).
    *
    * @param error true if it is, false otherwise
    */
   public void setError(boolean error)
   {
      this.error = error;
   }

   /**
    * @return true if the action mapping is in error (unsaved) state, false otherwise.
    */
   public boolean isError()
   {
      // The flag is recomputed from the path on every call, so a value passed to setError only
      // lasts until the next isError.
      validate();
      return this.error;
   }

   /**
    * Validate the internal contents of the action mapping.
    * Will mark the <code>error</code> field accordingly.
    */
   protected void validate()
   {
      // A null or empty path marks the mapping in error. Any non-empty path clears the flag.
      error = Util.isNullOrEmpty(getPath());
   }

   /**
    * The fully qualified class name of the <code>Action</code>
    * implementation class to use for this action mapping.
    * May be <code>null</code> if this action mapping is describing
    * a forward to another resource.
    */
   public String getClassName()
   {
      return clazzName;
   }

   /**
    * Set the fully qualified class name of the <code>Action</code>
    * implementation class to use for this action mapping.  It is an error
    * to attempt to change the value of this property after the
    * <code>freeze()</code> method has been called.
    * May be <code>null</code> if this action mapping is describing
    * a forward to another resource.
    *
    * @param theClassName The new Action implementation class name
    *
    * @exception IllegalStateException if this configuration is currently frozen
    */
   public void setClassName(String theClassName)
   {
      // Freezing is tracked by the inherited configured flag. Once it is set, the class name can
      // no longer change.
      if (configured)
      {
         throw new IllegalStateException("Configuration is frozen");
      }

      this.clazzName = theClassName;
   }

   /**
    * Set-property entries are keyed by their property name, so adding a second entry with the same
    * name replaces the first.
    */
   protected HashMap setproperties = new HashMap();

   /**
     * Return the set property configuration element with the specified
     * property name, if any; otherwise return <code>null</code>.
     *
     * @param name Property name of the desired set property configuration
     * element
     */
   public SetPropertyConfig findSetPropertyConfig(String name)
   {
      return (SetPropertyConfig) setproperties.get(name);
   }

   /**
    * Return all the set property configuration elements for this action mapping.
    */
   public SetPropertyConfig[] findSetPropertyConfigs()
   {
      SetPropertyConfig[] results = new SetPropertyConfig[setproperties.size()];

      // The array is sized to the map, so toArray fills it in place. Entries come out in HashMap
      // order, not insertion order.
      return (SetPropertyConfig[]) setproperties.values().toArray(results);
   }

   /**
    * Remove the specified set property configuration element from this
    * module configuration.
    *
    * @param config Set property configuration element to be removed
    */
   public void removeSetPropertyConfig(SetPropertyConfig config)
   {
      if (configured)
      {
         throw new IllegalStateException("Configuration is frozen");
      }

      setproperties.remove(config.getProperty());
   }

   /**
    * Add a new set property configuration element.
    *
    * @param config Set property configuration element to be added
    */
   public void addSetPropertyConfig(SetPropertyConfig config)
   {
      config.setParent(this);
      if (configured)
      {
         throw new IllegalStateException("Configuration is frozen");
      }

      // The entry is stored under its property name as it is at this moment. If the name changes
      // later, changeSetProperyName must re-key it.
      setproperties.put(config.getProperty(), config);
   }

   /**
    * Will return this action mapping ID.
    */
   public String getId()
   {
      return id;
   }

   /**
    * Render this object to a string.
    */
   public String toString()
   {
      return "com.cross.brivavik.struts.config." + super.toString();
   }

   /**
    * Add a new exception handling configuration to the set of
    * configurations for this module.
    *
    * @param config The exception handling configuration to be added
    */
   public void addExceptionConfig(ExceptionConfig config)
   {
      config.setParent(this);
      super.addExceptionConfig(config);
   }

   /**
    * Add a new forward handling configuration to the set of
    * configurations for this module.
    *
    * @param config The forward handling configuration to be added
    */
   public void addForwardConfig(ForwardConfig config)
   {
      config.setParent(this);
      super.addForwardConfig(config);
   }

   /**
    * Generates an org.jdom.Element representing this action mapping.
    * The element is of name 'action', and have 'path' attribute set.
    * The rest of the attributes are taken from this action mapping.
    *
    * @param version           the version number.
    *
    * @return the Element representing this action mapping.
    */
   public Element toElement(int version)
   {
      Element action = new Element("action");
      updateElement(version, action);
      // Ordering runs after updateElement has written every attribute and child, so it sees the
      // complete element.
      ApplicationConfig.order(action);
      return action;
   }

   /**
    * Writes this element contents, to the given action Element object.
    * @param version           the version number.
    * @param action the action element to write to.
    */
   public void updateElement(int version, Element action)
   {
      ApplicationConfig.updateAttribute(action, "attribute", getAttribute(),
            defaultConfig.getAttribute());
      // className is compared against the default config's attribute value, not its class name.
      ApplicationConfig.updateAttribute(action, "className", getClassName(),
            defaultConfig.getAttribute());
      ApplicationConfig.updateAttribute(action, "forward", getForward(),
            defaultConfig.getForward());
      ApplicationConfig.updateAttribute(action, "include", getInclude(),
            defaultConfig.getInclude());
      ApplicationConfig.updateAttribute(action, "input", getInput(),
            defaultConfig.getInput());
      ApplicationConfig.updateAttribute(action, "name", getName(),
            defaultConfig.getName());
      ApplicationConfig.updateAttribute(action, "parameter", getParameter(),
            defaultConfig.getParameter());
      // path is written without a default value, unlike the attributes around it.
      ApplicationConfig.updateAttribute(action, "path", getPath());
      ApplicationConfig.updateAttribute(action, "prefix", getPrefix(),
            defaultConfig.getPrefix());
      ApplicationConfig.updateAttribute(action, "scope", getScope(),
            defaultConfig.getScope());
      // roles is only written from version 1 on.
      if (version > StrutsVersions.VERSION10)
         ApplicationConfig.updateAttribute(action, "roles", getRoles(),
            defaultConfig.getRoles());
      ApplicationConfig.updateAttribute(action, "suffix", getSuffix(),
         defaultConfig.getSuffix());
      ApplicationConfig.updateAttribute(action, "type", getType(),
            defaultConfig.getType());
      ApplicationConfig.updateAttribute(action, "unknown", getUnknown(),
            defaultConfig.getUnknown());
      ApplicationConfig.updateAttribute(action, "validate", getValidate(),
            defaultConfig.getValidate());
      // User-defined set-property children are written before the version 2 cancellable entry
      // below.
      ApplicationConfig.update(version, action, findSetPropertyConfigs(), null, "set-property");
      // Cancellable is a real attribute in version 3. In version 2 it becomes a set-property child
      // named "cancellable" holding "true" or "false". No other version writes it.
      if (version == StrutsVersions.VERSION13)
         ApplicationConfig.updateAttribute(action, "cancellable", isCancellable(), 
            defaultConfig.isCancellable());
      else if (version == StrutsVersions.VERSION12)
      {
         SetPropertyConfig setPropertyConfig = new SetPropertyConfig();
         setPropertyConfig.setProperty("cancellable");
         setPropertyConfig.setValue(new Boolean(isCancellable()).toString());
         ApplicationConfig.update(version, action, new SetPropertyConfig[] { setPropertyConfig }, null, 
            "set-property");
      }
      // Exception children are only written when version is above 0; forwards for every version.
      if (version > StrutsVersions.VERSION10)
         ApplicationConfig.update(version, action, findExceptionConfigs(), null, "exception");
      ApplicationConfig.update(version, action, findForwardConfigs(), null, "forward");
   }

   /**
    * Default value of key field (to indicate empty).
    *
    * @return the default value of the field denoting this action mapping
    * key closely.
    */
   public String getStrutsKeyDefaultValue()
   {
      // This is the path of the shared default instance, which is used as the "empty" key.
      return defaultConfig.getStrutsKeyValue();
   }

   /**
    * Value of key field.
    *
    * @return the key field value.
    */
   public String getStrutsKeyValue()
   {
      return getPath();
   }

   /**
    * Name of key field.
    *
    * @return the field name of the key field.
    */
   public String getStrutsKeyName()
   {
      return "path";
   }
   
   /**
    * Will re-key the <code>ForwardConfig</code> stored under the given id
    * by its current name.
    *
    * @param forwardId forward ID.
    */
   public ForwardConfig changeForwardName(String forwardId)
   {
      // forwardId must be a current key, otherwise forward is null and getName throws. The old key
      // is removed before the put, so the entry survives when the name equals the id.
      ForwardConfig forward = (ForwardConfig) forwards.get(forwardId);
      forwards.remove(forwardId);
      forwards.put(forward.getName(), forward);
      return forward;
   }

   /**
    * Will re-key the <code>ExceptionConfig</code> stored under the given id
    * by its current type.
    *
    * @param exceptionId exception ID.
    */
   public ExceptionConfig changeExceptionName(String exceptionId)
   {
      // exceptionId must be a current key, otherwise exception is null and getType throws. The old
      // key is removed before the put.
      ExceptionConfig exception = (ExceptionConfig) exceptions.get(exceptionId);
      exceptions.remove(exceptionId);
      exceptions.put(exception.getType(), exception);
      return exception;
   }


   /**
    * Will change <code>SetPropertyConfig</code> name to the given one,
    * this might cause changing the property value, since property is the
    * key for the hash table that holds the values (so needs to remove
    * the old one and replace it with a new one if value has been changed).
    *
    * @param propertyId property ID.
    *
    * @exception ApplicationConfigException thrown when value of set
    * property is set to a new value already in use.
    */
   public SetPropertyConfig changeSetProperyName(String propertyId)
      throws ApplicationConfigException
   {
      // propertyId must be a current key. The entry is looked up by its old key and then checked
      // under its current property name.
      SetPropertyConfig property = (SetPropertyConfig) setproperties.get(propertyId);
      // Another entry stored under the current property name stops the re-key and leaves the
      // map unchanged.
      if(!propertyId.equals(property.getProperty())
         && findSetPropertyConfig(property.getProperty()) != null)
      {
         throw new ApplicationConfigException(ApplicationConfigException.EXIST, 
            property);
      }
      // Removal comes before the put, so the entry ends up under exactly one key.
      setproperties.remove(propertyId);
      setproperties.put(property.getProperty(), property);
      return property;
   }

   /**
    * The module prefix is used for setting the path (converted to path).
    *
    * @return the module prefix that was used to convert the path to a prefix
    * less path.
    */
   public String getModulePrefix()
   {
      return modulePrefix;
   }

   /**
    * The prefix assigned to this module is used for setting the path.
    *
    * @param modulePrefix a prefix assigned to this module, <code>null</code> is stored as empty.
    */
   public void setModulePrefix(String modulePrefix)
   {
      // null is stored as "", so getModulePrefix never returns null after this setter has been
      // called.
      if (modulePrefix == null)
         modulePrefix = "";
      this.modulePrefix = modulePrefix;
   }

   /**
    * Set the request URI used by this action; the first path set is kept
    * as the original path.
    *
    * @param path The new request URI
    *
    * @exception IllegalStateException if this configuration is currently
    * frozen
    */
   public void setPath(String path)
   {
      // origPath takes the first non-null path and is never overwritten after that.
      if (origPath == null)
         origPath = path;
      super.setPath(path);
   }

   /**
    * Returns the SuperClass of this ActionConfig. This is the parent from within
    * the current module.
    * @return the superclass if one is set
    */
   public String getSuperClass()
   {
      return superClass;
   }

   /**
    * Sets the SuperClass attribute of the ActionConfig object
    * @param theString The new SuperClass, extending class, path value
    */
   public void setSuperClass(String theString)
   {
      superClass = theString;
   }

   /**
    * @return true if the superclass is set, false if there is no value.
    */
   public boolean hasSuperClass()
   {
      // Both null and "" count as no superclass.
      return !Util.isNullOrEmpty(getSuperClass());
   }
   
  /**
   * Remove all <code>ForwardConfig</code> elements associated with this
   * <code>ActionConfig</code>.
   */
  public void removeForwardConfigs() {
     forwards.clear();
  }
  
  /**
    * Remove all <code>ExceptionConfig</code> elements associated with this
    * <code>ActionConfig</code>.
    */
   public void removeExceptionConfigs() {
      exceptions.clear();
   }

   /**
    * Returns the original path of this ActionConfig, the first path that was set on it.
    * @return the orig path of the ActionConfig object
    */
   public String getOrigPath()
   {
      return origPath;
   }

   /**
    * @return true if the original path is set, false if there is no value.
    */
   public boolean hasOrigPath()
   {
      // Both null and "" count as no original path.
      return !Util.isNullOrEmpty(getOrigPath());
   }
}
