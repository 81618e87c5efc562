/*
 * Table model over a DOM tree: setData turns a Document, Element, XML string, Reader, InputStream,
 * File or byte array into a parent node, and the rows are the elements that Elements yields from
 * that node (its root element for a Document), optionally narrowed by the xpath expression. Cell
 * values are XPath expressions evaluated on each row element, and writes store text. Adding,
 * removing and moving rows change both the DOM tree and the row list, then broadcast the matching
 * table events.
 */
package com.xe.xface.core.model.table;

import com.xe.xface.xml.Elements;
import com.xe.xface.xml.XMLBuilder;
import com.xe.xface.xml.XPathGetter;
import com.xe.xface.xml.XPathSetter;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Title: XFace</p>
 *
 * <p>Description: Table model that stores the data internally as
 * list of nodes representing the rows of the table.<br>
 * Column properties of a row are set as XPATH expressions on the row nodes.<br>
 * Drawbacks of this approach are that the XPATH expressions will be executed often.</p>
 */


public class XMLTableModel extends XTableModel
{
  /**
   * Optional row-selection expression; when it is null, Elements is built without an expression.
   */
  private String xpath;
  private List list = new ArrayList();
  /**
   * The Document or Element set by setData, returned by getData and used as the append target by
   * addObject.
   */
  private Node parentNode;

  public XMLTableModel()
  {
  }

  public String getXpath()
  {
    return xpath;
  }

  public void setXpath(String aXpath)
  {
    xpath = aXpath;
    try
    {
      // The current data is fed back through setData so the row list is rebuilt with the new
      // expression and listeners receive a data update; nothing happens before data has been set.
      Object vData = getData();
      if (vData != null)
      {
        setData(vData);
      }
    }
    catch (Exception exc)
    {
      System.err.println("Unable to create XPath.");
    }
  }

  public void setData(Object aObject)
  {
    // Both are reset first, so unsupported, null or unparseable input leaves an empty table, yet
    // the node-list update and the data-updated event still run.
    parentNode = null;
    list.clear();

    try
    {
      if (aObject instanceof Document)
      {
        parentNode = (Document) aObject;
      }
      else if (aObject instanceof Element)
      {
        parentNode = (Element) aObject;
      }
      else if (aObject instanceof String)
      {
        // String input is parsed as XML text, not treated as a file name.
        parentNode = XMLBuilder.createDocument(new StringReader((String) aObject));
      }
      else if (aObject instanceof Reader)
      {
        parentNode = XMLBuilder.createDocument((Reader) aObject);
      }
      else if (aObject instanceof InputStream)
      {
        parentNode = XMLBuilder.createDocument((InputStream) aObject);
      }
      else if (aObject instanceof File)
      {
        parentNode = XMLBuilder.createDocument((File) aObject);
      }
      else if (aObject instanceof byte[])
      {
        parentNode = XMLBuilder.createDocument((byte[]) aObject);
      }
      else if (aObject != null)
      {
        System.err.println("Unsupported data type [" +
                           aObject.getClass().getName() + "]");
      }
    }
    catch (Exception exc)
    {
      System.err.println("Error setting data");
      exc.printStackTrace();
    }

    updateNodeList();
    handleDataUpdated();
  }

  private void updateNodeList()
  {
    // list is only appended to here; setData clears it beforehand.
    if (parentNode != null)
    {
      try
      {
        Elements vElements;

        if (xpath == null)
        {
          // A Document contributes its root element as the context for Elements.
          if (parentNode.getNodeType() == Node.DOCUMENT_NODE)
          {
            vElements = new Elements(((Document)parentNode).getDocumentElement());
          }
          else
          {
            vElements = new Elements((Element) parentNode);
          }
        }
        else
        {

          if (parentNode.getNodeType() == Node.DOCUMENT_NODE)
          {
            vElements = new Elements(((Document)parentNode).getDocumentElement(), xpath);
          }
          else
          {
            vElements = new Elements((Element) parentNode, xpath);
          }
        }

        while (vElements.hasNext())
        {
          list.add(vElements.next());
        }
      }
      catch (Exception exc)
      {
        // Rows gathered before a failure stay in the list.
        System.err.println("Error executing xpath query");
        exc.printStackTrace();
      }
    }
  }

  public Object getData()
  {
    return parentNode;
  }

  public int getRows()
  {
    return list.size();
  }

