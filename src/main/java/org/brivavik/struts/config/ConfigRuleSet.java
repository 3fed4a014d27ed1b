package org.brivavik.struts.config;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ObjectCreationFactory;
import org.apache.commons.digester.RuleSetBase;

/**
 * <p>
 * Digester rules that build the config objects of a struts-config document into the
 * <code>ApplicationConfig</code> at the bottom of the digester stack.
 * </p>
 */
public class ConfigRuleSet extends RuleSetBase
{
   public void addRuleInstances(Digester digester)
   {
      add(digester, "struts-config/data-sources/data-source", DataSourceConfig.class,
         "addDataSourceConfig", null);
      add(digester, "struts-config/form-beans/form-bean", FormBeanConfig.class,
         "addFormBeanConfig", null);
      add(digester, "struts-config/global-exceptions/exception", ExceptionConfig.class,
         "addExceptionConfig", null);
      add(digester, "struts-config/global-forwards/forward", ActionForward.class,
         "addForwardConfig", null);
      add(digester, "struts-config/action-mappings/action", new ActionMappingFactory(),
         "addActionConfig", null);
      add(digester, "struts-config/controller", ControllerConfig.class,
         "setControllerConfig", null);
      add(digester, "struts-config/message-resources", MessageResourcesConfig.class,
         "addMessageResourcesConfig", null);
      add(digester, "struts-config/plug-in", PlugInConfig.class, "addPlugInConfig", null);
      addChildRules(digester);
   }

   /**
    * Adds the rules of the children an action, form bean or any other config holds, wherever
    * their parent stands.
    */
   static void addChildRules(Digester digester)
   {
      // The parameter types pick this package's add methods, which set the parent.
      add(digester, "*/action/exception", ExceptionConfig.class, "addExceptionConfig",
         ExceptionConfig.class.getName());
      add(digester, "*/action/forward", ActionForward.class, "addForwardConfig",
         ForwardConfig.class.getName());
      add(digester, "*/form-bean/form-property", FormPropertyConfig.class, "addFormPropertyConfig",
         FormPropertyConfig.class.getName());
      add(digester, "*/set-property", SetPropertyConfig.class, "addSetPropertyConfig", null);
   }

   /**
    * Adds the rules that create an object for the pattern (of the given class or by the given
    * factory), set its properties from the attributes and pass it to the next object on the
    * stack by the named method.
    */
   static void add(Digester digester, String pattern, Object creator, String next,
      String paramType)
   {
      if (creator instanceof Class)
         digester.addObjectCreate(pattern, (Class) creator);
      else
         digester.addFactoryCreate(pattern, (ObjectCreationFactory) creator);
      digester.addSetProperties(pattern);
      digester.addSetNext(pattern, next, paramType);
   }
}
