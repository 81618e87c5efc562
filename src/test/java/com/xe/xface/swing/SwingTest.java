/*
 * Builds forms with the swing toolkit and drives the resulting Swing peers directly by clicking
 * buttons, setting selections and typing text. It then reads back the models, the document and the
 * enabled states. The helpers look up elements by id through the last built application, so build
 * must run before find, click, field or names. After each test every open frame is disposed on the
 * event dispatch thread.
 */
package com.xe.xface.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.xe.xface.Builder;
import com.xe.xface.Starter;
import com.xe.xface.core.XElement;
import com.xe.xface.core.model.table.XTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * Runs the swing toolkit in real windows: the start, and the example form's adapters.
 */
public class SwingTest
{
    /**
     * Application from the latest build, which the lookup helpers search from.
     */
    private XElement app;

    @After
    public void disposeFrames() throws Exception
    {
        // Disposes every frame, not only this test's, so windows left open do not turn up in a
        // later test's frame search.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                Frame[] vFrames = Frame.getFrames();
                for (int i = 0; i < vFrames.length; i++)
                {
                    vFrames[i].dispose();
                }
            }
        });
    }

    private XElement build(String aPath) throws Exception
    {
        app = new Builder("swing").build(aPath);
        return app;
    }

    private XElement find(String aId)
    {
        return app.findElement(aId);
    }

    private void click(String aId)
    {
        ((JButton) find(aId).getPeer()).doClick();
    }

    private boolean enabled(String aId)
    {
        return ((JButton) find(aId).getPeer()).isEnabled();
    }

    private JTextField field(String aId)
    {
        return (JTextField) find(aId).getPeer();
    }

    /**
     * Joins the first letter of each row's name attribute, so four people read as ABCD.
     */
    private String names(String aListId)
    {
        XTableModel vModel = ((SwingList) find(aListId)).getModel();
        StringBuffer vNames = new StringBuffer();
        for (int i = 0; i < vModel.getRows(); i++)
        {
            vNames.append(vModel.getPropertyAsString(i, "substring(@name, 1, 1)"));
        }
        return vNames.toString();
    }

    /**
     * Searches depth-first through nested containers and returns the first component of the class,
     * or null when there is none.
     */
    private static Component findComponent(Container aContainer, Class aClass)
    {
        Component[] vComponents = aContainer.getComponents();
        for (int i = 0; i < vComponents.length; i++)
        {
            if (aClass.isInstance(vComponents[i]))
            {
                return vComponents[i];
            }
            if (vComponents[i] instanceof Container)
            {
                Component vFound = findComponent((Container) vComponents[i], aClass);
                if (vFound != null)
                {
                    return vFound;
                }
            }
        }
        return null;
    }

    /**
     * A form started by file path from another folder shows its frame, with the src part and the
     * resource-loader data found beside the form.
     */
    @Test
    public void startShowsFrameWithPartsBesideTheForm() throws Exception
    {
        Starter.start(new File("target/test-classes/swing/start.xml").getAbsolutePath());
        // An empty task, run and waited for on the event dispatch thread, lets events already
        // queued, such as those from the start, run before the frames are inspected.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
            }
        });
        // Keeps the visible frame titled Started and skips any other frames.
        JFrame vShown = null;
        Frame[] vFrames = Frame.getFrames();
        for (int i = 0; i < vFrames.length; i++)
        {
            if ("Started".equals(vFrames[i].getTitle()) && vFrames[i].isVisible())
            {
                vShown = (JFrame) vFrames[i];
            }
        }
        assertNotNull(vShown);
        JList vList = (JList) findComponent(vShown.getContentPane(), JList.class);
        // The list holds the three rows from the resource-loader data, and the first is shown as
        // a.
        assertEquals(3, vList.getModel().getSize());
        assertEquals("a", vList.getModel().getElementAt(0));
    }

    /**
     * Delete and move buttons act on the selected row, enabled by the selection.
     */
    @Test
    public void listDeleteAndMove() throws Exception
    {
        build("example/people.xml");
        SwingList vList = (SwingList) find("people");
        assertEquals("ABCD", names("people"));
        vList.setSelection(0);
        // With row 0 selected, delete is enabled but up is not, since the first row cannot move
        // up.
        assertTrue(enabled("delete"));
        assertFalse(enabled("up"));
        click("down");
        assertEquals("BACD", names("people"));
        // The selection follows the moved row to index 1.
        assertEquals(1, vList.getSelectedRow());
        click("up");
        assertEquals("ABCD", names("people"));
        vList.setSelection(3);
        // Row 3 is the last row, so down is disabled.
        assertFalse(enabled("down"));
        click("delete");
        assertEquals("ABC", names("people"));
        // Deleting also removes the person element from the document, leaving three of the four.
        assertEquals(3, ((org.w3c.dom.Document) vList.getModel().getData()).getElementsByTagName("person").getLength());
    }

    /**
     * Each of the seven modes enables its button from the list's selection and rows.
     */
    @Test
    public void listEnabledModes() throws Exception
    {
        build("swing/enabled.xml");
        String[] vIds = { "single", "multiple", "both", "exists", "does_not_exist", "not_first", "not_last" };
        SwingList vList = (SwingList) find("rows");
        XTableModel vModel = vList.getModel();
        vModel.setData("<rows><row name='a'/><row name='b'/><row name='c'/></rows>");
        // With rows but no selection only exists is on. The string holds one mark per id, in the
        // array's order.
        assertEquals("---+---", states(vIds));
        vList.setSelection(0);
        // Row 0 is first, so not_first is off and not_last is on. Selecting row 2 reverses them.
        assertEquals("++++--+", states(vIds));
        vList.setSelection(2);
        assertEquals("++++-+-", states(vIds));
        vModel.setData("<rows/>");
        // With no rows, only does_not_exist is on.
        assertEquals("----+--", states(vIds));
    }

    private String states(String[] aIds)
    {
        StringBuffer vStates = new StringBuffer();
        for (int i = 0; i < aIds.length; i++)
        {
            vStates.append(enabled(aIds[i]) ? '+' : '-');
        }
        return vStates.toString();
    }

    /**
     * The selected row fills the detail, which is masked for the PIN until its window is shown;
     * editing the name refreshes the row in the list; the window hides again.
     */
    @Test
    public void tableItemAndPasswordReveal() throws Exception
    {
        build("example/people.xml");
        SwingList vList = (SwingList) find("people");
        vList.setSelection(1);
        assertEquals("Bob Jones", field("name").getText());
        // The PIN field shows ten asterisks instead of the value while the details window is
        // closed.
        assertEquals("**********", field("pin").getText());
        click("open");
        JFrame vDetails = (JFrame) find("details").getPeer();
        assertTrue(vDetails.isVisible());
        assertEquals("1234", field("pin").getText());
        field("name").setText("Bea Jones");
        // Typing into the name field updates the row that the list displays at index 1.
        assertEquals("Bea Jones", ((JList) findComponent((Container) vList.getPeer(), JList.class)).getModel().getElementAt(1));
        click("close");
        assertFalse(vDetails.isVisible());
    }

    /**
     * A selected node enables its detail field and fills it; editing renames the node.
     */
    @Test
    public void treeAdapters() throws Exception
    {
        build("example/people.xml");
        SwingTree vTree = (SwingTree) find("departments");
        JTree vJTree = (JTree) findComponent((Container) vTree.getPeer(), JTree.class);
        Object vRoot = vTree.getModel().getRoot();
        // Selects the root's second child, whose name attribute is Research.
        vJTree.setSelectionPath(new TreePath(new Object[] { vRoot, vTree.getModel().getChild(vRoot, 1) }));
        assertTrue(field("department").isEnabled());
        assertEquals("Research", field("department").getText());
        field("department").setText("Labs");
        // The edit is written to the name attribute of the selected node.
        assertEquals("Labs", vTree.getModel().getPropertyAsString(vTree.getSelectedObject(), "@name"));
        vJTree.clearSelection();
        // Without a selection the detail field is disabled again.
        assertFalse(field("department").isEnabled());
    }
}
