package org.brivavik.struts.config;

import java.util.HashMap;

import org.jdom.Element;

/**
 * <p>A Java object that represents an &lt;controller&gt; element from a Struts Module
 * Configuration File.</p>
 */
public class ControllerConfig
    extends org.apache.struts.config.ControllerConfig
    implements ConfigWriter
{
   /**
    * Default configuration, used for the default attribute values.
    */
   protected static final ControllerConfig defaultConfig = new ControllerConfig();
   
   /** Flag denoting that the controller config is currently in error status.*/
   private boolean error;

   /**
    * Sets wether this controller config is in error (unsaved state).
    *
    * @param error true if it is, false otherwise
    */
   public void setError(boolean error)
   {
      // Unlike ActionConfig, the flag is never recomputed, so it holds whatever was last set.
      this.error = error;
   }

   /**
    * @return true if the controller config is in error (unsaved) state, false otherwise.
    */
   public boolean isError()
   {
      return this.error;
   }

   //the hash holding all <set-property> configurations of this controller config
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
    * Return all the set property configuration elements for this controller config.
    */
   public SetPropertyConfig[] findSetPropertyConfigs()
   {
      SetPropertyConfig[] results = new SetPropertyConfig[setproperties.size()];

      // The array is sized to the map, so toArray fills it in place. Order follows the HashMap,
      // not insertion.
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
      // Removal is refused once the inherited configured flag marks this config frozen.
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
      // The parent is set before the frozen check, so it is assigned even when the add is then
      // rejected.
      config.setParent(this);
      if (configured)
      {
         throw new IllegalStateException("Configuration is frozen");
      }

      // The entry is keyed by its property name at add time. A later rename needs
      // changeSetProperyName to re-key it.
      setproperties.put(config.getProperty(), config);
   }

   /**
    * Render this object to a string.
    */
   public String toString()
   {
      return "com.cross.brivavik.struts.config." + super.toString();
   }
   
   /**
    * Generates an org.jdom.Element representing this controller config object.
    * The element is of name 'controller' (with no specific attributes).
    * The attributes are updated from the values of this controller config object.
    * @param version           the version number.
    * @return the Element representing this controller config.
    */
   public Element toElement(int version)
   {
      Element controller = new Element("controller");
      // No attributes are required here. Everything comes from updateElement.
      updateElement(version, controller);
      return controller;
   }

   /**
    * Updates the given controller element with attributes taken from this controller config object.
    * @param version           the version number.
    * @param controller the controller element to update.
    */
   public void updateElement(int version, Element controller)
   {
      // Each attribute is passed along with the value from a freshly constructed ControllerConfig,
      // which serves as the default.
      ApplicationConfig.updateAttribute(controller, "bufferSize", getBufferSize(),
            defaultConfig.getBufferSize());
      ApplicationConfig.updateAttribute(controller, "contentType", getContentType(),
         defaultConfig.getContentType());
      ApplicationConfig.updateAttribute(controller, "debug", getDebug(),
         defaultConfig.getDebug());
      ApplicationConfig.updateAttribute(controller, "locale", getLocale(),
         defaultConfig.getLocale());
      ApplicationConfig.updateAttribute(controller, "maxFileSize", getMaxFileSize(),
         defaultConfig.getMaxFileSize());
      ApplicationConfig.updateAttribute(controller, "multipartClass", getMultipartClass(),
         defaultConfig.getMultipartClass());
      ApplicationConfig.updateAttribute(controller, "nocache", getNocache(),
         defaultConfig.getNocache());
      ApplicationConfig.updateAttribute(controller, "processorClass", getProcessorClass(),
         defaultConfig.getProcessorClass());
      ApplicationConfig.updateAttribute(controller, "tempDir", getTempDir(),
         defaultConfig.getTempDir());
      ApplicationConfig.updateAttribute(controller, "forwardPattern", getForwardPattern(),
         defaultConfig.getForwardPattern());
      ApplicationConfig.updateAttribute(controller, "inputForward", getInputForward(),
         defaultConfig.getInputForward());
      ApplicationConfig.updateAttribute(controller, "pagePattern", getPagePattern(),
         defaultConfig.getPagePattern());
      // Set-property children are written after all attributes, in HashMap order.
      ApplicationConfig.update(version, controller, findSetPropertyConfigs(), null, "set-property");
   }

   /**
    * Default value of key field (to indicate empty).
    *
    * @return the default value of the field denoting this controller mapping
    * key closely.
    */
   public String getStrutsKeyDefaultValue()
   {
      // The key value is the constant "controller", so this always equals getStrutsKeyValue.
      return defaultConfig.getStrutsKeyValue();
   }

   /**
    * Value of key field.
    *
    * @return the key field value.
    */
   public String getStrutsKeyValue()
   {
      return "controller";
   }

   /**
    * Name of key field.
    *
    * @return the field name of the key field.
    */
   public String getStrutsKeyName()
   {
      // There is no key attribute. Only one controller element is expected, identified by the
      // constant value.
      return null;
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
      // propertyId must be a current key, otherwise property is null and getProperty throws.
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
}
