/*
 * Reads and writes the per-project Struts settings file as a small XML document with one element
 * per setting. loadProperties reads the whole file as text, pulls each value out by searching for
 * its opening and closing tags, and passes it to the StrutsProject setters. saveProperties writes
 * the same tags back through the workspace file API. No XML parser is involved, so reading finds
 * each tag by plain string search.
 */
package com.privavik.struts.brivavik.core;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.brivavik.BrivaVik;
import org.brivavik.eclipse.BrivaVikPlugin;
import org.brivavik.eclipse.utils.ProjectEclipseUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

public class StrutsProjectPropertiesManager extends BrivaVik {

    /**
     * Used as the root element name when saving and as the qualifier of the persistent properties
     * set by readBrivaVikProperty.
     */
    public static String BRIVAVIK_NAME = "MyEclipseStrutsProperties";

    public static String BRIVAVIK_NAME_RC1 = "brivaVikProperties";

    public static String BRIVAVIK_STRUTSCONFIG_NAME = "strutsConfig";
    
    /**
     * Element holding the Struts version as a decimal integer; loadProperties parses it with
     * Integer.parseInt.
     */
    public static String BRIVAVIK_STRUTSVERSION_NAME = "strutsVersion";
    
    public static String BRIVAVIK_BASEPACKAGE_NAME = "basePackage";
    
    public static String BRIVAVIK_APPLICATIONRESOURCES_NAME = "strutsApplicationResources";
    
    public static String BRIVAVIK_STRUTSROOTDIR_NAME = "strutsRootDir";
    
    public static String BRIVAVIK_STRUTSPATTERN_ID = "strutsPattern";
    
    public static String BRIVAVIK_STRUTSPATTERN_TEXT = "strutsPatternText";
    
    public static String BRIVAVIK_WEBROOT_TAG = "webRootTag";
    
    public static String BRIVAVIK_STRUTS_WEBVERSION_NAME = "webVersion";
    
    public static String BRIVAVIK_STRUTS_SERVLETNAME_NAME = "servletName";
    
    public static String BRIVAVIK_DISABLEDESIGNER = "disableDesigner";
    
    public static String BRIVAVIK_USEWORKSPACESETTINGS = "useWorkspaceSettings";
    
    
    /**
     * Rereads the file on every call and stores the result as a persistent project property. A
     * missing tag yields "" and that empty value is stored too.
     */
    public static String readBrivaVikProperty(IProject p, String key) throws IOException, CoreException
    {
     String value = readPropertyInXMLFile(getBrivaVikPropertiesFile(p), key);

     // store the value as a persistent project property
     p.setPersistentProperty(new QualifiedName(BRIVAVIK_NAME, key), value);
     return value;
    }
    
    public static void loadProperties(final StrutsProject theStrutsProject) throws IOException, CoreException {

        String value = null;
        
        ProjectEclipseUtils.upgradePropertiesIfNeeded(theStrutsProject);

        File file = theStrutsProject.getStrutsMetaDataPath().toFile();
        String xml = readTextFile(file);
        value = readPropertyInXMLContent(xml, BRIVAVIK_STRUTSVERSION_NAME);
        // A missing or non-numeric tag makes parseInt throw NumberFormatException, which ends the
        // load. The version is set first, so a failure on the pattern at the next step leaves the
        // version loaded and the remaining fields at their defaults.
        theStrutsProject.setStrutsVersion(Integer.parseInt(value));
        
        value = readPropertyInXMLContent(xml, BRIVAVIK_STRUTSPATTERN_ID);
        theStrutsProject.setActionPattern(Integer.parseInt(value));
        
        value = readPropertyInXMLContent(xml,BRIVAVIK_STRUTS_SERVLETNAME_NAME);
        // A missing servletName tag sets "", which replaces the default "action".
        theStrutsProject.setServletName(value);
       
        value = readPropertyInXMLContent(xml, BRIVAVIK_BASEPACKAGE_NAME);
        // Every setter above marks the project dirty, so the clean mark that follows is needed to
        // keep a plain load from being written back on commit.
        theStrutsProject.setBaseJavaPackage(value);
        
        // if we got this far, it means the metadada file exists
        theStrutsProject.markClean();
    }

