package com.xe.xface.core.model.tree;

import com.xe.xface.xml.Elements;
import com.xe.xface.xml.XMLBuilder;
import com.xe.xface.xml.XPathGetter;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Tree model over an XML document: the nodes are the document element and, below each node, its
 * child elements. A property is an XPath evaluated on the node.
 */
public class XMLTreeModel extends XTreeModel
{
  private Document document;

  public XMLTreeModel()
  {
  }

  /**
   * Takes a Document, XML text, or a Reader, InputStream, File or byte[] to parse; an Element
   * gives its owner document, whose root becomes the root. null clears the tree. Listeners are
   * always notified.
   */
  public void setData(Object aObject)
  {
    document = null;
    if (aObject != null)
    {
      document = XMLBuilder.createDocumentFromObject(aObject);
    }
    handleDataUpdated();
  }

  public Object getData()
  {
    return document;
  }

  public Object getRoot()
  {
    if (document == null)
    {
      return null;
    }
    return document.getDocumentElement();
  }

  private List getChildren(Object aNode)
  {
    List vList = new ArrayList();
    Elements vElements = new Elements((Element) aNode);
    while (vElements.hasNext())
    {
      vList.add(vElements.next());
    }
    return vList;
  }

  public int getChildCount(Object aNode)
  {
    return getChildren(aNode).size();
  }

  public Object getChild(Object aNode, int aIndex)
  {
    return getChildren(aNode).get(aIndex);
  }

  public int getIndexOfChild(Object aNode, Object aChild)
  {
    return getChildren(aNode).indexOf(aChild);
  }

  /**
   * A failed XPath gives null.
   */
  public String getPropertyAsString(Object aNode, String aProperty)
  {
    try
    {
      return XPathGetter.getValue((Element) aNode, aProperty);
    }
    catch (Exception exc)
    {
      System.err.println("Unable to get the property [" + aProperty + "] from the element:" + aNode);
      return null;
    }
  }
}
