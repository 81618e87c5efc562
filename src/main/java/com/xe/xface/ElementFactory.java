/*
 * Creates XElements for a toolkit, either from a DOM element or from a namespace and element name.
 */
package com.xe.xface;

import com.xe.xface.core.XElement;

import org.w3c.dom.Element;

/**
 * A factory for XElements.
 * 
 */
public interface ElementFactory {
    public  XElement createElement(Element aElement, String aToolkit);
    public  XElement createElement(String aNamespace, String aName, String aToolkit);
}
