package com.xe.xface.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xe.xface.TestElements;
import com.xe.xface.TestElements.Text;
import com.xe.xface.core.XElement;
import com.xe.xface.core.model.data.XDataModel;
import com.xe.xface.core.model.table.XTableModel;
import com.xe.xface.core.model.tree.TreeEvent;
import com.xe.xface.core.model.tree.XTreeModel;
import com.xe.xface.xml.XMLBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

/** The core adapters bound to test elements in forms/adapters.xml. */
public class AdapterTest {
    private XElement app;
    private Text search;
    private TestElements.List people;
    private XTableModel filtered;
    private XTableModel rows;

    /** Builds the form. */
    @Before
    public void build() throws Exception {
        app = TestElements.build("forms/adapters.xml");
        search = get("search");
        people = get("people");
        filtered = get("filtered");
        rows = get("rows");
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String aId) {
        return (T) app.findElement(aId);
    }

    private static String names(XTableModel aModel) {
        StringBuilder vNames = new StringBuilder();
        for (int i = 0; i < aModel.getRows(); i++) {
            vNames.append(aModel.getPropertyAsString(i, "@name")).append(' ');
        }
        return vNames.toString().trim();
    }

    /** data-adapter moves values both ways with a bean model and an XML model. */
    @Test
    public void dataAdapterBindsBothWays() {
        Text vName = get("name");
        Text vCity = get("city");
        Text vTag = get("tag");
        Text vBean = new Text();
        vBean.setText("Ann");
        this.<XDataModel>get("bean").setData(vBean);
        assertEquals("Ann", vName.getText());
        vName.type("Bob");
        assertEquals("Bob", vBean.getText());
        Element vRoot = XMLBuilder.createDocument("<p city='Rome'><tag>old</tag></p>").getDocumentElement();
        this.<XDataModel>get("xml").setData(vRoot);
        assertEquals("Rome old", vCity.getText() + " " + vTag.getText());
        vCity.type("Oslo");
        vTag.type("new");
        assertEquals("Oslo new", vRoot.getAttribute("city") + " " + vRoot.getTextContent());
    }

    /** A click runs the action's process with its input, param and output. */
    @Test
    public void actionAdapterRunsTheProcess() {
        this.<Text>get("name").setText("Ann");
        this.<Text>get("run").click();
        assertEquals("Hi Ann", this.<Text>get("city").getText());
    }

    /** The resource loader fills the XML table model with the rows its xpath selects. */
    @Test
    public void resourceLoaderFillsTheTable() {
        assertEquals("Anna Bob Carl Dana Al", names(rows));
        assertEquals("Anna Bob Carl Dana Al", names(filtered));
    }

    /** The filter narrows case-insensitively, and an empty one restores every row. */
    @Test
    public void filterNarrowsAndRestores() {
        search.type("AN");
        assertEquals("Anna Dana", names(filtered));
        search.type("");
        assertEquals("Anna Bob Carl Dana Al", names(filtered));
    }

    /** An invalid pattern typed on the way must not stop later filtering. */
    @Test
    public void filterSurvivesAnInvalidPattern() {
        try {
            search.type("(");
        } catch (RuntimeException exc) {
            // the pattern itself may be refused
        }
        search.type("AN");
        assertEquals("Anna Dana", names(filtered));
    }

    /** Moving a filtered row moves it in the wrapped model; the move adapter follows it. */
    @Test
    public void filteredRowsMove() {
        search.type("a");
        assertTrue(filtered.moveUp(2));
        assertEquals("Anna Bob Dana Carl Al", names(rows));
        assertEquals("Anna Dana Carl Al", names(filtered));
        people.setSelection(1);
        this.<Text>get("down").click();
        assertEquals("Anna Bob Carl Dana Al", names(rows));
        assertEquals(2, people.getSelectedRow());
    }

    /** Deleting filtered rows twice removes the right wrapped rows. */
    @Test
    public void filteredRowsDelete() {
        search.type("a");
        people.setSelection(1);
        Text vDelete = get("del");
        vDelete.click();
        assertEquals("Anna Bob Dana Al", names(rows));
        vDelete.click();
        assertEquals("Anna Bob Al", names(rows));
        assertEquals("Anna Al", names(filtered));
    }

    /** A row added to a filtered list maps to its wrapped row, so deleting it removes that row. */
    @Test
    public void filteredRowAddedThenDeleted() {
        search.type("a");
        Element vZoe = ((org.w3c.dom.Document) rows.getData()).createElement("person");
        vZoe.setAttribute("name", "Zoe");
        filtered.addObject(vZoe);
        filtered.removeObject(filtered.getRows() - 1);
        assertEquals("Anna Bob Carl Dana Al", names(rows));
    }

    /** A tree selection enables the control and goes into the detail model. */
    @Test
    public void treeAdapters() {
        TestElements.Tree vTree = get("tree");
        XTreeModel vNodes = get("nodes");
        XDataModel vNode = get("node");
        Object vBob = vNodes.getChild(vNodes.getRoot(), 1);
        List<Object> vUpdated = new ArrayList<Object>();
        vNodes.addElementEventListener(e -> vUpdated.add(((TreeEvent) e).getNode()));
        vTree.select(vBob);
        assertTrue(this.<Text>get("open").isEnabled());
        assertSame(vBob, vNode.getData());
        vNode.setProperty("@name", "Bo");
        assertEquals("Bo", vNodes.getPropertyAsString(vBob, "@name"));
        assertEquals(1, vUpdated.size());
        assertSame(vBob, vUpdated.get(0));
        vTree.select(null);
        assertFalse(this.<Text>get("open").isEnabled());
        assertNull(vNode.getData());
    }
}
