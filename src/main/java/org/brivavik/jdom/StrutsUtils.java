package org.brivavik.jdom;

import com.privavik.eclipse.core.util.Util;

public class StrutsUtils {
    public static boolean validatePath(String path) {
        return !Util.isNullOrEmpty(path);
    }
    
    /**
     * The minimum length of 5 is the length of "/.jsp", so that string passes while anything
     * shorter fails. Only the space character is rejected; tabs and other whitespace pass.
     */
    public static boolean validateInputJspExt(String input) {
        
        //Null test
        if(null == input) return false;
        
        //Input length test
        if(input.length() < 5) return false;
    
        //First letter should be a '/'
        if(!input.startsWith("/")) return false;
        
        //Should end with '.jsp'
        if(!input.endsWith(".jsp")) return false;
        
        //Test for white spaces in the string
        if(input.indexOf(' ')!=-1) return false;
        
        return true;
    }
    
    /**
     * Returns the message tag based on the label enter
     * @param label
     * @return
     */
    public static String getMessageTag(String label){
        // The label is inserted as given, with no escaping of quotes.
        return "<bean:message key=\"" + label + "\"/>";
    }
        
    public static void addNewLine(StringBuffer content, String comment){
        if(null == content){ 
            content = new StringBuffer();
        }
        content.append("\n");
    }
    
    public static void addComment(StringBuffer content, String comment){
        if(null == content){ 
            content = new StringBuffer();
        }
        // Writes a line starting with "# ", surrounded by newlines.
        content.append("\n# "+comment+"\n");
    }
    public static void addMessage(StringBuffer content, String key){
        StrutsUtils.addMessage(content, key,key);
    }
    
    /**
     * Add a message
     * @param content
     * @param key
     * @param value
     */
    public static void addMessage(StringBuffer content, String key, String value){
        if(null == content){ 
            content = new StringBuffer();
        }
        // Writes one key=value line, with key and value unescaped.
        content.append(key+"="+value+"\n");
    }

    public static boolean validateConfigPath(String configPath) {
        return validatePath(configPath);
    }

    /**
     * Validate a name. It should not contain spaces
     * @param name
     * @return
     */
    public static boolean validateName(String name) {
        // Only spaces are rejected. A null name throws NullPointerException.
        if (name.indexOf(" ") == -1) return true;
        return false;
    }
}