  public Object getObject(int aRow)
  {
    return list.get(aRow);
  }

  public Object getProperty(Object aObject, String aProperty)
  {
    // The cast is outside the try, so a row that is not an Element throws ClassCastException
    // instead of returning null.
    Element vElement = (Element) aObject;
    try
    {
      return XPathGetter.getObject(vElement, aProperty);
    }
    catch (Exception exc)
    {
      System.err.println("Unable to get the property [" + aProperty + "] from the " +
                         "element:" + vElement);
      return null;
    }
  }

  public String getPropertyAsString(Object aObject, String aProperty)
  {
    Element vElement = (Element) aObject;
    try
    {
      return XPathGetter.getValue(vElement, aProperty);
    }
    catch (Exception exc)
    {
      System.err.println("Unable to get the property [" + aProperty + "] from the " +
                         "element:" + vElement);
      return null;
    }
  }

  public boolean setProperty(Object aObject, String aProperty, Object aValue)
  {
    Element vElement = (Element) aObject;
    // A null value is written as the empty string.
    String vValue = "";
    if (aValue != null)
      vValue = aValue.toString();
    try
    {
      XPathSetter.setValue(vElement, aProperty, vValue);
      return true;
    }
    catch (Exception exc)
    {
      System.err.println("Unable to set the property [" + aProperty + "] to " +
                         "the value [" + vValue + "] from the element:" + vElement);
      return false;
    }
  }

  /**
   * Only DOM nodes are accepted, and setData must have given a data node first. The node is
   * appended as a child of parentNode, or of its root element when parentNode is a document, so
   * under DOM rules it must belong to the same document.
   */
  public void addObject(Object aObject)
  {
    if (aObject != null)
    {
      if (! (aObject instanceof Node))
        throw new RuntimeException("Adding objects of type [" + aObject.getClass().getName() + "]" +
                                   " not supported for the XMLTableModel.");
      // A DOM Document cannot take a second root element, so new rows go under its root element
      // instead.
      if (parentNode.getNodeType() == Node.DOCUMENT_NODE)
      {
        ((Document) parentNode).getDocumentElement().appendChild((Node) aObject);
      }
      else
      {
        parentNode.appendChild((Node) aObject);
      }

      // The row goes at the end of list, and that index is reported in the ITEM_ADDED event.
      list.add(aObject);
      handleItemAdded(list.size() - 1);
    }
  }

  // Utility methods for easy updates to the tree
  public void removeObject(int aRow)
  {
    if (aRow >= 0 && aRow < list.size())
    {
      Node vChild = (Node) getObject(aRow);
      // The node is detached from its own parent node rather than from parentNode.
      vChild.getParentNode().removeChild(vChild);
      // Removal is by object, not by index.
      list.remove(vChild);
      handleItemRemoved(aRow);
    }
  }

  public boolean moveUp(int aRow)
  {
    if (aRow > 0 && aRow < list.size())
    {
      Node vBefore = (Node) getObject(aRow - 1);
      Node vChild = (Node) getObject(aRow);
      Node vParent = vChild.getParentNode();
      vParent.removeChild(vChild);
      // DOM insertBefore requires vBefore to be a child of the same parent; with rows [A, B, C],
      // moveUp(2) yields [A, C, B] in both the tree and the list.
      vParent.insertBefore(vChild, vBefore);

      Object vObject = list.remove(aRow);
      list.add(aRow - 1, vObject);
      handleItemUpdated(aRow - 1);
      handleItemUpdated(aRow);
      return true;
    }
    return false;
  }

  // List starts with 0 thus size = list.size() - 1
  public boolean moveDown(int aRow)
  {
    if (aRow >= 0 && aRow < list.size() - 1)
    {
      Node vAfter = (Node) getObject(aRow + 1);
      Node vChild = (Node) getObject(aRow);
      Node vParent = vChild.getParentNode();
      vParent.removeChild(vAfter);
      // Moving the next node in front of this one swaps the two: moveDown(0) on [A, B, C] gives
      // [B, A, C].
      vParent.insertBefore(vAfter, vChild);

      Object vObject = list.remove(aRow + 1);
      list.add(aRow, vObject);
      // Both swapped positions are reported as updated rows.
      handleItemUpdated(aRow);
      handleItemUpdated(aRow + 1);
      return true;
    }
    return false;
  }
}