    /**
     * The element order written here does not matter to the reader, which finds each tag by name.
     */
    public static void saveProperties(final StrutsProject theStrutsProject) throws IOException, CoreException {
        try
        {
        	
            StringBuffer fileContent = new StringBuffer();            
            fileContent.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            fileContent.append("<" + BRIVAVIK_NAME + ">\n");
            fileContent.append("    <" + BRIVAVIK_STRUTSVERSION_NAME + ">" + theStrutsProject.basicGetStrutsVersion()
                    + "</" + BRIVAVIK_STRUTSVERSION_NAME + ">\n");
            fileContent.append("    <" + BRIVAVIK_BASEPACKAGE_NAME + ">" + theStrutsProject.basicGetBaseJavaPackage() + "</" + BRIVAVIK_BASEPACKAGE_NAME + ">\n");
            fileContent.append("    <" + BRIVAVIK_STRUTSPATTERN_ID + ">"
                    + theStrutsProject.basicGetActionPattern() + "</" + BRIVAVIK_STRUTSPATTERN_ID + ">\n");
            fileContent.append("    <" + BRIVAVIK_STRUTS_SERVLETNAME_NAME + ">" + theStrutsProject.getServletName() + "</" + BRIVAVIK_STRUTS_SERVLETNAME_NAME + ">\n");
            fileContent.append("</" + BRIVAVIK_NAME + ">\n");

            // write to file
            IFile file = theStrutsProject.getProject().getFile(StrutsProject.BRIVAVIK_PROPERTIES_FILENAME);
            // Encoded as UTF-8 to match the UTF-8 decoding in readTextFile.
            ByteArrayInputStream inStream = new ByteArrayInputStream(fileContent.toString().getBytes("UTF-8"));
            // create for a new file, setContents for an existing one; both use force=true, so the
            // write goes ahead even if the workspace is out of sync with the disk.
            if (!file.exists()) {
                // create file
                file.create(inStream,true,null);
            } else {
                // save file
                file.setContents(inStream,true,false,null);
            }
        } catch (Exception ex) {
            // Exceptions are logged and rethrown, so callers know the properties were not saved.
            BrivaVikPlugin.getDefault().log(ex);
            // Because the try block only throws IOException and CoreException, rethrowing the
            // caught Exception still fits the throws clause.
            throw ex;
        }
    }

    private static File getBrivaVikPropertiesFile(IProject p) {
        return p.getLocation().append(StrutsProject.BRIVAVIK_PROPERTIES_FILENAME).toFile();
    }

    /**
     * Read a property in BrivaVik Properties File.
     * 
     * @param file
     * @param property
     * @return
     * @throws IOException
     */
    protected static String readPropertyInXMLFile(File file, String property) throws IOException {
        String content = readTextFile(file);
        return readPropertyInXMLContent(content, property);
    }

    /**
     * read the content and extract a property
     * @param theContent
     * @param property
     * @return
     */
    protected static String readPropertyInXMLContent(String theContent, String property)
    {
     String value;
        // Only the first occurrence of each tag counts. If the closing tag comes before the
        // opening one, substring throws StringIndexOutOfBoundsException.
        int startTagIdx = theContent.indexOf("<" + property + ">");
        int endTagIdx = theContent.indexOf("</" + property + ">");
        if (startTagIdx >= 0 && endTagIdx >= 0) {
            // Skips the opening tag itself: for property "basePackage" (11 characters) the value
            // starts 13 characters after "<", just past "<basePackage>".
            value = theContent.substring(startTagIdx + property.length() + 2, endTagIdx);
        } else {
            value = "";
        }
        return value;
    }
    
    
    protected static String readTextFile(File f) throws IOException {
        StringBuffer buf = new StringBuffer();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
        try {
            String inputLine;
            // readLine drops line terminators and a '\n' is added back after each line, so "\r\n"
            // files come back with "\n" endings.
            while ((inputLine = in.readLine()) != null) {
                buf.append(inputLine);
                buf.append('\n');
            }
        } finally {
            if (in != null) in.close();
        }
        return buf.toString();
    }

    protected static void toTextFile(File f, String content) throws IOException {
        FileWriter out = new FileWriter(f);
        try {
            out.write(content);
        } finally {
            if (out != null) out.close();
        }
    }

}
