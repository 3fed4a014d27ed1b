/*
 * Turns Struts module configuration XML into config objects with a Commons Digester.
 * retriveApplicationConfig reads a whole file into a new ApplicationConfig, while
 * retriveBasicConfig reads an XML fragment string into a ConfigHolder. Both get their parser from
 * getDigesterInstance, which loads the given rule set, sends the Digester's logging to
 * BrivaVik.log, and maps each known DTD public id to a local DTD resource. Both rethrow an
 * Exception unchanged, and log any other Throwable before wrapping it in a new Exception with a
 * formatted message.
 */
package org.brivavik.struts.config;

import com.privavik.struts.brivavik.core.Messages;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.text.MessageFormat;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSetBase;
import org.apache.commons.logging.Log;
import org.brivavik.BrivaVik;
import org.brivavik.jdom.JDomStruts;
import org.jdom.Document;

/**
 * <p>Parses Struts Module Configuration Files and loads them into Struts Module
 * configuration objects.</p>
 */
public class BrivaVikConfigLoader
{

   /** Digester Object to parse config files */
   private static Digester configDigester = null;

   /** Pairs of DTD public ids and the local DTD resources registered for them */
   private static String [] registrations = {
           "-//Apache Software Foundation//DTD Struts Configuration 1.0//EN",
           "/org/brivavik/jdom/struts-config_1_0.dtd",
           "-//Apache Software Foundation//DTD Struts Configuration 1.1//EN",
           "/org/brivavik/jdom/struts-config_1_1.dtd",
           "-//Apache Software Foundation//DTD Struts Configuration 1.2//EN",
           "/org/brivavik/jdom/struts-config_1_2.dtd",
           "-//Apache Software Foundation//DTD Struts Configuration 1.3//EN",
           "/org/brivavik/jdom/struts-config_1_3.dtd",
           "-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN",
           "/org/brivavik/jdom/web-app_2_2.dtd",
           "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN",
           "/org/brivavik/jdom/web-app_2_3.dtd",
           "-//Apache Software Foundation//DTD Tiles Configuration 1.1//EN",
           "/org/brivavik/jdom/tiles-config_1_1.dtd"};

   /**
    * Parses passed Module Config Xml File into Struts Module House Configuration
    * Object.
    * @param input the stream of the config file passed into digester to parse.
    */
   public static ApplicationConfig retriveApplicationConfig(int version, String prefix,
      String path, InputStream input)
      throws Exception
   {
      // Declared outside the try so that the return after the finally block can reach it.
      ApplicationConfig config = null;
      try
      {
         config = new ApplicationConfig(version, prefix, path);
         Digester digester = getDigesterInstance(new ConfigRuleSet());
         digester.setClassLoader(BrivaVikConfigLoader.class.getClassLoader());
         // Puts the new ApplicationConfig at the bottom of the Digester stack, so the rules from
         // ConfigRuleSet act on it while parsing.
         digester.push(config);

         // The input is first loaded as a JDOM document, using the version held by the config, and
         // that document is kept on the config.
         Document doc = JDomStruts.loadStrutsDocument(input, true, config.getVersion(), false);
         input.close();
         config.setStrutsconfigDocument(doc);
         // The Digester parses the document as JDomStruts prints it, encoded as UTF-8 bytes, not
         // the raw input stream, which has already been closed by this point.
         ByteArrayInputStream bais =
            new ByteArrayInputStream(JDomStruts.printDocument(doc, config.getVersion(), false)
            .getBytes("UTF-8"));
         // Validation is turned on here, for the full file only, and uses the DTDs registered in
         // getDigesterInstance.
         digester.setValidating(true);
         digester.parse(bais);
         bais.close();
      }
      catch (Exception e)
      {
         // An Exception is passed on as it is, so only other Throwables, such as Errors, reach the
         // next handler.
         throw e;
      }
      catch (Throwable t)
      {
         BrivaVik.log(t);
         // The message pattern receives the throwable as argument 0 and its message as argument 1.
         throw new Exception(MessageFormat.format
            (Messages.BrivaVikConfigLoader_error_cause, new Object [] { t, t.getMessage() }));
      }
      finally
      {
         // Runs on every path, including after the earlier close, and ignores any IOException, so
         // a failed close cannot replace the real result or error.
         if (input != null)
         {
            try
            {
               input.close();
            }
            catch (IOException ioe)
            {
               //ignore
            }
         }
      }
      return config;
   }

