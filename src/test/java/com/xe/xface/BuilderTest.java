/*
 * Checks that Builder and DefaultElementFactory work with the test toolkit on forms from the
 * classpath, and that Starter and an exit adapter end a program as expected. The ids helper gives
 * a container's children as one string for short asserts. Programs that may exit run in a forked
 * JVM through run, so they cannot end the test JVM; run returns the exit code and the trimmed
 * standard output joined by a space.
 */
package com.xe.xface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xe.xface.core.DefaultAction;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XElement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Builds forms with the "test" toolkit, creates elements and starts applications. */
public class BuilderTest {

    /**
     * Casts to XContainer, so it only works on containers; children box and part give the string
     * box part.
     */
    private static String ids(XElement aContainer) {
        StringBuilder vIds = new StringBuilder();
        for (Object vChild : ((XContainer) aContainer).getChildren()) {
            vIds.append(((XElement) vChild).getId()).append(' ');
        }
        return vIds.toString().trim();
    }

    /** Parts, inherit, link, reference and text content give the expected tree. */
    @Test
    public void buildsPartsInheritLinkAndReference() throws Exception {
        Builder vBuilder = new Builder("test");
        XContainer vMain = (XContainer) vBuilder.build("forms/main.xml");
        assertEquals("box part inh again m", ids(vMain));
        assertEquals("bind", ids(vMain.getChild("m")));
        XElement vBox = vMain.getChild("box");
        assertEquals("greet", ids(vBox));
        XElement vGreet = ((XContainer) vBox).getChild("greet");
        assertSame(vBox, vGreet.getParent());
        assertEquals("hello", ((TestElements.Text) vGreet).getText());
        XElement vPart = vMain.getChild("part");
        assertEquals("inPart", ids(vPart));
        assertSame(vMain, vPart.getParent());
        XElement vInherit = vMain.getChild("inh");
        assertEquals("Base", vInherit.getLabel());
        assertEquals("fromBase own", ids(vInherit));
        // The element under again is the same object as box, and box keeps main as its parent.
        assertSame(vBox, ((XContainer) vMain.getChild("again")).getChild("box"));
        assertSame(vMain, vBox.getParent());

        // Builds another document against the existing tree; the result must land under main and
        // hold greet.
        XElement vExtra = vBuilder.build("extra.xml", vMain, vGreet);
        assertSame(vExtra, vMain.getChild("extra"));
        assertSame(vMain, vExtra.getParent());
        assertEquals("greet", ids(vExtra));
    }

    /** Each element keeps the folder URL of the document it came from, on the classpath or a file. */
    @Test
    public void definitionPathIsTheFolderOfTheDocument() throws Exception {
        XContainer vMain = (XContainer) TestElements.build("forms/main.xml");
        String vForms = vMain.getDefinitionPath();
        assertTrue(vForms, vForms.startsWith("file:") && vForms.endsWith("/forms/"));
        assertEquals(vForms, vMain.findElement("box").getDefinitionPath());
        // fromBase, which reaches main by inheritance, reports parts/ like inPart, while own,
        // declared in main, reports the forms folder.
        assertEquals(vForms + "parts/", vMain.findElement("inPart").getDefinitionPath());
        assertEquals(vForms + "parts/", vMain.findElement("fromBase").getDefinitionPath());
        assertEquals(vForms, vMain.findElement("own").getDefinitionPath());
        // The same form loaded from an absolute file path must also give a file URL ending in its
        // parts folder.
        String vFile = TestElements.build(new File("src/test/resources/forms/main.xml").getAbsolutePath())
            .findElement("inPart").getDefinitionPath();
        assertTrue(vFile, vFile.startsWith("file:") && vFile.endsWith("/src/test/resources/forms/parts/"));
    }

    /** A toolkit entry wins, an abstract entry alone gives null, the test definitions are read. */
    @Test
    public void factoryPicksTheToolkitClass() {
        ElementFactory vFactory = new DefaultElementFactory();
        assertTrue(vFactory.createElement("xface", "list", "test") instanceof TestElements.List);
        assertNull(vFactory.createElement("xface", "list", "othertoolkit"));
        assertNull(vFactory.createElement("xface", "nothing", "test"));
        assertTrue(vFactory.createElement(null, "action", "othertoolkit") instanceof DefaultAction);
        assertTrue(vFactory.createElement("test", "text", "swing") instanceof TestElements.Text);
    }

    /** Without arguments the Starter prints its usage; in a forked JVM a form starts and a missing file exits 1. */
    @Test
    public void starterStartsOrExits() throws Exception {
        PrintStream vOut = System.out;
        ByteArrayOutputStream vBytes = new ByteArrayOutputStream();
        // System.out is swapped to catch the usage text and is restored in finally, even when main
        // throws.
        System.setOut(new PrintStream(vBytes));
        try {
            Starter.main(new String[0]);
        } finally {
            System.setOut(vOut);
        }
        assertTrue(vBytes.toString().contains("Usage"));
        // Expects exit code 0 and the line TestElements.Support prints for an application with id
        // main; a missing form only needs code 1.
        assertEquals("0 started main", run(Starter.class.getName(), "forms/main.xml"));
        assertTrue(run(Starter.class.getName(), "no/such/form.xml").startsWith("1"));
    }

    /** In a forked JVM a click on the element of an exit-adapter ends the program with 0. */
    @Test
    public void exitAdapterEndsTheProgram() throws Exception {
        // TestElements.main would exit 3 after its click, so code 0 with empty output shows that
        // the click itself ended the process.
        assertEquals("0 ", run(TestElements.class.getName(), "forms/adapters.xml", "quit"));
    }

    private static String run(String aMain, String aForm) throws Exception {
        return run(aMain, aForm, "");
    }

    private static String run(String aMain, String aForm, String aClick) throws Exception {
        // Uses the same java and classpath as the tests, runs headless so no display is needed,
        // and chooses the test toolkit by a system property.
        List<String> vCommand = Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "-Djava.awt.headless=true",
            "-Dxface.toolkit=test", aMain, aForm, aClick);
        // Standard error goes to a file in target, so only the standard output is read here.
        Process vProcess = new ProcessBuilder(vCommand).redirectError(new File("target/starter.err")).start();
        // The \A delimiter matches only at the start of input, so next returns all output in one
        // token; no output gives an empty string.
        java.util.Scanner vScanner = new java.util.Scanner(vProcess.getInputStream()).useDelimiter("\\A");
        String vOut = vScanner.hasNext() ? vScanner.next().trim() : "";
        // Output is read to its end before waitFor, so a full output pipe cannot stall the child;
        // for example, code 0 and output started main give 0 started main.
        return vProcess.waitFor() + " " + vOut;
    }
}
