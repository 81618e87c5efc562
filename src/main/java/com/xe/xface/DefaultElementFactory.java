/*
 * Creates XElements by looking up a definition for the element's namespace, name and toolkit, then
 * instantiating its class reflectively. A missing definition, an abstract definition or a failed
 * instantiation each yields null, with a message on standard error for the last two, so callers
 * such as Builder must handle null.
 */
package com.xe.xface;

import com.xe.xface.core.XElement;
import com.xe.xface.definition.XElementDefinition;
import com.xe.xface.definition.XElementDefinitionLoader;

import org.w3c.dom.Element;

/**
 * The default factory for XElements.
 * 
 */
public class DefaultElementFactory implements ElementFactory {
    public XElement createElement(Element aElement, String aToolkit) {
        // The prefix, not the namespace URI, serves as the namespace key, so an unprefixed element
        // is looked up with a null namespace.
        String vNamespace = aElement.getPrefix();
        String vName = aElement.getLocalName();
        return createElement(vNamespace, vName, aToolkit);    
    }
    
    public XElement createElement(String aNamespace, String aName, String aToolkit) {
        XElement vElement = null;
        XElementDefinition vDefinition = XElementDefinitionLoader.getXElementDefinition(aNamespace, aName, aToolkit);
        if (vDefinition != null) {
            if (vDefinition.isAbstract) {
                System.err.println("Unable to load the class [" + vDefinition.className + "] because it is abstract.  The toolkit must provide an implementation of this class.");
            } else {
                try {
                    Class vClass = vDefinition.getClassObject();        
                    vElement = (XElement)vClass.newInstance();
                } catch (Exception exc) {
                    System.err.println("Unable to load the class [" + vDefinition.className + "]");
                    exc.printStackTrace();
                }
            }
        }
        return vElement;
    }
}
