/*
 * Copies the element nodes of a node list, taken from the direct children or from an XPath result,
 * and hands them out in order; text, comments and other node types are skipped.
 */
package com.xe.xface.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Walks the child elements of an element, or the elements an XPath selects from it.
 */
public class Elements {

	private List elements = new ArrayList();
	private int position;

	public Elements(Element aElement) {
		add(aElement.getChildNodes());
	}

	public Elements(Element aElement, String aXPath) throws XPathExpressionException {
		add(XPathGetter.getNodes(aElement, aXPath));
	}

	private void add(NodeList aNodes) {
		for (int i = 0; i < aNodes.getLength(); i++) {
			if (aNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				elements.add(aNodes.item(i));
			}
		}
	}

	public boolean hasNext() {
		return position < elements.size();
	}

	/**
	 * Past the end, the list's get throws IndexOutOfBoundsException.
	 */
	public Element next() {
		return (Element)elements.get(position++);
	}
}
