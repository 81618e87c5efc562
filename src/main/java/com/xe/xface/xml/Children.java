package com.xe.xface.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Walks every child node of a node: elements, text, CDATA and the rest.
 */
public class Children {

	private NodeList children;
	private int position;

	public Children(Node aNode) {
		children = aNode.getChildNodes();
	}

	public boolean hasNext() {
		return position < children.getLength();
	}

	public Node nextNode() {
		return children.item(position++);
	}
}
