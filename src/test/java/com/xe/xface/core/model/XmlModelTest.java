/*
 * Drives XMLTableModel, DefaultTableModel and XMLTreeModel directly. Row additions, removals and
 * moves are traced through the events they send and through the DOM or list they leave behind, and
 * tree navigation is checked on a small document.
 */
package com.xe.xface.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.xe.xface.core.model.table.DefaultTableModel;
import com.xe.xface.core.model.table.TableEvent;
import com.xe.xface.core.model.table.XMLTableModel;
import com.xe.xface.core.model.tree.XMLTreeModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Row edits of XMLTableModel and navigation of XMLTreeModel. */
public class XmlModelTest {

    /** Add, remove and move keep the DOM and the rows in step and send 812, 813, 811. */
    @Test
    public void xmlTableModelAddsRemovesAndMoves() {
        XMLTableModel vModel = new XMLTableModel();
        vModel.setXpath("r");
        vModel.setData("<t><r id='a'/><r id='b'/><r id='c'/></t>");
        List<String> vEvents = new ArrayList<String>();
        // Records each event as id:row, so the order of the events and the rows they name can be
        // compared as one string.
        vModel.addElementEventListener(e -> vEvents.add(e.getEventId() + ":" + ((TableEvent) e).getRow()));
        Document vDocument = (Document) vModel.getData();
        Element vRow = vDocument.createElement("r");
        vRow.setAttribute("id", "d");
        // Rows start as a, b, c. Adding d sends 812 for row 3, and removing row 1 drops b with
        // 813:1.
        vModel.addObject(vRow);
        vModel.removeObject(1);
        // Each move sends 811 for both swapped rows. moveUp(2) turns a, c, d into a, d, c, and
        // moveDown(0) then gives d, a, c.
        vModel.moveUp(2);
        vModel.moveDown(0);
        // Moving the first row up or the last row down returns false and adds no event.
        assertFalse(vModel.moveUp(0) || vModel.moveDown(2));
        assertEquals("[812:3, 813:1, 811:1, 811:2, 811:0, 811:1]", vEvents.toString());
        String vDom = "";
        String vRows = "";
        // The document order must match the model's rows, so both strings are built side by side.
        NodeList vNodes = vDocument.getElementsByTagName("r");
        for (int i = 0; i < vNodes.getLength(); i++) {
            vDom += ((Element) vNodes.item(i)).getAttribute("id");
            vRows += vModel.getPropertyAsString(i, "@id");
        }
        assertEquals("dac", vDom);
        assertEquals(vDom, vRows);
    }

    /** DefaultTableModel copies an array or collection and moves and removes its objects. */
    @Test
    public void defaultTableModelHoldsObjects() {
        DefaultTableModel vModel = new DefaultTableModel();
        vModel.setData(new String[] {"a", "bb", "ccc"});
        // Row 2 is the last row, so it cannot move down. moveDown(0) gives bb, a, ccc, and
        // removing row 2 leaves bb, a.
        assertFalse(vModel.moveDown(2));
        vModel.moveDown(0);
        vModel.removeObject(2);
        assertEquals("[bb, a]", "[" + vModel.getObject(0) + ", " + vModel.getObject(1) + "]");
        // The property expression is evaluated against the string bb and gives its length, 2.
        assertEquals("2", vModel.getPropertyAsString(0, "length()"));
        vModel.setData(java.util.Collections.singletonList("x"));
        assertEquals(1, vModel.getRows());
    }

    /** Root, children, child index and node properties. */
    @Test
    public void xmlTreeModelNavigates() {
        XMLTreeModel vModel = new XMLTreeModel();
        vModel.setData("<r><a n='1'/><b n='2'><c/></b></r>");
        Object vRoot = vModel.getRoot();
        // The root r has the children a and b, and c under b has none.
        assertEquals(2, vModel.getChildCount(vRoot));
        Object vB = vModel.getChild(vRoot, 1);
        assertEquals(1, vModel.getIndexOfChild(vRoot, vB));
        assertEquals("2", vModel.getPropertyAsString(vB, "@n"));
        assertEquals(0, vModel.getChildCount(vModel.getChild(vB, 0)));
        vModel.setData(null);
        assertNull(vModel.getRoot());
    }
}
