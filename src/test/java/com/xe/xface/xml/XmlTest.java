package com.xe.xface.xml;

import static org.junit.Assert.assertEquals;

import com.xe.xface.util.FileUtil;

import java.io.File;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/** XPathSetter edits and a write, file and parse round trip. */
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
        XPathSetter.setValue(vRoot, "@a", "2");
        XPathSetter.setValue(vRoot, "@c", "3");
        XPathSetter.setValue(vRoot, "b", "y");
        XPathSetter.setValue(vRoot, "d", "4");
        assertEquals("2|3|y|4|", values(vRoot));
    }

    /** A document written, saved, read back and parsed keeps its content. */
    @Test
    public void writerFileAndBuilderRoundTrip() throws Exception {
        Element vRoot = XMLBuilder.createDocument("<p a='1 &amp; &quot;2&quot;' c='&lt;3'><b>x &lt; y &amp; z</b><d/></p>")
            .getDocumentElement();
        StringWriter vWriter = new StringWriter();
        new XMLWriter(vWriter).write(vRoot.getOwnerDocument());
        File vFile = folder.newFile("round.xml");
        FileUtil.writeBytesToFile(vWriter.toString().getBytes("UTF-8"), vFile);
        Element vRead = XMLBuilder.createDocument(FileUtil.readFileAsBytes(vFile)).getDocumentElement();
        assertEquals(values(vRoot), values(vRead));
        assertEquals("1 & \"2\"|<3|x < y & z||", values(vRead));
    }
}
