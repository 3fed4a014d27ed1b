package org.brivavik.xslgen;

import com.privavik.eclipse.jdom.XMLOutputController;
import com.privavik.eclipse.jdom.XMLOutputterFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 
 * Java class generator. Create a JavaClass, add some JavaMethod and Attributes.
 * Ready to convert in a structure file writer as the StructCLass to xslt transformation.
 * 
 */
public class JavaClass extends JavaElement {
	public static final String ENCODING = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>\n";
	private ISourceFileWriter sourceFileWriter;	
	private String m_class;
	private String m_package;
	private String m_superclass;
	private List m_imports;
	private List m_interfaces;
	private List m_attributes;
	private List m_methods;

	
	/**
	 * Gets the interfaces.
	 * @return interfaces
	 */
	public List getInterfaces() {
        // The lists are created on first access, so these getters never return null.
        if (m_interfaces == null) {
            m_interfaces = new ArrayList();
        }
		return m_interfaces;
	}
    
	/**
	 * Gets the methods.
	 * @return methods
	 */
	public List getMethods() {
        if (m_methods == null) {
            m_methods = new ArrayList();
        }
		return m_methods;
	}	
    
    /**
     * Gets the package.
     * @return package
     */
    public String getPackage() {
        // An unset package reads as an empty string, so the package element always has text.
        if (this.m_package == null) {
            return "";
        }
        return this.m_package;
    }    
	
    /**
     * Gets the superclass.
     * @return superclass
     */
    public String getSuperclass() {
        return this.m_superclass;
    }    

    /**
     * Add an interface to the class.
     * @param m_interface interface to add
     */
    public void addInterfaces(String m_interface) {
        if (m_interfaces == null) {
            m_interfaces = new ArrayList();
        }
        
        // The interface is stored without its package, and its full name goes to the imports.
        m_interfaces.add(clean(m_interface));
    }        
    
    /**
     * Add a methods to the class.
     * @param m_method method to add
     */
    protected void addMethods(JavaMethod m_method) {
        if (m_methods == null) {
            m_methods = new ArrayList();
        }
        
        m_methods.add(m_method);
    }    

    /**
     * Sets the package.
     * @param m_package The package to set
     */
    public void setPackage(String m_package) {
        this.m_package = m_package;
    }
    
    /**
     * Add a property to the class.
     * @param m_propertie property to add
     */
    protected void addProperties(JavaProperty m_propertie) {
        if (m_attributes == null) {
            m_attributes = new ArrayList();
        }  
        
        // Properties are always private and get a generated getter and setter.
        m_propertie.setModifier("private");
        addAttributes(m_propertie);      
        m_propertie.setComment(m_propertie.getName() + " property");
        
        // Accessor names capitalise the first letter: userName gives getUserName and setUserName.
        // The name must be non-empty.
        JavaMethod getter = new JavaMethod(this, m_propertie.getType(), "get" + Character.toUpperCase(m_propertie.getName().charAt(0)) + m_propertie.getName().substring(1));
        getter.setComment("Returns the " + m_propertie.getName() + ".\n @return " + m_propertie.getType());
        getter.setBody("return " + m_propertie.getName() + ";");
           
        JavaMethod setter = new JavaMethod(this, "set" + Character.toUpperCase(m_propertie.getName().charAt(0)) + m_propertie.getName().substring(1));
        setter.setComment("Set the " + m_propertie.getName() + ".\n @param " + m_propertie.getName() + " The " + m_propertie.getName() + " to set");
        // Only this parameter type goes through clean here, so it is the one that adds an import.
        setter.addParameter(clean(m_propertie.getType()), m_propertie.getName());
        setter.setBody("this." + m_propertie.getName() + " = " + m_propertie.getName() + ";");        
    }     
    
    /**
     * Sets the superclass.
     * @see JavaClass#clean(String)
     * @param m_superclass The superclass to set
     */
    public void setSuperclass(String m_superclass) {
        // Stored without its package; the full name goes to the imports.
        this.m_superclass = clean(m_superclass);
    }    
    
    
    /**
     * Remove the package of the typeName.
     * We clean for create less imports.
     * If package is java.lang don't include in imports.
     * @param typeName
     * @return String clean
     */
    protected String clean(String typeName) {
        try {
            // java.util.List gives List and imports java.util.List; java.lang.String gives String
            // with no import. A name without a dot makes substring throw, so it is returned
            // unchanged with no import, e.g. int.
            String className = typeName.substring(typeName.lastIndexOf(".") + 1);
            String packageName = typeName.substring(0, typeName.lastIndexOf("."));
            
            if (!"java.lang".equals(packageName)) {
                // An array type imports its element type: BigDecimal[] imports java.math.BigDecimal.
                addImports(typeName.replace("[]", ""));
            }  
            return className;
        } catch (Exception ignored) {
            return typeName;    
        }
    }
    

	/**
	 * Remove the package of the typeName and set it as the package of this class.
	 * @param typeName
	 * @return String clean
	 */
	private String cleanPackage(String typeName) {
        try {
            // com.x.Foo sets the package to com.x and returns Foo; a name without a dot leaves the
            // package unchanged.
            String className = typeName.substring(typeName.lastIndexOf(".") + 1);
            String packageName = typeName.substring(0, typeName.lastIndexOf("."));
            
            setPackage(packageName);
            return className;
        } catch (Exception ignored) {
            return typeName;    
        }
	}    
    
    /**
     * Gets the Attributes.
     * @return Attributes
     */
    public List getAttributes() {
        if (m_attributes == null) {
            m_attributes = new ArrayList();
        }
        return m_attributes;
    } 
    
