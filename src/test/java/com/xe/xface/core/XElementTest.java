/*
 * Builds an application tree from XML through Builder and checks how findElement resolves a bare
 * id, a relative path, a root path and '..' steps, with null for every miss.
 */
package com.xe.xface.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.xe.xface.Builder;
import com.xe.xface.xml.XMLBuilder;

import org.junit.Test;

/** Finds elements by path in a tree with the id "x" twice. */
public class XElementTest {

    /** Root, parent, subtree first then up, direct children, and misses. */
    @Test
    public void findElementFollowsThePathRules() throws Exception {
        // The tree is app holding a (with x) and b (with x and c), so x exists twice and the
        // search order decides which one comes back.
        XContainer vApp = (XContainer) new Builder("test").build(XMLBuilder.createDocument(
            "<xface:application id='app' xmlns:xface='urn:x'><xface:data-model id='a'><xface:data-model id='x'/>"
            + "</xface:data-model><xface:data-model id='b'><xface:data-model id='x'/><xface:data-model id='c'/>"
            + "</xface:data-model></xface:application>"), null);
        XContainer vA = (XContainer) vApp.getChild("a");
        XContainer vB = (XContainer) vApp.getChild("b");
        XElement vX1 = vA.getChild("x");
        XElement vX2 = vB.getChild("x");
        XElement vC = vB.getChild("c");
        assertSame(vX1, vApp.findElement("x"));
        assertSame(vX2, vB.findElement("x"));
        // c has no children, so the search goes up to b and finds b's x.
        assertSame(vX2, vC.findElement("x"));
        // a has no child b, so the search goes up to app, which has b.
        assertSame(vX2, vA.findElement("b/x"));
        assertSame(vX2, vX1.findElement("/b/x"));
        assertSame(vC, vX2.findElement("../c"));
        assertSame(vApp, vX2.findElement("../.."));
        assertNull(vA.findElement(null));
        assertNull(vA.findElement("nope"));
        assertNull(vA.findElement("b/nope"));
        // a has no child c, so this path fails even though b has a c.
        assertNull(vA.findElement("a/c"));
    }
}
