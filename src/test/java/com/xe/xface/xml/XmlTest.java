/*
 * Exercises the XML helpers. XPathSetter edits are checked through XPathGetter, a document is
 * written by XMLWriter, saved with FileUtil and parsed back by XMLBuilder, and one text is parsed
 * many times at once on a thread pool.
 */
package com.xe.xface.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xe.xface.util.FileUtil;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/** XPathSetter edits, a write, file and parse round trip, and parsing on several threads. */
public class XmlTest {
    /** Holds the written file. */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String values(Element aRoot) throws Exception {
        String vValues = "";
        for (String vPath : new String[] {"@a", "@c", "b", "d"}) {
            vValues += XPathGetter.getValue(aRoot, vPath) + "|";
        }
        return vValues;
    }

    /** Existing and missing attributes and a missing child element are set. */
    @Test
    public void xpathSetterSetsOrCreates() throws Exception {
        Element vRoot = XMLBuilder.createDocument("<p a='1'><b>x</b></p>").getDocumentElement();
        // Replaces the existing a, then adds the missing attribute c, replaces the text of b and
        // creates a child d holding 4.
        XPathSetter.setValue(vRoot, "@a", "2");
        XPathSetter.setValue(vRoot, "@c", "3");
        XPathSetter.setValue(vRoot, "b", "y");
        XPathSetter.setValue(vRoot, "d", "4");
        assertEquals("2|3|y|4|", values(vRoot));
    }

    /** A document written, saved, read back and parsed keeps its content and its system doctype. */
    @Test
    public void writerFileAndBuilderRoundTrip() throws Exception {
        // The attribute and text values carry escaped ampersands, quotes and less-than signs, and
        // the doctype has only a system id.
        Element vRoot = XMLBuilder.createDocument("<!DOCTYPE p SYSTEM 'p.dtd'>"
            + "<p a='1 &amp; &quot;2&quot;' c='&lt;3'><b>x &lt; y &amp; z</b><d/></p>")
            .getDocumentElement();
        StringWriter vWriter = new StringWriter();
        new XMLWriter(vWriter).write(vRoot.getOwnerDocument());
        File vFile = folder.newFile("round.xml");
        // The writer's text is stored as UTF-8 and parsed back from the file's bytes.
        FileUtil.writeBytesToFile(vWriter.toString().getBytes("UTF-8"), vFile);
        Element vRead = XMLBuilder.createDocument(FileUtil.readFileAsBytes(vFile)).getDocumentElement();
        assertEquals(values(vRoot), values(vRead));
        // The escapes come back decoded, and the empty d ends the string with two bars.
        assertEquals("1 & \"2\"|<3|x < y & z||", values(vRead));
        // The doctype keeps its system id through the round trip and still has no public id.
        assertEquals("p.dtd", vRead.getOwnerDocument().getDoctype().getSystemId());
        assertNull(vRead.getOwnerDocument().getDoctype().getPublicId());
    }

    /** Documents parsed on several threads at once all come out whole. */
    @Test
    public void builderParsesOnSeveralThreads() throws Exception {
        StringBuilder vXML = new StringBuilder("<p>");
        for (int i = 0; i < 200; i++) {
            vXML.append("<b a='").append(i).append("'>x</b>");
        }
        String vText = vXML.append("</p>").toString();
        // Four threads run 200 parses of the same 200-element text, and each parse must count all
        // 200 b elements.
        ExecutorService vPool = Executors.newFixedThreadPool(4);
        List<Future<Integer>> vCounts = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            vCounts.add(vPool.submit(() -> XMLBuilder.createDocument(vText).getElementsByTagName("b").getLength()));
        }
        // get waits for each task and rethrows a parse failure wrapped in an ExecutionException,
        // which fails the test.
        for (Future<Integer> vCount : vCounts) {
            assertEquals(200, (int) vCount.get());
        }
        vPool.shutdown();
    }
}
