/*
 * Digester creation factory: each createObject call returns a new, empty ActionMapping, whatever
 * the element's attributes.
 */
package org.brivavik.struts.config;

import org.apache.commons.digester.AbstractObjectCreationFactory;
import org.xml.sax.Attributes;

/**
 * Create action mapping instances.
 * 
 *
 */
final class ActionMappingFactory extends AbstractObjectCreationFactory { 

    public Object createObject(Attributes attributes) {        
        return (new ActionMapping());
    }
}
