/*
 * Shared base for generated Java elements: it holds a modifier, public by default, a comment and a
 * comment provider, and writes the comment and modifier into a JDOM element. A comment is stored
 * either as plain text or, when flagged as commented, as a finished doc comment.
 * getCommentCommented wraps plain text in a doc-comment block, and uncomment strips such a block
 * back to text. setCommentFromProvider only fills an empty comment, so a comment set earlier takes
 * precedence.
 */
package org.brivavik.xslgen;

import java.util.Iterator;
import java.util.StringTokenizer;

import org.jdom.Element;

 public abstract class JavaElement {
    //Common java type names.
    public final static String INT = "int";
    public final static String FLOAT = "float";
    public final static String DOUBLE = "double";
    public final static String LANG_STRING = "java.lang.String";
    public final static String UTIL_DATE = "java.util.Date";
    public final static String MATH_BIGDECIMAL = "java.math.BigDecimal";
    public final static String MATH_BIGINTEGER = "java.math.BigInteger";  
    
    private String m_modifier = "public";
    private String m_comment;
    private boolean commented = false;
    /**
     * JavaClass can replace it through setCommentProvider; setFirstComment asks it for the class
     * comment.
     */
    protected ICommentProvider commentProvider = new DefaultCommentProvider();
    
    //Default comment provider.
    class DefaultCommentProvider implements ICommentProvider {
        /**
         * @see ICommentProvider#getClassComment(JavaClass)
         */        
        public String getClassComment(JavaClass javaClass) {
            return "MyEclipse Struts\n";
        }
         
        /**
         * @see ICommentProvider#getMethodComment(JavaMethod)
         */        
        public String getMethodComment(JavaMethod javaMethod) {
            // Example: method save with parameter x returning int gives the lines Method save,
            // @param x and @return int; a void return adds no @return line.
            StringBuffer comment = new StringBuffer("Method " + javaMethod.getName() + "\n");
            Iterator i = javaMethod.getParameters().iterator();
            while (i.hasNext()) {
                comment.append("@param " + i.next() + "\n");
            }
            if (!"void".equals(javaMethod.getReturn())) {
                comment.append("@return " + javaMethod.getReturn() + "\n");
            }
            i = javaMethod.getExceptions().iterator();
            while (i.hasNext()) {
                comment.append("@throws " + i.next() + "\n");
            }
               
            return comment.toString();
        }    
        
        /**
         * @see ICommentProvider#getAttributeComment(JavaAttribute)
         */        
        public String getAttributeComment(JavaAttribute javaAttribute) {
            return null;
        }           
    }
    
    public String getComment() {
        return m_comment;
    }
    
    public String getCommentCommented() {
        // A null comment gives just a newline, and a comment flagged as commented is returned as
        // stored.
        if (getComment() == null) return "\n";
        if (commented) return m_comment;
        
        StringBuffer commented = new StringBuffer();
        // Empty lines are dropped by the tokenizer. An empty comment gives an empty doc comment.
        StringTokenizer tokens = new StringTokenizer(getComment(), "\n", false);
        
        //Add the start comment symbol
        commented.append("\n/** ");
        
            if (getComment().indexOf("\n") != -1) {
                while (tokens.hasMoreElements()) {
                    commented.append("\n * " + tokens.nextToken().trim());
                }
                
                commented.append("\n");
            } else if (tokens.hasMoreTokens()) {
                commented.append(tokens.nextToken());
            }
        
        //Close the comment 
        commented.append(" */ ");
        return commented.toString();            
        
    }

    public String getModifier() {
        return m_modifier;
    }		

	public void setComment(String m_comment, boolean commented) {
		this.m_comment = m_comment;
        this.commented = commented;
	}    
	
    public void setFirstComment(String m_comment, boolean commented) {
        // Only a JavaClass can take a first comment, because the provider's class comment requires
        // one.
        if (!(this instanceof JavaClass)) {
            throw new IllegalStateException("method setFirstComment only for JavaClass instances.");
        }
        
        // A comment given as a doc comment is stripped first, so the combined text, with the
        // provider's class comment after a blank line, is wrapped again on output.
        if (commented) {
            m_comment = uncomment(m_comment);
        }
        
        this.m_comment = m_comment + "\n \n" + commentProvider.getClassComment((JavaClass)this);
        this.commented = false;        
    }
	
	protected String uncomment(String m_comment) {
		// A null comment becomes an empty string.
		if (m_comment == null) return "";
		
		StringBuffer res = new StringBuffer();
		StringTokenizer lines = new StringTokenizer(m_comment, "\n");
		String line = null;
		while (lines.hasMoreElements()) {
            line = lines.nextToken().trim();
            if (line.startsWith("/**")) {
                String text = line.substring(3);
                if (text.endsWith("*/")) text = text.substring(0, text.length() - 2);
                if (text.trim().length() > 0) {
                    res.append(text + "\n");	
                }
            } else if (line.endsWith("*/")) {
				line = line.substring(0, line.length() - 2);
				res.append((line.startsWith("*") ? line.substring(1) : line) + "\n");
				continue;
            } else {
                res.append(line.substring(1) + "\n");
			}
		}
		return res.toString();
	}    

	public void setComment(String m_comment) {
		setComment(m_comment, false);
	}	
	
	/**
	 * Comment is set only if don't exists some comment defined by user.
	 * @param m_comment
	 */
	public void setCommentFromProvider(String m_comment) {
		// A comment that is already set, even an empty one, is kept.
		if (this.m_comment == null) {
			this.m_comment = m_comment;
		}   
	}	

	public void setModifier(String m_modifier) {
		this.m_modifier = m_modifier;
	}	
	
	/**
	 * The comment element comes before the modifier element, and its text is the output of
	 * getCommentCommented.
	 */
	public void addCommon(Element element) {
		final Element comment = new Element("comment");
		comment.addContent(getCommentCommented());
		element.addContent(comment);   
		
		final Element modifier = new Element("modifier");
		modifier.addContent(getModifier());
		element.addContent(modifier);   		
	}
	
	protected void addExtraInfo(Element root) {
		//Hook for subclasses; does nothing by default.
	}
}
