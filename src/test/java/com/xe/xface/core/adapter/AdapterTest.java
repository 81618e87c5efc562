package com.xe.xface.core.adapter;

import static org.junit.Assert.assertEquals;

import com.xe.xface.TestElements;
import com.xe.xface.TestElements.Text;
import com.xe.xface.core.XElement;
import com.xe.xface.core.model.data.XDataModel;
import com.xe.xface.core.model.table.XTableModel;
import com.xe.xface.xml.XMLBuilder;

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

    /**
     * On a filtered list with the hidden Bob between Anna and Carl, an added row is deleted again,
     * deleting Anna shifts the later mappings past Bob, and moves down and up go to the wrapped model.
     */
    @Test
    public void filteredListAddDeleteMove() {
        search.type("a");
        Element vZoe = ((org.w3c.dom.Document) rows.getData()).createElement("person");
        vZoe.setAttribute("name", "Zoe");
        filtered.addObject(vZoe);
        people.setSelection(4);
        Text vDelete = get("del");
        vDelete.click();
        assertEquals("Anna Bob Carl Dana Al", names(rows));
        people.setSelection(0);
        vDelete.click();
        vDelete.click();
        assertEquals("Bob Dana Al", names(rows));
        this.<Text>get("down").click();
        assertEquals("Bob Al Dana", names(rows));
        assertEquals("Al Dana", names(filtered));
        assertEquals(1, people.getSelectedRow());
        this.<Text>get("up").click();
        assertEquals("Bob Dana Al", names(rows));
    }
}
