package com.xe.xface.xml;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes into an element by XPath.
 */
public class XPathSetter {

	private XPathSetter() {
	}

	/**
	 * Sets the text of the node the path selects. Where it selects nothing and is a plain "name"
	 * or "@name" path, the element or attribute is created.
	 */
	public static void setValue(Element aElement, String aXPath, String aValue) throws XPathExpressionException {
		Node vNode = (Node)XPathGetter.newXPath().evaluate(aXPath, aElement, XPathConstants.NODE);
		if (vNode instanceof Attr) {
			((Attr)vNode).setValue(aValue);
		} else if (vNode instanceof Element) {
			XMLBuilder.setText((Element)vNode, aValue);
		} else if (vNode != null) {
			vNode.setNodeValue(aValue);
		} else if (aXPath.matches("@[\\w.-]+")) {
			aElement.setAttribute(aXPath.substring(1), aValue);
		} else if (aXPath.matches("[\\w.-]+")) {
			XMLBuilder.setText(XMLBuilder.addElement(aElement, aXPath), aValue);
		} else {
			throw new XPathExpressionException("The path [" + aXPath + "] selects nothing.");
		}
	}
}
