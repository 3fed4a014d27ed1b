package org.brivavik.struts.config;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSetBase;

/**
 * <p>
 * Digester rules that build the config object of a single struts-config element (an action, a
 * form bean, a forward, a set-property...) with its children into the
 * <code>ConfigHolder</code> at the bottom of the digester stack.
 * </p>
 */
public class SimpleConfigRuleSet extends RuleSetBase
{
   public void addRuleInstances(Digester digester)
   {
      ConfigRuleSet.add(digester, "action", new ActionMappingFactory(), "setConfig", null);
      ConfigRuleSet.add(digester, "form-bean", FormBeanConfig.class, "setConfig", null);
      ConfigRuleSet.add(digester, "form-property", FormPropertyConfig.class, "setConfig", null);
      ConfigRuleSet.add(digester, "forward", ActionForward.class, "setConfig", null);
      ConfigRuleSet.add(digester, "exception", ExceptionConfig.class, "setConfig", null);
      ConfigRuleSet.add(digester, "set-property", SetPropertyConfig.class, "setConfig", null);
      ConfigRuleSet.add(digester, "data-source", DataSourceConfig.class, "setConfig", null);
      ConfigRuleSet.add(digester, "controller", ControllerConfig.class, "setConfig", null);
      ConfigRuleSet.add(digester, "message-resources", MessageResourcesConfig.class, "setConfig",
         null);
      ConfigRuleSet.add(digester, "plug-in", PlugInConfig.class, "setConfig", null);
      ConfigRuleSet.addChildRules(digester);
   }
}