   /**
    * Parses xml fragment into a ConfigHoldler
    * object storing only the beans objects created from
    * the xml document.
    */
   public static ConfigHolder retriveBasicConfig(int version, String xmlFrag)
      throws Exception
   {
      ConfigHolder configHolder = new ConfigHolder();
      try
      {
         Digester digester = getDigesterInstance(new SimpleConfigRuleSet());
         digester.setClassLoader(BrivaVikConfigLoader.class.getClassLoader());
         // Validation is off for fragments, so the DTD registrations are not used to check them.
         digester.setValidating(false);
         // The ConfigHolder is the bottom of the stack, so the beans built by SimpleConfigRuleSet
         // go into it and nothing is added to an ApplicationConfig.
         digester.push(configHolder);

         StringReader reader = new StringReader(xmlFrag);
         digester.parse(reader);
         return configHolder;
      }
      catch (Exception e)
      {
         throw e;
      }
      catch (Throwable t)
      {
         BrivaVik.log(t);
         throw new Exception(MessageFormat.format
            (Messages.BrivaVikConfigLoader_error_cause, new Object [] { t, t.getMessage() }));
      }
   }

   protected static Digester getDigesterInstance(RuleSetBase configRuleSet)
   {
      // Each call builds a new Digester and overwrites the shared static field, so a rule set
      // added on one call is never carried into a later parser.
      configDigester = new Digester();
      configDigester.setClassLoader(BrivaVikConfigLoader.class.getClassLoader());
      configDigester.setLogger(new Log() {
         // debug is false, so trace, debug, info and warn output is dropped. Only error and fatal
         // reach BrivaVik.log.
         private boolean debug = false, error = true;
         public boolean isDebugEnabled()
         {
            return debug;
         }
         public boolean isErrorEnabled()
         {
            return error;
         }
         public boolean isFatalEnabled()
         {
            return error;
         }
         public boolean isInfoEnabled()
         {
            return debug;
         }
         public boolean isTraceEnabled()
         {
            return debug;
         }
         public boolean isWarnEnabled()
         {
            return debug;
         }
         public void trace(Object message)
         {
            if (debug)
               BrivaVik.log("trace: " + message);
         }
         public void trace(Object message, Throwable t)
         {
            if (debug)
            {
               BrivaVik.log("trace: " + message);
               BrivaVik.log(t);
            }
         }
         public void debug(Object message)
         {
            if (debug)
               BrivaVik.log("debug: " + message);
         }
         public void debug(Object message, Throwable t)
         {
            if (debug)
            {
               BrivaVik.log("debug: " + message);
               BrivaVik.log(t);
            }
         }
         public void info(Object message)
         {
            if (debug)
               BrivaVik.log("info: " + message);
         }
         public void info(Object message, Throwable t)
         {
            if (debug)
            {
               BrivaVik.log("info: " + message);
               BrivaVik.log(t);
            }
         }
         public void warn(Object message)
         {
            if (debug)
               BrivaVik.log("warn: " + message);
         }
         public void warn(Object message, Throwable t)
         {
            if (debug)
            {
               BrivaVik.log("warn: " + message);
               BrivaVik.log(t);
            }
         }
         public void error(Object message)
         {
            if (error)
               BrivaVik.log("error: " + message);
         }
         public void error(Object message, Throwable t)
         {
            if (error)
            {
               BrivaVik.log("error: " + message);
               BrivaVik.log(t);
            }
         }
         public void fatal(Object message)
         {
            if (error)
               BrivaVik.log("fatal: " + message);
         }
         public void fatal(Object message, Throwable t)
         {
            if (error)
            {
               BrivaVik.log("fatal: " + message);
               BrivaVik.log(t);
            }
         }
      });
      // The rule set must be added before parse is called, since it decides which objects get
      // built for which elements.
      configDigester.addRuleSet(configRuleSet);
      // registrations holds pairs, so it is read two at a time: the public id at i and the
      // resource path at i + 1. With 14 entries, i takes the values 0, 2, ..., 12.
      for (int i = 0; i < registrations.length; i += 2)
      {
         // The path is absolute on the classpath and is looked up through JDomStruts. If the
         // resource is not found, that public id is simply not registered.
         URL url = JDomStruts.class.getResource(registrations[i + 1]);
         if (url != null)
            configDigester.register(registrations[i], url.toString());
      }
      return (configDigester);
   }
}
