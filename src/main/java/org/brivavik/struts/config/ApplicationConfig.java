package org.brivavik.struts.config;

import com.privavik.eclipse.core.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>
 * The configuration of one Struts module, read from its struts-config file, with the JDOM
 * document it was read from. Its statics write config objects back into such a document.
 * </p>
 */
public class ApplicationConfig extends org.apache.struts.config.ApplicationConfig
{
   /** Children names in the order the struts-config DTD wants them in their parent. */
   private static final List ORDER = Arrays.asList(new String[] { "icon", "display-name",
      "description", "set-property", "exception", "form-property", "forward" });

   /** The Struts version code of this module's config file. */
   private int version;
   /** The document this config was read from. */
   private Document strutsconfigDocument;

   /**
    * @param version the Struts version code of the config file.
    * @param prefix  the module prefix.
    * @param path    the path of the config file, which this class does not keep.
    */
   public ApplicationConfig(int version, String prefix, String path)
   {
      super(prefix);
      this.version = version;
   }

   public int getVersion()
   {
      return version;
   }

   public Document getStrutsconfigDocument()
   {
      return strutsconfigDocument;
   }

   public void setStrutsconfigDocument(Document document)
   {
      strutsconfigDocument = document;
   }

   /**
    * Writes the attribute, or removes it when the value is null or empty.
    */
   public static void updateAttribute(Element element, String name, String value)
   {
      if (Util.isNullOrEmpty(value))
         element.removeAttribute(name);
      else
         element.setAttribute(name, value);
   }

   /**
    * Writes the attribute, or removes it when the value is null, empty or its default.
    */
   public static void updateAttribute(Element element, String name, String value,
      String defaultValue)
   {
      updateAttribute(element, name, value == null || value.equals(defaultValue) ? null : value);
   }

   /**
    * Writes the attribute, or removes it when the value is its default.
    */
   public static void updateAttribute(Element element, String name, boolean value,
      boolean defaultValue)
   {
      updateAttribute(element, name, value == defaultValue ? null : String.valueOf(value));
   }

   /**
    * Writes the attribute, or removes it when the value is its default.
    */
   public static void updateAttribute(Element element, String name, int value, int defaultValue)
   {
      updateAttribute(element, name, value == defaultValue ? null : String.valueOf(value));
   }

   /**
    * Writes each config as a child element of the parent: the child of that name holding the
    * same key is updated in place, otherwise a new child is added where the DTD wants it.
    *
    * @param version   the version number.
    * @param parent    the element to write to.
    * @param configs   the <code>ConfigWriter</code> objects to write, may be null.
    * @param keyName   the key attribute the children are matched by, null for the key name
    *                  of each config.
    * @param childName the element name of the children.
    */
   public static void update(int version, Element parent, Object[] configs, String keyName,
      String childName)
   {
      for (int i = 0; configs != null && i < configs.length; i++)
      {
         ConfigWriter config = (ConfigWriter) configs[i];
         String key = keyName == null ? config.getStrutsKeyName() : keyName;
         Element child = null;
         for (Iterator j = parent.getChildren(childName).iterator(); j.hasNext() && child == null;)
         {
            Element e = (Element) j.next();
            if (e.getAttributeValue(key) != null
               && e.getAttributeValue(key).equals(config.getStrutsKeyValue()))
               child = e;
         }
         if (child != null)
            config.updateElement(version, child);
         else
         {
            parent.addContent(config.toElement(version));
            order(parent);
         }
      }
   }

   /**
    * Puts the children of the element in the order the struts-config DTD wants them
    * (icon, display-name, description, set-property, exception, form-property, forward).
    */
   public static void order(Element element)
   {
      List children = new ArrayList(element.getChildren());
      List sorted = new ArrayList(children);
      Collections.sort(sorted, new Comparator() {
         public int compare(Object o1, Object o2)
         {
            return ORDER.indexOf(((Element) o1).getName()) - ORDER.indexOf(((Element) o2).getName());
         }
      });
      if (sorted.equals(children))
         return;
      for (Iterator i = sorted.iterator(); i.hasNext();)
         element.addContent(((Element) i.next()).detach());
   }
}
