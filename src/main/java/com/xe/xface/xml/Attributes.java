/*
 * Walks the element's attribute map by index; call hasNext before each nextAttribute, which
 * returns null past the end, as DOM item does.
 */
package com.xe.xface.xml;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Walks the attributes of an element.
 */
public class Attributes {

	private NamedNodeMap attributes;
	private int position;

	public Attributes(Element aElement) {
		attributes = aElement.getAttributes();
	}

	public boolean hasNext() {
		return position < attributes.getLength();
	}

	public Attr nextAttribute() {
		return (Attr)attributes.item(position++);
	}
}
