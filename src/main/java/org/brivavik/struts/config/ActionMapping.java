package org.brivavik.struts.config;

import java.util.ArrayList;

/**
 * <p>
 * Action mapping that also looks up forwards and exceptions in the
 * module configuration.
 * </p>
 */
public class ActionMapping extends ActionConfig
{
   /**
    * Return the exception handling configuration element for the specified
    * Java class, if any; otherwise return <code>null</code>.
    * Will return the first <code>ExceptionConfig</code> object that matches
    * the given class, tries local configuration first and if not found
    * it checks the global configuration as well.
    *
    * @param type Class to be recognized
    */
   public ExceptionConfig findException(Class type)
   {
      // Each class level checks the local handlers, then the global ones, before moving to the
      // superclass. A global handler for the exact class therefore beats a local handler for a
      // superclass.
      ExceptionConfig config = null;
      do
      {
         String name = type.getName();
         config = (ExceptionConfig) this.findExceptionConfig(name);
         if (config != null)
            return config;

         config =
            (ExceptionConfig) getApplicationConfig().findExceptionConfig(name);
         if (config != null)
            return config;

         // The walk ends after java.lang.Object, whose superclass is null. A null type throws on
         // the first getName.
         type = type.getSuperclass();
      }
      while (type != null);

      return null;
   }
   
  /**
   * Remove all <code>ExceptionConfig</code> elements associated with this
   * <code>ActionConfig</code>.
   */
  public void removeExceptionConfigs() {
     exceptions.clear();
  }
  /**
    * Return the forward configuration element for the specified logical
    * forward name, if any; otherwise return <code>null</code>.
    *
    * @param name Logical name of the desired forward configuration element
    */
   public ActionForward findForward(String name)
   {
      ForwardConfig config = (ForwardConfig) this.findForwardConfig(name);

      // A local forward shadows a global forward with the same name.
      if (config == null)
      {
         config =
            (ForwardConfig) getApplicationConfig().findForwardConfig(name);
      }

      // Stored forwards must be ActionForward instances or this cast throws. null is returned when
      // neither level has the name.
      return (ActionForward) config;
   }

   /**
    * Return an array of all forward names an action can dispatch
    * to.
    */
   public String[] findForwards()
   {
      ArrayList results = new ArrayList();
      // Only local forwards are listed. Global forwards that findForward would resolve are not
      // included.
      org.apache.struts.config.ForwardConfig[] fcs = findForwardConfigs();

      for (int i = 0; i < fcs.length; i++)
      {
         results.add(fcs[i].getName());
      }

      return (String[])(results.toArray(new String[results.size()]));
   }

  /**
   * Remove all <code>ForwardConfig</code> elements associated with this
   * <code>ActionConfig</code>.
   */
  public void removeForwardConfigs() {
     forwards.clear();
  }

}
