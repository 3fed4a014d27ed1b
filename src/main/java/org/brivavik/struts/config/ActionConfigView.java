package org.brivavik.struts.config;

/**
 * View of an <code>ActionConfig</code> whose path is the request path
 * the action is reached by.
 */
public class ActionConfigView extends org.apache.struts.config.ActionConfig
{
   /** The action mapping this object is a view of. */
   protected ActionConfig source = new ActionConfig();

   /**
    * Creates a view of the given action mapping, building its path from
    * the servlet mapping pattern and the module prefix.
    *
    * @param pattern        the servlet mapping pattern.
    * @param prefix         the module prefix to use.
    * @param source         the action mapping to view.
    */
   public ActionConfigView(String pattern, String prefix, ActionConfig source)
   {
      this.source=source;
      // The source path must be non-empty. An empty path makes charAt throw, and a null path
      // throws NPE.
      String p = source.getPath();
      if (p.charAt(0) == '/')
         p = p.substring(1);
         
      // Example: path "/login" with pattern "*.do" and prefix "/admin" gives "admin/login.do". Any
      // other pattern gives "admin/do/login".
      if (pattern.equals("*.do"))
         p += ".do";
      else
         p = "do/" + p;
      
      // The leading character of the prefix is dropped. For null or "" the exception is swallowed
      // and the prefix is left as it was.
      try
      {
         prefix = prefix.substring(1);
      }
      catch (Exception e)
      {
      }
      // With no prefix the path has no leading segment, e.g. "login.do".
      if (prefix != null && !"".equals(prefix))
         p = prefix + "/" + p;
      setPath(p);
   }

   /**
    * Returns the original class mapping config that this class is a view of.
    * @return ActionConfig
    */
   public ActionConfig getSource()
   {
      return source;
   }
}
