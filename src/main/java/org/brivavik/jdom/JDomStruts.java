/*
 * Reads, creates, edits and writes Struts config, Tiles and web.xml documents with JDOM, keyed by
 * the int version codes declared below. Loaders either parse with a SAXBuilder whose entity
 * resolver is a StrutsResolver, or build an empty skeleton carrying the version's DocType. The
 * get* methods find or create sections and entries under the root, changing the passed Document in
 * place. Saving and printing can first reconstruct the document, which moves its known sections
 * into a new root in a fixed order and so strips them from the original. Encoding helpers choose
 * the charset used when printing.
 */
package org.brivavik.jdom;

import com.privavik.eclipse.core.util.JDOMUtil;
import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.j2eedt.xml.WebXMLUtil;
import com.privavik.eclipse.jdom.XMLOutputController;
import com.privavik.eclipse.jdom.XMLOutputterFactory;
import com.privavik.struts.brivavik.core.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brivavik.eclipse.StrutsVersions;
import org.brivavik.struts.config.FormBeanConfig;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.xml.core.internal.XMLCorePlugin;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class JDomStruts {

	/**
	 * Version codes used for every int version parameter: 0 and 1 pick Struts config layouts, 2
	 * and 3 make saveDocument write the document unchanged, and 4 is the Tiles code that
	 * loadTilesDocument always hands to its resolver.
	 */
	public static final int STRUTS_1_0 = 0;
	public static final int STRUTS_1_1 = 1;
	public static final int WEBAPP_2_2 = 2;
	public static final int WEBAPP_2_3 = 3;
	public static final int TILES_1_1 = 4;
    
    /**
     * Collects the name attribute of each form-bean under form-beans in document order; a missing
     * form-beans section yields an empty list, and a form-bean without a name adds null.
     */
    public static List getDeclaredFormBean(Document document) {
        ArrayList formBeans = new ArrayList();
        Element formBeanElement = null;
        Element formBeansElement = document.getRootElement().getChild("form-beans");
        if(null == formBeansElement) return formBeans;
		List forms = formBeansElement.getChildren("form-bean");
        Iterator i = forms.iterator();
		while(i.hasNext()) {
		  formBeanElement = (Element)i.next();
          formBeans.add(formBeanElement.getAttributeValue("name"));
		}
        return formBeans;
    }
    
    /**
     * Collects the path attribute of each action under action-mappings in document order, giving
     * an empty list when the section is absent.
     */
    public static List getDeclaredActionMappings(Document document) {
        ArrayList actionMappings = new ArrayList();
        Element actionElement = null;
        Element actionMappingsElement = document.getRootElement().getChild("action-mappings");
        if(null == actionMappingsElement) return actionMappings;
		List actions = actionMappingsElement.getChildren("action");
        Iterator i = actions.iterator();
		while(i.hasNext()) {
		  actionElement = (Element)i.next();
          actionMappings.add(actionElement.getAttributeValue("path"));
		}
        return actionMappings;
    }
    
    /**
     * Finds the action whose name attribute equals name or appends a new one, then sets each
     * attribute whose argument is non-null and not blank; blank or null arguments leave any
     * existing value untouched. action-mappings is appended to the root when absent, so the
     * document changes even if nothing else does.
     */
    public static Element getAction(Document document, String name, String type, String input, String path, String scope, String validate,String unknown,String forward,String include,String parameter) {
        Element actionMappingsElement = document.getRootElement().getChild("action-mappings");
        if(null == actionMappingsElement){ 
        	actionMappingsElement=new Element("action-mappings");
			document.getRootElement().addContent(actionMappingsElement);
        }
        Element actionElement = null;
		List actions = actionMappingsElement.getChildren("action");
        Element e = null;
        String eName = null;
        try {
	        Iterator i = actions.iterator();
			while(i.hasNext()) {
	          e = (Element)i.next();
	          eName = e.getAttributeValue("name");
	          // There is no break, so when several actions share the name the last one is updated.
	          // A null name throws here on the first action; the catch swallows it and a new,
	          // unnamed action is appended.
	          if(name.equals(eName)) actionElement = e;
			}
        } catch (Exception ex){}
		if(null == actionElement) {
			actionElement = new Element("action");
            // A new action only gets a name when one was given; an existing match already carries
            // it.
            if(name!=null && !("".equals(name.trim())))
                actionElement.setAttribute("name", name);
			actionMappingsElement.addContent(actionElement);
		}
        if(type!=null && !("".equals(type.trim())))
            actionElement.setAttribute("type", type);
        if(forward!=null && !("".equals(forward.trim())))
            actionElement.setAttribute("forward", forward);
        if(include!=null && !("".equals(include.trim())))
            actionElement.setAttribute("include", include);
        if(path!=null && !("".equals(path.trim())))
            actionElement.setAttribute("path", path);
        if(input!=null && !("".equals(input.trim())))
            actionElement.setAttribute("input", input);
        if(scope!=null && !("".equals(scope.trim())))
            actionElement.setAttribute("scope", scope);
        if(validate!=null && !("".equals(validate.trim())))
            actionElement.setAttribute("validate", validate);
        if(unknown!=null && !("".equals(unknown.trim())))
            actionElement.setAttribute("unknown", unknown);
        
        if(parameter!=null && !("".equals(parameter.trim())))
            actionElement.setAttribute("parameter", parameter);
		return actionElement;
    }
    
    /**
     * Looks up an action by exact path match and never creates anything. It returns null when
     * action-mappings is missing, when nothing matches, or when the scan stops early because an
     * action lacks a path attribute and the exception is swallowed.
     */
    public static Element getAction(Document document, String path) {
        Element actionMappingsElement = document.getRootElement().getChild("action-mappings");
        if(null == actionMappingsElement) return null;
		List actions = actionMappingsElement.getChildren("action");
        Element e = null;
        String ePath = null;
        try {
	        Iterator i = actions.iterator();
			while(i.hasNext()) {
	          e = (Element)i.next();
	          ePath = e.getAttribute("path").getValue();
	          if(path.equals(ePath)) return e;                      
			}
        } catch (Exception ex){}
		return null;
    }
    
    /**
     * Test if the servlet is declared
     */
    public static boolean hasServlet(Document document, String servletName) {
        // WebXMLUtil does the lookup; its result is reduced to whether an element was found.
        if(null != WebXMLUtil.findServletElement(document, servletName)) return true;
        return false;
    }

    public static void createFormBean(Document document, FormBeanConfig config) {
        document.getRootElement().getChild("form-beans");
    }

    /**
     * Returns the type of the first form-bean whose name matches, or null when there is no
     * form-beans section or no match. Nothing catches the exception raised when a scanned
     * form-bean lacks a name or type attribute.
     */
    public static String getFormBeanClass(Document document, String name) {
        Element formBeansElement = document.getRootElement().getChild("form-beans");
        if(null == formBeansElement) return null;
		List forms = formBeansElement.getChildren("form-bean");
        Element e = null;
        String eName = null;
        Iterator i = forms.iterator();
		while(i.hasNext()) {
	      e = (Element)i.next();
          eName = e.getAttribute("name").getValue();
          if(name.equals(eName)) return e.getAttribute("type").getValue();
		}
        return null;
    }
    /**
     * Find-or-create for a form-bean by name. form-beans is added to the root if absent, the last
     * matching entry wins, and a new entry is appended with the name. type is always overwritten,
     * so two calls with the same name leave one entry holding the latest type.
     */
    public static Element getFormBean(Document document, String name, String type) {
        Element formBeansElement = document.getRootElement().getChild("form-beans");
        if(null == formBeansElement) {
			formBeansElement = new Element("form-beans");
            document.getRootElement().addContent(formBeansElement);
        }
        Element formBeanElement = null;
		List forms = formBeansElement.getChildren("form-bean");
        Element e = null;
        String eName = null;
        Iterator i = forms.iterator();
		while(i.hasNext()) {
	      e = (Element)i.next();
          eName = e.getAttribute("name").getValue();
          if(name.equals(eName)) formBeanElement = e;
		}
		if(null == formBeanElement) {
			formBeanElement = new Element("form-bean");
			formBeanElement.setAttribute("name", name);
            formBeansElement.addContent(formBeanElement);
		}
        formBeanElement.setAttribute("type", type);
        return formBeanElement;
    }

    
    /**
     * Uses the same find-or-create as getFormBean, then marks the bean dynamic and appends one
     * form-property per properties entry. Existing form-property children are kept, so repeating
     * the call adds the properties again.
     */
    public static Element getDynaFormBean(Document document, String name, String type, List properties) {
        Element formBeansElement = document.getRootElement().getChild("form-beans");
        if(null == formBeansElement) {
			formBeansElement = new Element("form-beans");
            document.getRootElement().addContent(formBeansElement);
        }
        Element formBeanElement = null;
		List forms = formBeansElement.getChildren("form-bean");
        Element e = null;
        String eName = null;
        Iterator i = forms.iterator();
		while(i.hasNext()) {
	      e = (Element)i.next();
          eName = e.getAttribute("name").getValue();
          if(name.equals(eName)) formBeanElement = e;
		}
		if(null == formBeanElement) {
			formBeanElement = new Element("form-bean");
			formBeanElement.setAttribute("name", name);
            formBeansElement.addContent(formBeanElement);
		}
        formBeanElement.setAttribute("type", type);
        formBeanElement.setAttribute("dynamic", "true");
        Iterator propertyIterator = properties.iterator();
        while (propertyIterator.hasNext()) {
            // Each entry is an array of at least three Strings: the property name, a type name
            // that gets the java.lang. prefix, and an optional initial value. For example
            // {"age","Integer","0"} becomes name age, type java.lang.Integer, initial 0.
            Object[] values = (Object[]) propertyIterator.next();
            Element property = new Element("form-property");
            property.setAttribute("name", (String)values[0]);
            property.setAttribute("type", "java.lang."+(String)values[1]);
            // initial is written only when the third value is non-null and not blank.
            if(values[2]!=null && !("".equals(((String)values[2]).trim())) )
                property.setAttribute("initial", (String)values[2]);
            formBeanElement.addContent(property);            
        }
        return formBeanElement;
    }

    /**
     * A null target puts the forward in global-forwards, which is created if missing. Otherwise it
     * goes inside the action whose path equals target; without such an action, null is returned.
     * An existing forward with the same name is updated, and redirect is written as "true" or
     * "false".
     */
    public static Element getForward(Document document, String name, String path, boolean redirect, String target) {
        //We need to know which forward it is, global or local
		Element globalForwardsElement = null;
        if(null==target) {
	        globalForwardsElement = document.getRootElement().getChild("global-forwards");
	        if(null == globalForwardsElement) {			
	            globalForwardsElement = new Element("global-forwards");
				document.getRootElement().addContent(globalForwardsElement);
			}
        } else {
            // The lookup is by path, so target must be an action path such as /login, not an
            // action name.
            Element e = getAction(document, target);
            if(null == e) return null;
            globalForwardsElement = e;
        }
        Element forwardElement = null;
		List forwards = globalForwardsElement.getChildren("forward");
        Element e = null;
        String eName = null;
        Iterator i = forwards.iterator();
		while(i.hasNext()) {
          e = (Element)i.next();
          eName = e.getAttribute("name").getValue();
          // No break: the last forward with this name is the one updated.
          if(name.equals(eName)) forwardElement = e;
		}
		if(null == forwardElement) {
			forwardElement = new Element("forward");
            forwardElement.setAttribute("name", name);
            globalForwardsElement.addContent(forwardElement);
        }
        forwardElement.setAttribute("path", path);
        forwardElement.setAttribute("redirect", String.valueOf(redirect));
		return forwardElement;
    }
    
    /**
     * Ensures a message-resources entry with the given parameter exists, for STRUTS_1_1 only; any
     * other version returns false and leaves the document unchanged. The result is true when the
     * entry was already present and false when it was just appended, so false does not mean
     * failure.
     */
    public static boolean getApplicationResources(Document document, String parameter, int version) {
        boolean result = false;
        if(version == STRUTS_1_1){
	        Element applicationResourcesElement = null;
	        List applicationResourcesElements = document.getRootElement().getChildren("message-resources");
	        Iterator i = applicationResourcesElements.iterator();
			while(i.hasNext()) {
			  applicationResourcesElement  = (Element)i.next();
		      // Stops at the first match; a message-resources element without a parameter
		      // attribute makes this line throw.
		      if(applicationResourcesElement.getAttribute("parameter").getValue().equals(parameter)){
		          result = true;
		          break;
		      }
			}
	        if(!result) {
	    		// New entries go at the end of the root, after the existing sections; saving with
	    		// reconstruct moves all message-resources into their place in the order.
	    		applicationResourcesElement = new Element("message-resources");
	            applicationResourcesElement.setAttribute("parameter", parameter);
	            document.getRootElement().addContent(applicationResourcesElement);
	        }
        }
        return result;
    }
    
    /**
     * Get an existing datasource or create it if it does not already exist
     */
    public static Element getDatasource(Document document, String key, String type, Map propertySet) {
        // data-sources is created at the end of the root if missing, and each data-source is
        // matched on its key attribute, the last match winning.
        Element datasourcesElement = document.getRootElement().getChild("data-sources");
        if(null == datasourcesElement) {
			datasourcesElement = new Element("data-sources");
            document.getRootElement().addContent(datasourcesElement);
        }
        Element datasourceElement = null;
		List datasources = datasourcesElement.getChildren("data-source");
        Element e = null;
        String eKey = null;
        Iterator i = datasources.iterator();
		while(i.hasNext()) {
	      e = (Element)i.next();
          eKey = e.getAttribute("key").getValue();
          if(key.equals(eKey)) datasourceElement = e;
		}
		if(null == datasourceElement) {
			datasourceElement = new Element("data-source");
			datasourceElement.setAttribute("key", key);
            datasourcesElement.addContent(datasourceElement);
		}
        datasourceElement.setAttribute("type", type);
        // Each map entry becomes a set-property child appended after the existing ones, in the
        // map's iteration order. Earlier set-property children are not removed, so a key set twice
        // appears twice. Values must be Strings or the cast fails.
        Iterator keyIterator = propertySet.keySet().iterator();
        while (keyIterator.hasNext()) {
            String propertyName = (String) keyIterator.next();
            Element property = new Element("set-property");
            property.setAttribute("property", propertyName);
            property.setAttribute("value", (String) propertySet.get(propertyName));
            datasourceElement.addContent(property);
        }
        return datasourceElement;
        
    }

    /**
	 * Load the struts configuration file according to the Struts version
	 * @param is
	 * @return
	 */
	public static Document loadStrutsDocument(InputStream is, boolean validate, int version, boolean reconstruct) throws Exception {
		Document result = null;
        // The version is checked before the stream, so an unsupported version fails even when is
        // is null.
        StrutsVersions.assertStrutsVersion(version);
        // A null stream yields a fresh skeleton from createStrutsConfigDocument instead of
        // parsing.
        if(null == is){ 
            result = createStrutsConfigDocument(version);
		}else{
            SAXBuilder builder = new SAXBuilder();
            // StrutsResolver supplies the DTD for the version, and validate turns DTD validation
            // on during the parse; parse errors propagate to the caller.
            builder.setEntityResolver(new StrutsResolver(version));
            builder.setValidation(validate);
            Document readDocument = builder.build(is);
            Element readRootElement = readDocument.getRootElement();
            // Reconstruction detaches the known sections from readDocument's root into a new
            // document, so readDocument is left stripped and only the result should be used.
            if(reconstruct) {
                result = reconstructDocument(version, readRootElement);
            } else {
                result = readDocument;
            }
        }
        return result;
  	}
    /**
	 * Load the struts configuration file according to the Struts version
	 * @param docContent
	 * @return
	 */
	public static Document loadStrutsDocument(String docContent, boolean validate, int version, boolean reconstruct) throws Exception {
		Document result = null;
        if (version < STRUTS_1_0 && version > STRUTS_1_1) {
            throw new IllegalArgumentException(Messages.JDomStruts_error_version_0_1);
        }
        // Null, empty or whitespace-only content is treated like a missing file and produces a
        // skeleton.
        if(docContent == null || docContent.trim().length() == 0){ 
            result = createStrutsConfigDocument(version);
		}else{
            SAXBuilder builder = new SAXBuilder();
            builder.setEntityResolver(new StrutsResolver(version));
            builder.setValidation(validate);
            // A StringReader lets the same SAXBuilder path parse in-memory text; the rest mirrors
            // the stream overload.
            Document readDocument = builder.build(new StringReader(docContent));
            Element readRootElement = readDocument.getRootElement();
            if(reconstruct) {
                result = reconstructDocument(version, readRootElement);
            } else {
                result = readDocument;
            }
        }
        return result;
  	}   
    
    /**
	 * Load the tiles configuration file
	 * @param is
	 * @return
	 */
	public static Document loadTilesDocument(InputStream is, boolean validate, int version) throws Exception {
		Document result = null;
        // A null stream gives an empty tiles-definitions document whose DocType depends on
        // version.
        if(null == is){ 
            result = createTilesConfigDocument(version);
		}else{
            SAXBuilder builder = new SAXBuilder();
            // The resolver always gets TILES_1_1, whatever version is passed; version only affects
            // the empty document.
            builder.setEntityResolver(new StrutsResolver(TILES_1_1));
            builder.setValidation(validate);
            result = builder.build(is);
        }
        return result;
  	}

    /**
	 * Load a web application descriptor (web.xml), its DTD resolved locally
	 * @param is
	 * @return
	 */
	public static Document loadWebAppDocument(InputStream is, boolean validate, int version) throws Exception {
        // There is no skeleton fallback here, and the given version picks the resolver's DTD.
        SAXBuilder builder = new SAXBuilder();
        builder.setEntityResolver(new StrutsResolver(version));
        builder.setValidation(validate);
        return builder.build(is);
  	}
    /**
     * Reconstruct a config document given the version
     * and the current config document so the elements are
     * put in the right order
     * @param version
     * @param readRootElement
     * @return
     */
    protected static Document reconstructDocument(int version, Element readRootElement) {
        // Builds a fresh struts-config root with the version's DocType and moves sections into it
        // in a fixed order. Single sections missing from the read root are created empty, while
        // message-resources and plug-in are moved only if present, in their read order. Children
        // with other names remain in readRootElement and are absent from the result.
        Element rootElement = new Element("struts-config");
        Document document = createEmptyStrutsConfig(version, rootElement);
        // Any version above STRUTS_1_0 takes the eight-section order, which adds
        // global-exceptions, controller, message-resources and plug-in to the four sections kept
        // for 1.0.
        if (version > STRUTS_1_0) {
            reconstructElement(readRootElement, rootElement, "data-sources");
            reconstructElement(readRootElement, rootElement, "form-beans");
            reconstructElement(readRootElement, rootElement, "global-exceptions");
            reconstructElement(readRootElement, rootElement, "global-forwards");
            reconstructElement(readRootElement, rootElement, "action-mappings");
            reconstructElement(readRootElement, rootElement, "controller");
            reconstructElements(readRootElement, rootElement, "message-resources");
            reconstructElements(readRootElement, rootElement, "plug-in");
        } else {
            reconstructElement(readRootElement, rootElement, "data-sources");
            reconstructElement(readRootElement, rootElement, "form-beans");
            reconstructElement(readRootElement, rootElement, "global-forwards");
            reconstructElement(readRootElement, rootElement, "action-mappings");
        }
        return document;
    }
    /**
     * Add an element to the new base
     * @param readRootElement
     * @param rootElement
     * @param name
     */
    protected static void reconstructElement(Element readRootElement, Element rootElement, String name) {
        // getChild returns only the first child with this name, so a second element of the same
        // name stays behind in the read root.
        Element e = readRootElement.getChild(name);
        if(null == e) e = new Element(name);
        else e.detach();
        rootElement.addContent(e);
    }
    
    protected static void reconstructElements(Element readRootElement, Element rootElement, String name) {
        // getChildren returns a live list, so the elements are copied into a Vector first and
        // detached only afterwards; detaching while iterating the live list would change it
        // mid-iteration.
        List elements = readRootElement.getChildren(name);
        Vector list = new Vector();
        Iterator i = elements.iterator();
		while(i.hasNext()) {
            list.add(i.next());
        }
        Enumeration e = list.elements();
        while(e.hasMoreElements()) {
            Element elt = (Element) e.nextElement();
            elt.detach();
            rootElement.addContent(elt);
        }
    } 

    /**
     * Save a Struts config document
     */
	public static void saveDocument(Document document, OutputStream os, int version, boolean reconstruct) throws IOException {	    
        // The outputter comes from a shared factory singleton. WEBAPP_2_2 and WEBAPP_2_3 documents
        // are always written as they are, and reconstruct applies only to other versions.
        XMLOutputController outputter = XMLOutputterFactory.getSingleton().getOutputter();
        if(version == WEBAPP_2_2) {
          	outputter.output(document, os);
        } else if (version == WEBAPP_2_3) {
            outputter.output(document, os);
        } else {
            if(reconstruct) {            
    			// Reconstruction moves the sections out of the caller's document, so after saving,
    			// document's root no longer holds them.
    			outputter.output(reconstructDocument(version, document.getRootElement()), os);
            } else {
                //We print the document as is
                outputter.output(document, os);
            }
        }
	}
    
    /**
     * Format a document based on the version and the reconstruction flag
     * @param document
     * @return String
     */
    public static String printDocument(Document document, int version, boolean reconstruct) throws IOException {
        // Defaults the encoding to UTF-8.
        return printDocument(document,version,reconstruct,"UTF-8");
    }
    /**
     * Format a document based on the version, reconstruction flag and encoding
     * @param document
     * @param version
     * @param reconstruct
     * @param encoding
     * @return
     * @throws IOException
     */
    public static String printDocument(Document document, int version, boolean reconstruct, String encoding) throws IOException {
        // Reconstruction happens only when requested and version is at most STRUTS_1_1; for
        // example, version 2 with reconstruct true is printed unchanged. When it does happen, the
        // caller's document loses its moved sections, as in saveDocument.
        if(version > STRUTS_1_1 || !reconstruct) {
            //Do nothing
        } else {
            document = reconstructDocument(version, document.getRootElement());
        }
        return JDOMUtil.printDocument(document, version, encoding);
	}
    
    /**
     * Prepare the tags contained in an empty config file
     * according to the version
     * @param version
     */
    public static Document createStrutsConfigDocument(int version) {
        //Initialize dtd here, as we need the version
        Element rootElement = new Element("struts-config");
        // The DocType comes from createEmptyStrutsConfig; the empty sections below are then added
        // in order.
        Document document = createEmptyStrutsConfig(version, rootElement);
        // Versions above WEBAPP_2_2 get five empty sections without data-sources, versions 1 and 2
        // get six including data-sources, and 0 or lower get the four sections of the 1.0 layout.
        if (version > WEBAPP_2_2) {
        	rootElement.addContent(new Element("form-beans"));
        	rootElement.addContent(new Element("global-exceptions"));
        	rootElement.addContent(new Element("global-forwards"));
        	rootElement.addContent(new Element("action-mappings"));
        	rootElement.addContent(new Element("controller"));
        } else if (version > STRUTS_1_0) {
        	rootElement.addContent(new Element("data-sources"));
            rootElement.addContent(new Element("form-beans"));
            rootElement.addContent(new Element("global-exceptions"));
            rootElement.addContent(new Element("global-forwards"));
            rootElement.addContent(new Element("action-mappings"));
            rootElement.addContent(new Element("controller"));
        } else {
            rootElement.addContent(new Element("data-sources"));
            rootElement.addContent(new Element("form-beans"));
            rootElement.addContent(new Element("global-forwards"));
            rootElement.addContent(new Element("action-mappings"));
        }
        return document;
    }
    
    /**
     * Create an empty tiles config document
     * @param version
     */
    public static Document createTilesConfigDocument(int version) {
        //Initialize dtd here, as we need the version
        Element rootElement = new Element("tiles-definitions");
        // Only the root and the version's Tiles DocType are set; no child sections are added.
        return createEmptyTilesConfig(rootElement, version);
    }
    
    /**
     * Create a new document with the struts doctype
     * @param version
     * @param rootElement
     * @return
     */
    protected static Document createEmptyStrutsConfig(int version, Element rootElement) {
        // Public and system identifiers both come from StrutsVersions for the version, and callers
        // pass a struts-config root to match the DocType name.
        DocType docType= new DocType("struts-config",StrutsVersions.getDTDPublicID(version),StrutsVersions.getDTDSystemID(version));
        return new Document(rootElement,docType);
    }
    
    /**
     * Create a new document with the tiles doctype
     * @param rootElement
     * @param version
     * @return
     */
    protected static Document createEmptyTilesConfig(Element rootElement, int version) {
        DocType docType= new DocType("tiles-definitions",StrutsVersions.getTilesDTDPublicID(version),StrutsVersions.getTilesDTDSystemID(version));
        return new Document(rootElement,docType);
    }
    
    /**
     * Save a Struts config document
     */
	public static void saveDocument(Document document, PrintWriter out, int version, boolean reconstruct) throws IOException {		
        // Makes the same decision as the OutputStream overload, but writes to a PrintWriter.
        XMLOutputController outputter = XMLOutputterFactory.getSingleton().getOutputter();
        if(version == WEBAPP_2_2 || version == WEBAPP_2_3) {
            outputter.output(document, out);
        } else {
            if(reconstruct) {
                outputter.output(reconstructDocument(version, document.getRootElement()), out);
            } else {
                //We print the document as is
                outputter.output(document, out);
            }
        }
        
	}
    
    /**
     * Print out for testing
     * @param document
     * @throws IOException
     */
    public static void println(Document document) throws IOException {
    	// Writes the document through the shared outputter to standard output.
    	XMLOutputController outputter = XMLOutputterFactory.getSingleton().getOutputter();
        outputter.output(document, System.out);
    }

    /**
     * Declare a Struts module in the web.xml file
     * @param document
     * @param moduleName
     * @param moduleConfig
     * @param servletName The servlet
     * @return
     */
    public static String declareModule(Document document, String moduleName, String moduleConfig, String servletName, String encoding) throws IOException {
        document.getRootElement().getNamespace();
        // Adds an init-param named config/ plus moduleName to the named servlet; module admin
        // gives config/admin. When no such servlet exists, the document is left unchanged but
        // still printed.
        Element servletElement = WebXMLUtil.findServletElement(document, servletName);
        if(null != servletElement) {
            WebXMLUtil.addServletInitParam(servletElement, "config/"+moduleName, moduleConfig);            
        }
        // WEBAPP_2_2 with reconstruct false prints the web.xml as it stands, in the given
        // encoding.
        return printDocument(document, WEBAPP_2_2, false, encoding);
    }
    
    /**
     * Returns the XML encoding of the pointed file
     * @param file A file
     * @return
     */
    public static String getXMLEncoding(IFile file) {
        String encoding = null;
        // A null or missing file, or a CoreException from getCharset, leaves encoding null so the
        // preference fallback applies.
        if(file != null && file.exists()) {
            try {
                encoding = file.getCharset();
            } catch (CoreException e) {
                //Ignore, we will use the default value (see below)
            }
        }
        if(Util.isNullOrEmpty(encoding)) {
            encoding = getXMLEncodingPreference(); 
        }
        return encoding;
    }

    /**
     * Returns the encoding specified in the XML preferences
     * @return
     */
    public static String getXMLEncodingPreference() {
        // Reads the outputCodeset preference of the WST XML core plugin, falling back to UTF-8
        // when it is empty or unset.
        String encoding = XMLCorePlugin.getDefault().getPluginPreferences().getString("outputCodeset");
        if(Util.isNullOrEmpty(encoding)) {
            encoding = "UTF-8";
        }
        return encoding;
    }

}
