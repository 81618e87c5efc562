package com.xe.xface.xml;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads from an element by XPath.
 */
public class XPathGetter {

	private static final XPathFactory factory = XPathFactory.newInstance();

	private XPathGetter() {
	}

	/**
	 * The factory is looked up once; it is not thread-safe, so its use is synchronized.
	 */
	static synchronized XPath newXPath() {
		return factory.newXPath();
	}

	/**
	 * @return the nodes the path selects from the element.
	 */
	public static NodeList getNodes(Element aElement, String aXPath) throws XPathExpressionException {
		return (NodeList)newXPath().evaluate(aXPath, aElement, XPathConstants.NODESET);
	}

	/**
	 * @return the first node the path selects, null when it selects none, or the string value of
	 * a path that gives no nodes, such as count(row).
	 */
	public static Object getObject(Element aElement, String aXPath) throws XPathExpressionException {
		NodeList vNodes;
		try {
			vNodes = getNodes(aElement, aXPath);
		} catch (XPathExpressionException exc) {
			return newXPath().evaluate(aXPath, aElement);
		}
		return vNodes.getLength() > 0 ? vNodes.item(0) : null;
	}

	/**
	 * @return the text of what the path selects, or null when it selects no node.
	 */
	public static String getValue(Element aElement, String aXPath) throws XPathExpressionException {
		Object vObject = getObject(aElement, aXPath);
		if (vObject instanceof Node) {
			return ((Node)vObject).getTextContent();
		}
		return (String)vObject;
	}
}