    /**
     * Add an attribute to the class.
     * @param m_attribute attribute to add
     */
    protected void addAttributes(JavaAttribute m_attribute) {
        if (m_attributes == null) {
            m_attributes = new ArrayList();
        }
        
        m_attributes.add(m_attribute);
    } 
    
    /**
     * Gets the imports.
     * @see #addImports(String)
     * @return imports
     */
    public List getImports() {
        if (m_imports == null) {
            m_imports = new ArrayList();
        }
        return m_imports;
    }    

    /**
     * Add an import to the class.
     * @param m_import import to add
     */
    public void addImports(String m_import) {
        if (m_imports == null) {
            m_imports = new ArrayList();
        }
        
        // Duplicates are kept: each clean call for the same type adds another entry.
        m_imports.add(m_import);
    }	
	
    /**
     * Remove all imports of the class.
     */
    public void removeAllImports() {
    	// Reset to null; the next access recreates an empty list.
    	m_imports = null;
    }	    
	/**
	 * Convert this javaClass to jdom document.
	 * @see #toElement()
	 * @return toDocument
	 */
	public Document toDocument() {
		return new Document(toElement());
	}

	/**
	 * Convert this javaClass to jdom element.
	 * @return the "bean" element
	 */
	public Element toElement() {
        final Element javaClass = new Element("bean");
        // Only fills the comment when none is set yet, since setCommentFromProvider never
        // overwrites; repeated calls keep the first one.
        setCommentFromProvider(getCommentProvider().getClassComment(this));

        // Children are added in this order: comment, modifier, package, import, name, extends,
        // implements, attributes, methods, then any extra info.
        addCommon(javaClass);
        
        final Element packageE = new Element("package");
        packageE.addContent(getPackage());
        javaClass.addContent(packageE);   
        
        // The import element is written even when there are no imports.
        final Element imports = new Element("import");
        Iterator i = getImports().iterator();
        while (i.hasNext()) {
            Element importE = new Element("name");
            importE.addContent((String)i.next());
            imports.addContent(importE);    
        }
        javaClass.addContent(imports);  
        
        final Element name = new Element("name");
        name.addContent(getName());
        javaClass.addContent(name);                       
	
		final Element superClass = new Element("extends");
        superClass.addContent(getSuperclass());
		javaClass.addContent(superClass);    
		
		final Element implementsE = new Element("implements");
        Iterator i1 = getInterfaces().iterator();
		while (i1.hasNext()) {
			final Element implement = new Element("name");
			implement.addContent((String)i1.next());
			implementsE.addContent(implement);    
		}
        javaClass.addContent(implementsE);  		
		
		Iterator i2 = getAttributes().iterator();
		while (i2.hasNext()) {
			final JavaAttribute attribute = (JavaAttribute)i2.next();
			javaClass.addContent(attribute.toElement());   
		}
		
        Iterator i3 = getMethods().iterator();
		while (i3.hasNext()) {
            final JavaMethod method = (JavaMethod)i3.next();
			javaClass.addContent(method.toElement());   
		}	
        
        addExtraInfo(javaClass);
        
		return javaClass;
	}

	/**
	 * Returns this class as XML text.
	 * @return java.lang.String
	 * @throws IOException
	 */
	public String toXml() throws IOException {
        XMLOutputController outputter = XMLOutputterFactory.getSingleton().getOutputter();

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The bytes are decoded with the encoding the outputter wrote them in.
		outputter.output(toDocument(), out);
		return out.toString(outputter.getFormat().getEncoding());
	}


	/**
	 * Gets the name.
	 * @return name
	 */
	public String getName() {
		return m_class;
	}

    /**
     * Sets the name.
     * @param m_class
     * @see #cleanPackage(java.lang.String)
     */
	public void setName(String m_class) {
        // A qualified name also sets this class's package.
        this.m_class = cleanPackage(m_class);
	}
    
    /**
     * Gets the commentProvider.
     * @return commentProvider
     */
    public ICommentProvider getCommentProvider() {
        // The field is inherited from JavaElement and starts as its DefaultCommentProvider.
        return commentProvider;
    }
    
    /**
     * Sets the commentProvider.
     * @param commentProvider The commentProvider to set
     */
    public void setCommentProvider(ICommentProvider commentProvider) {
        this.commentProvider = commentProvider;
    }    
    
    /**
     * Invalidate the body for the javaMethod to be changed later
     * @param method
     */
    public void invalidateMethod(JavaMethod method) {
        String temp = "// TODO Auto-generated method stub";
        // Non-void methods also get return null. The stub is appended to the existing body, not
        // replacing it.
        if (method.getReturn() != null && !method.getReturn().equals("void")) {
            // Uses the platform line separator so the stub matches local line endings.
            temp += System.getProperty("line.separator");
            temp += "return null;";
        }
        
        method.setBody(method.getBody() + temp);
    }
    
	public void write() throws Exception {
		// A writer must be set before write is called.
		if (sourceFileWriter == null) {
			throw new IllegalStateException("SourceFileWriter cannot be null.");
		}
		sourceFileWriter.write(this);
	}
	
	/**
	 * Gets the sourceFileWriter.
	 * @return sourceFileWriter
	 */
	public ISourceFileWriter getSourceFileWriter() {
		return sourceFileWriter;
	}

	/**
	 * Sets the sourceFileWriter.
	 * @param sourceFileWriter The sourceFileWriter to set
	 */
	public void setSourceFileWriter(ISourceFileWriter sourceFileWriter) {
		this.sourceFileWriter = sourceFileWriter;
	}
}
