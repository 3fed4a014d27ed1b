package org.brivavik.struts.config;

import java.util.HashMap;

import org.jdom.Element;

/**
 * <p>
 * A Java object that represents an &lt;data-source&gt; element from a Struts Module
 * Configuration File.
 * </p>
 */
public class DataSourceConfig
    extends org.apache.struts.config.DataSourceConfig
    implements ConfigWriter
{
   /**
    * Default configuration, used for the default attribute values.
    */
   protected static final DataSourceConfig defaultConfig = new DataSourceConfig();
   /** Counter used to give each datasource configuration a unique id.*/
   private static int ID = 0;
   /** Unique id for this class instance. */
   private String id = String.valueOf(ID++);
   /** Flag denoting that the datasource is currently in error status.*/
   private boolean error;
   /**
    * Sets wether this <code>data-source</code> config in error (unsaved state).
    *
    * @param error true if it is, false otherwise
    */
   public void setError(boolean error)
   {
      this.error = error;
   }

   /**
    * @return true if the <code>data-source</code> is in error (unsaved) state, false otherwise.
    */
   public boolean isError()
   {
      // The flag is never recomputed, so it holds whatever setError last stored.
      return this.error;
   }

   /** hashmap of all <set-property> configurations for this datasource config. */
   protected HashMap setproperties = new HashMap();
   /** Implementation class of DataSource mapped by this mapping.*/
   protected String clazzName;

   /**
    * The fully qualified class name of the <code>DataSource</code>
    * implementation class to use for this data source.
    */
   public String getClassName()
   {
      return clazzName;
   }

   /**
    * Set the fully qualified class name of the <code>DataSource</code>
    * implementation class to use for this data source. It is an error
    * to attempt to change the value of this property after the
    * <code>freeze()</code> method has been called.
    *
    * @param theClassName The new DataSource implementation class name
    *
    * @exception IllegalStateException if this configuration is currently frozen
    */
   public void setClassName(String theClassName)
   {
      // The class name can no longer change once the inherited configured flag is set.
      if (configured)
      {
         throw new IllegalStateException("Configuration is frozen");
      }

      this.clazzName = theClassName;
   }
   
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
    * Return all the set property configuration elements for this data source.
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
      if (configured)
      {
         throw new IllegalStateException("Configuration is frozen");
      }

      setproperties.remove(config.getProperty());
   }
   
   /**
    * Remove all the set property configuration elements for this data source.
    */
   public void removeSetPropertyConfigs()
   {
      // Clearing is refused once the config is frozen, the same rule as for single removal.
      if (configured)
      {
         throw new IllegalStateException("Configuration is frozen");
      }

      setproperties.clear();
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
    * Will return this data source ID.
    */
   public String getId()
   {
      return id;
   }
   
   /**
    * Generates an org.jdom.Element representing this data source config object.
    * The element is of name 'data-source', and have key set.
    * The rest of the attributes are taken from this data source config.
    * @param version           the version number.
    * @return the Element representing this data source config object.
    */
   public Element toElement(int version)
   {
      Element datasource = new Element("data-source");
      updateElement(version, datasource);
      return datasource;
   }

   /**
    * Writes this element contents, to the given datasource Element object.
    * @param version           the version number.
    * @param datasource the datasource element to write to.
    */
   public void updateElement(int version, Element datasource)
   {
      // key is the only attribute passed a null default, unlike type and className.
      ApplicationConfig.updateAttribute(datasource, "key", getKey(), null);
      ApplicationConfig.updateAttribute(datasource, "type", getType(), defaultConfig.getType());
      ApplicationConfig.updateAttribute(datasource, "className", getClassName(), 
         defaultConfig.getClassName());
      // Set-property children are written after the attributes, in HashMap order.
      ApplicationConfig.update(version, datasource, findSetPropertyConfigs(), null, "set-property");
   }

   /**
    * Default value of key field (to indicate empty).
    *
    * @return the default value of the field denoting this data source
    * key closely.
    */
   public String getStrutsKeyDefaultValue()
   {
      // This is the key of the shared default instance, which is used as the "empty" key.
      return defaultConfig.getStrutsKeyValue();
   }

   /**
    * Value of key field.
    *
    * @return the key field value.
    */
   public String getStrutsKeyValue()
   {
      // The data-source key doubles as the lookup key for this element.
      return getKey();
   }

   /**
    * Name of key field.
    *
    * @return the field name of the key field.
    */
   public String getStrutsKeyName()
   {
      return "key";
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
