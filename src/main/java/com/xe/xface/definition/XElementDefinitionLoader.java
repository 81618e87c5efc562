/*
 * Maps an element's namespace, name and toolkit to the XElementDefinition that names its class.
 * Every definition file found by the context class loader fills one map keyed as
 * "namespace:name:toolkit", with "null" as the toolkit part for entries that lack one. Lookups
 * build the same key, so an exact toolkit match is tried first and the every-toolkit key second.
 */
package com.xe.xface.definition;

import com.xe.xface.xml.Elements;
import com.xe.xface.xml.XMLBuilder;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Reads every xface-definitions.xml at the root of the classpath, once, and finds the definition
 * of an element.
 */
public class XElementDefinitionLoader {
    private static Map definitions;

    private XElementDefinitionLoader() {
    }

    /**
     * An entry for the toolkit wins over one for every toolkit.
     * @param aNamespace the prefix of the element; null means "xface".
     * @return the definition, or null when no entry matches.
     */
    public static XElementDefinition getXElementDefinition(String aNamespace, String aName, String aToolkit) {
        Map vDefinitions = getDefinitions();
        String vNamespace = aNamespace == null ? "xface" : aNamespace;
        XElementDefinition vDefinition = (XElementDefinition)vDefinitions.get(vNamespace + ":" + aName + ":" + aToolkit);
        if (vDefinition == null) {
            // String concatenation turns null into "null", the same text read stores for entries
            // without a toolkit attribute.
            vDefinition = (XElementDefinition)vDefinitions.get(vNamespace + ":" + aName + ":" + null);
        }
        return vDefinition;
    }

    private static synchronized Map getDefinitions() {
        // The map is assigned only after loading ends, and the method is synchronized, so
        // concurrent first calls read the files once.
        if (definitions == null) {
            Map vDefinitions = new HashMap();
            try {
                Enumeration vUrls = Thread.currentThread().getContextClassLoader().getResources("xface-definitions.xml");
                while (vUrls.hasMoreElements()) {
                    URL vUrl = (URL)vUrls.nextElement();
                    InputStream vInputStream = vUrl.openStream();
                    try {
                        read(XMLBuilder.createDocument(vInputStream).getDocumentElement(), vDefinitions);
                    } finally {
                        vInputStream.close();
                    }
                }
            } catch (Exception exc) {
                System.err.println("Unable to read the element definitions.");
                exc.printStackTrace();
            }
            // An exception stops reading the remaining files, yet the entries read so far are kept
            // and loading is never retried.
            definitions = vDefinitions;
        }
        return definitions;
    }

    private static void read(Element aRoot, Map aDefinitions) {
        Elements vElements = new Elements(aRoot);
        while (vElements.hasNext()) {
            Element vElement = vElements.next();
            XElementDefinition vDefinition = new XElementDefinition();
            vDefinition.namespace = vElement.hasAttribute("namespace") ? vElement.getAttribute("namespace") : "xface";
            vDefinition.name = vElement.getAttribute("name");
            vDefinition.toolkit = vElement.hasAttribute("toolkit") ? vElement.getAttribute("toolkit") : null;
            vDefinition.className = vElement.getAttribute("class");
            // Only the exact value "true" marks an entry abstract; a missing attribute gives
            // false.
            vDefinition.isAbstract = "true".equals(vElement.getAttribute("abstract"));
            // A later entry with the same namespace, name and toolkit, in this file or a later
            // one, replaces the earlier.
            aDefinitions.put(vDefinition.namespace + ":" + vDefinition.name + ":" + vDefinition.toolkit, vDefinition);
        }
    }
}
