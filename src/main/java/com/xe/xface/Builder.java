/*
 * Turns XML definition documents into a tree of XElement objects and their toolkit peers.
 * getExternalElement finds a document by trying the parent's definition path, then the classpath,
 * then the file system. buildXElement then walks the document recursively: it handles src, inherit
 * and link elements itself and otherwise calls createXElement, which makes an element through the
 * ElementFactory, maps its attributes with OGNL, starts its peer and attaches it to its parent. A
 * Stack shared through the recursion holds the chain of elements being built: its top is the
 * parent of the next child, and each built element is pushed before its children and popped by
 * buildXElement afterwards. Elements whose tag contains "adapter", or that carry a post-initialize
 * attribute, are queued and created only after the tree above them is complete.
 */
package com.xe.xface;

import com.xe.xface.core.Input;
import com.xe.xface.core.Output;
import com.xe.xface.core.Param;
import com.xe.xface.core.TextContainer;
import com.xe.xface.core.XAction;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XDecision;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XErrorElement;
import com.xe.xface.core.XProcess;
import com.xe.xface.core.XReference;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.xml.Attributes;
import com.xe.xface.xml.Children;
import com.xe.xface.xml.XMLBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.UIManager;

import ognl.Ognl;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * This class builds the XFace core model and its associated peer components.
 */
public class Builder {
    /**
     * Most recently constructed builder; every constructor assigns it and getBuilder hands it out.
     */
    private  static Builder builder;       
    /**
     * Creates the XElement for each DOM element; every element this builder creates goes through
     * it via getFactory.
     */
    private ElementFactory elementFactory = new DefaultElementFactory();
    /**
     * Toolkit name passed to the factory with each element; it stays "swing" when the constructor
     * receives null.
     */
    private String toolkit = "swing";

    /**
     * Constructs a builder.
     * @param aToolkit the name of the toolkit used to create the XMLFace elements.
     */
    public Builder(String aToolkit) throws Exception {
        if (aToolkit != null) {
            toolkit = aToolkit;
        }
        // Makes this instance the one getBuilder returns; a later constructor call replaces it.
        builder = this;
        // Well-known macOS property that asks Swing to put menus in the screen menu bar. It is set
        // for every toolkit, before any look and feel is installed.
        System.setProperty("apple.laf.useScreenMenuBar","true");    
        // Only the Swing toolkit gets the platform's native look and feel; other toolkits leave
        // UIManager untouched.
        if ("swing".equals(toolkit)) {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
    }
    
    /**
     * Constructs a builder with the default toolkit, which is obtained by using the method getDefaultToolkit.
     */
    public Builder() throws Exception {
        this(getDefaultToolkit());
    }
    
    /**
     * Returns the shared builder, creating one with the default toolkit on first use; an exception
     * from that construction is discarded.
     */
    public static Builder getBuilder() {
        if (builder == null) {
            try {
                builder = new Builder();
            } catch (Exception exc) {
            }
        }
        return builder;
    }
    
    /**
     * @return the default toolkit, which is obtained by reading the system property xface.toolkit.  If the property is not defined, then the toolkit is "swing".
     */
    public static String getDefaultToolkit() {
        return System.getProperty("xface.toolkit", "swing");
    }

    /**
     * @return the toolkit associated with the Builder instance.
     */
    public String getToolkit() {
        return toolkit;
    }

    /**
     * Builds an XMLFace xml document into an XMLFace definition document.
     * @param aDocument the xml document to build.
     * @return the built root XElement.
     */
    public XElement build(Document aDocument, String aDefinitionPath) throws Exception {
        // The stack starts empty, so the root has no parent, and queued post-initialize elements
        // are created inside buildXElement as soon as the root's subtree is finished. The caller
        // supplies the definition path that relative src paths resolve against.
        Stack vStack = new Stack();
        Element vRoot = aDocument.getDocumentElement();
        return buildXElement(vRoot, vStack, new ArrayList(), null, aDefinitionPath);
    }

    /**
     * Builds an XMLFace xml document into an XMLFace definition document.
     * @param aPath the path of the document to load from a file or through the classpath.
     * @return the built root XElement.
     */
    public XElement build(String aPath) throws Exception {
        // The definition path comes from wherever getExternalElement found the document, so
        // relative src attributes inside it resolve next to this document.
        Stack vStack = new Stack();
        Object[] vObject = getExternalElement(null, aPath);
        Element vRoot = (Element)vObject[0];
        String vPath = (String)vObject[1];
        return buildXElement(vRoot, vStack, new ArrayList(), null, vPath);
    }

    /**
     * Builds a child XElement and inserts it into the provided parent.
     * @param aPath the path of the document to load from a file or through the classpath.
     * @param aParent the parent to insert the built child.
     * @param aChild child to associate to the built element.
     * @return the built XElement.
     */
    public XElement build(String aPath, XElement aParent, XElement aChild) throws Exception {
        Stack vStack = new Stack();
        // The parent is pushed first so the loaded root is built as its child. Because the parent
        // stays on the stack, buildXElement never sees it empty, so the queued post-initialize
        // elements must be created explicitly afterwards.
        vStack.push(aParent);
        Object[] vObject = getExternalElement(aParent, aPath);
        Element vRoot = (Element)vObject[0];
        String vPath = (String)vObject[1];
        List vPostInitialization = new ArrayList();
        // aChild goes only into the built root, and only if that root is an XContainer.
        XElement vXElement = buildXElement(vRoot, vStack, vPostInitialization, aChild, vPath);
        postInitialization(vStack, vPostInitialization);        
        return vXElement;
    }
    
    /**
     * Builds a child XElement and inserts it into the provided parent.
     * @param aPath the path of the document to load from a file or through the classpath.
     * @param aParent the parent to insert the built child.
     * @return the built XElement.
     */
    public XElement build(String aPath, XElement aParent) throws Exception {
        return build(aPath, aParent, null);
    }

    /**
     * Returns a two-slot array: the root Element of the loaded document, and a directory-style
     * definition path ending in "/" for that document's own relative references. A path without a
     * leading "/" is first tried against the parent's definition path. A leading "/" skips that
     * try and is stripped before the classpath lookup. The file system is the last resort.
     */
    private Object[] getExternalElement(XElement aParent, String aPath) throws Exception {
        Object[] vObject = new Object[2];
        InputStream vInputStream = null;
        String vPath = null;
        if (!aPath.startsWith("/")) {
            String vCurrentDirectory = null;
            if (aParent != null) {
                vCurrentDirectory = aParent.getDefinitionPath();
            }
            if (vCurrentDirectory != null) {
                vPath = vCurrentDirectory + aPath;

                // Any failure here, such as a malformed URL or a missing resource, is swallowed so
                // that the classpath lookup gets its turn.
                try {
                    URL vUrl = new URL(vPath);
                    vInputStream = vUrl.openStream();
                    if (vInputStream != null) {
                        // Example: parent path "file:/app/forms/" and aPath "sub/a.xml" open
                        // "file:/app/forms/sub/a.xml" and give the definition path
                        // "file:/app/forms/sub/".
                        int vLastSeparatorPos = aPath.lastIndexOf("/");
                        if (vLastSeparatorPos >= 0) {
                            vObject[1] = vCurrentDirectory + aPath.substring(0, vLastSeparatorPos + 1);
                        } else {
                            vObject[1] = vCurrentDirectory;
                        }
                    }
                } catch (Exception ex) {
                }
            }
            // The classpath and file lookups below use the path as written, not joined to the
            // parent's directory.
            vPath = aPath;
        } else {
            vPath = aPath.substring(1);
        }

        if (vInputStream == null) {
            try {
                // getResource returns null when nothing matches; the resulting exception is caught
                // and leaves the stream null for the file fallback.
                URL vUrl = Thread.currentThread().getContextClassLoader().getResource(vPath);
                vInputStream = vUrl.openStream();
                if (vInputStream != null) {                    
                    String vUrlString = vUrl.toExternalForm();
                    // Keeps the resource URL up to and including its last "/"; for example,
                    // "jar:file:/app.jar!/forms/main.xml" gives "jar:file:/app.jar!/forms/".
                    vObject[1] = vUrlString.substring(0, vUrlString.lastIndexOf("/") + 1);
                }
            } catch (Exception ex) {
            }
        }            

        if (vInputStream == null) {
            // Uses aPath, so an absolute path such as "/home/u/a.xml" keeps its leading "/" here,
            // while the error message reports the stripped form.
            File vFile = new File(aPath);
            if (!vFile.exists()) {
                throw new Exception("File [" + vPath + "] does not exist.");
            } else {
                vInputStream = new FileInputStream(vFile);
                vObject[1] = "file://" + vFile.getCanonicalFile().getParent() + "/";
            }
        }

        // Parses whichever stream the first successful lookup opened; only the document element is
        // returned.
        Document vDocument = XMLBuilder.createDocument(vInputStream);
        vObject[0] = vDocument.getDocumentElement();
        return vObject;    
    }

    /**
     * Builds one DOM element and its subtree, using the stack top as parent. Returns the created
     * element, or null when creation is deferred or the factory yields nothing.
     */
    private XElement buildXElement(Element aElement, Stack aStack, List aPostInitialization, XElement aChild, String aDefinitionPath) throws Exception {
        XElement vParent = null;
        if (aStack.size() > 0) {
            vParent = (XElement)aStack.peek();
        }
        XElement vXElement = null;
        String vDefinitionPath = null;
        Element vBuildElement = null;
        // With src, the element is replaced by the root of the referenced document, resolved
        // against the parent's definition path. That document's directory becomes the definition
        // path for the subtree.
        if (aElement.hasAttribute("src")) {
            String vSource = aElement.getAttribute("src"); 
            Object[] vObject = getExternalElement(vParent, vSource);
            vBuildElement = (Element)vObject[0];
            vDefinitionPath = (String)vObject[1];
        } else {
            vBuildElement = aElement;        
            vDefinitionPath = aDefinitionPath;
        }

        // Deferral is decided on the referencing element. The queued entry keeps that element, its
        // parent at this moment and the definition path, and postInitialization later creates the
        // element from them.
        if (aElement.getLocalName().indexOf("adapter") >= 0 || aElement.hasAttribute("post-initialize")) {
            Object[] vPostInitializeData = new Object[]{aElement, vParent, vDefinitionPath};
            aPostInitialization.add(vPostInitializeData);
        } else {        
            // An inherit element with src uses the loaded root as base and itself as override;
            // base children resolve against the loaded document's path and override children
            // against the current one.
            if (aElement.getLocalName().equals("inherit")) {
                vXElement = inheritXElement(aElement, vBuildElement, vParent, aStack, aPostInitialization, vDefinitionPath, aDefinitionPath);           
            } else if (aElement.getLocalName().equals("link")) {
                // link builds nothing new: it looks up an existing element by path from the parent
                // and attaches it again under that parent.
                String vPath = aElement.getAttribute("path");
                vXElement = vParent.findElement(vPath);
                if (vXElement != null) {
                    addChild(vParent, vXElement);
                    aStack.push(vXElement);
                } else {
                    // Pushing a placeholder when the target is missing keeps the stack balanced
                    // with the pop below.
                    vXElement = new XErrorElement();
                    aStack.push(vXElement);
                    System.err.println("Unable to insert link to element [" + vPath + "].");
                }        
            } else if (vBuildElement.getLocalName().equals("inherit")) {
                String vSource = vBuildElement.getAttribute("src"); 
                Object[] vObject = getExternalElement(vParent, vSource);
                Element vBaseElement = (Element)vObject[0];
                vXElement = inheritXElement(vBuildElement, vBaseElement, vParent, aStack, aPostInitialization, (String)vObject[1], vDefinitionPath);           
            } else {
                vXElement = createXElement(vBuildElement, vParent, aStack, aPostInitialization, aChild, vDefinitionPath);
            }

            // Each branch that yields non-null pushed exactly one element, so this pop returns the
            // stack top to the parent; a null result pushed nothing and pops nothing.
            if (vXElement!= null) {
                if (aStack.size() > 0) {
                    aStack.pop();
                }
                // Listeners get the static model-data-updated event only once their whole subtree
                // exists.
                if (vXElement instanceof ElementEventListener) {
                    ((ElementEventListener)vXElement).handleElementEvent(AbstractModel.staticModelDataUpdatedEvent);
                }
            }
        }

        // An empty stack means the outermost call of a parentless build has finished, so queued
        // elements are created now, with the whole tree in place.
        if (aStack.size() == 0) {
            postInitialization(aStack, aPostInitialization);
        }
        return vXElement;
    }

    /**
     * Creates each queued element under the parent recorded when it was queued. The size is
     * re-read on every pass, so entries queued while these elements build their own children are
     * processed in the same loop.
     */
    private void postInitialization(Stack aStack, List aList) throws Exception {
        for (int i = 0; i < aList.size(); i++) {
            Object[] vPostInitializeData = (Object[])aList.get(i);
            Element vElement = (Element)vPostInitializeData[0];
            XElement vParent = (XElement)vPostInitializeData[1];
            String vDefinitionPath = (String)vPostInitializeData[2];
            createXElement(vElement, vParent, aStack, aList, null, vDefinitionPath);
        }        
    }

    /**
     * The base element decides the class. Base attributes are mapped first and overrides second,
     * so an override wins on the same name. Base children are built, and base text appended,
     * before override children. Override children keep the definition path of their own document.
     */
    private XElement inheritXElement(Element aOverride, Element aElement, XElement aParent, Stack aStack, List aPostInitialization, String aDefinitionPath, String aOverridePath) throws Exception {
        // The base element alone decides the class through the factory; a null result skips
        // everything and returns null.
        XElement vXElement = createXElement(aElement, aDefinitionPath);
        if (vXElement != null) {
            // Under an XReference the logical parent is the referenced element, while addChild
            // below still receives the reference itself.
            if (aParent instanceof XReference) {            
                vXElement.setParent(((XReference)aParent).getXElement());
            } else {
                vXElement.setParent(aParent);            
            }
            mapAttributes(vXElement, aElement);
            mapAttributes(vXElement, aOverride);        
            // initPeer runs only after both attribute sets are applied. The element is pushed
            // before any child is built so that children find it at the stack top.
            vXElement.initPeer();
            aStack.push(vXElement);
            if (aParent != null) {
                addChild(aParent, vXElement);            
            }

            Children vChildren = new Children(aElement);            
            while (vChildren.hasNext()) {
                Node vChild = vChildren.nextNode();
                if (vChild.getNodeType() == Node.ELEMENT_NODE) {
                    buildXElement((Element)vChild, aStack, aPostInitialization, null, aDefinitionPath);
                } else if (vChild.getNodeType() == Node.TEXT_NODE) {
                    if (vXElement instanceof TextContainer) {
                        String vData = ((Text)vChild).getData();
                        ((TextContainer)vXElement).appendText(vData);
                    }
                } else if (vChild.getNodeType() == Node.CDATA_SECTION_NODE) {
                    if (vXElement instanceof TextContainer) {
                        String vData = ((CDATASection)vChild).getData();
                        ((TextContainer)vXElement).appendText(vData);
                    }        
                }        
            }         

            Children vOverrideChildren = new Children(aOverride);            
            while (vOverrideChildren.hasNext()) {
                Node vChild = vOverrideChildren.nextNode();
                if (vChild.getNodeType() == Node.ELEMENT_NODE) {
                    buildXElement((Element)vChild, aStack, aPostInitialization, null, aOverridePath);
                } else if (vChild.getNodeType() == Node.TEXT_NODE) {
                    if (vXElement instanceof TextContainer) {
                        String vData = ((Text)vChild).getData();
                        ((TextContainer)vXElement).appendText(vData);
                    }
                } else if (vChild.getNodeType() == Node.CDATA_SECTION_NODE) {
                    if (vXElement instanceof TextContainer) {
                        String vData = ((CDATASection)vChild).getData();
                        ((TextContainer)vXElement).appendText(vData);
                    }        
                }        
            }         
        }
        return vXElement;
    }
    
    /**
     * Attaches by parent type. XContainers take any child that is not a reference, XActions take
     * the child as an XProcess, and XProcesses and XDecisions take Inputs as inputs and Params and
     * Outputs as properties.
     */
    private void addChild(XElement aParent, XElement aChild) throws Exception {
        if (aParent instanceof XContainer) {
            if (!(aChild instanceof XReference)) {                        
                ((XContainer)aParent).addChild(aChild);
            }
        } else if (aParent instanceof XAction) {
            ((XAction)aParent).addProcess((XProcess)aChild);        
        } else if (aParent instanceof XProcess) {
            if (aChild instanceof Input) {
                ((XProcess)aParent).addInput((Input)aChild);        
            } else if (aChild instanceof Param) {
                try {
                    Param vParam = (Param)aChild;
                    // OGNL treats the id as a property expression on the parent; for example, a
                    // Param with id "source" is assigned to the parent's source property. Failures
                    // are printed, not thrown, so building continues.
                    Ognl.setValue(vParam.getId(), aParent, vParam);
                } catch (Exception exc) {
                    System.err.println("Unable to set process parameter");
                    exc.printStackTrace();
                }
            } else if (aChild instanceof Output) {
                try {
                    Output vOutput = (Output)aChild;
                    Ognl.setValue(vOutput.getId(), aParent, vOutput);
                } catch (Exception exc) {
                    System.err.println("Unable to set process output");
                    exc.printStackTrace();
                }
            }        
        } else if (aParent instanceof XDecision) {
            if (aChild instanceof Param) {
                try {
                    Param vParam = (Param)aChild;
                    Ognl.setValue(vParam.getId(), aParent, vParam);
                } catch (Exception exc) {
                    System.err.println("Unable to set decision parameter");
                    exc.printStackTrace();
                }
            } else if (aChild instanceof Output) {
                try {
                    Output vOutput = (Output)aChild;
                    Ognl.setValue(vOutput.getId(), aParent, vOutput);
                } catch (Exception exc) {
                    System.err.println("Unable to set decision output");
                    exc.printStackTrace();
                }
            }        
        }     
    }

    /**
     * Creates, configures and attaches one element, then builds its DOM children beneath it. Order
     * matters: the parent is set before attributes are mapped, initPeer runs after every attribute
     * is set, and the element is pushed before its children so they see it as their parent.
     */
    private XElement createXElement(Element aElement, XElement aParent, Stack aStack, List aPostInitialization, XElement aChild, String aDefinitionPath) throws Exception {
        XElement vXElement = createXElement(aElement, aDefinitionPath);
        if (vXElement != null) {
            if (aParent instanceof XReference) {            
                vXElement.setParent(((XReference)aParent).getXElement());
            } else {
                vXElement.setParent(aParent);            
            }
            mapAttributes(vXElement, aElement);
            vXElement.initPeer();
            aStack.push(vXElement);
            if (aParent != null) {
                if (aParent instanceof XContainer) {
                    // References are never added as container children. They are still pushed, and
                    // their children get the referenced element as parent through setParent.
                    if (!(vXElement instanceof XReference)) {                        
                        ((XContainer)aParent).addChild(vXElement);
                    }
                } else if (aParent instanceof XAction) {
                    if (vXElement instanceof XProcess) {
                        ((XAction)aParent).addProcess((XProcess)vXElement);            
                    }
                } else if (aParent instanceof XProcess) {
                    if (vXElement instanceof Input) {
                        ((XProcess)aParent).addInput((Input)vXElement);            
                    } else if (vXElement instanceof Param) {
                        Param vParam = (Param)vXElement;
                        try {
                            Ognl.setValue(vParam.getId(), aParent, vParam);
                        } catch (Exception exc) {
                            // A Param with id "include" that cannot be set on the process is
                            // ignored silently; any other failure is printed, and building goes
                            // on.
                            if (!vParam.getId().equals("include")) {
                                System.err.println("Unable to set process [" + aParent.getClass().getName() + "] parameter [" + vParam.getId() + "]: " + aElement);
                                exc.printStackTrace();
                            }
                        }
                    } else if (vXElement instanceof Output) {
                        try {
                            Output vOutput = (Output)vXElement;
                            Ognl.setValue(vOutput.getId(), aParent, vOutput);
                        } catch (Exception exc) {
                            System.err.println("Unable to set process output");
                            exc.printStackTrace();
                        }
                    }
                } else if (aParent instanceof XDecision) {
                    if (vXElement instanceof Param) {
                        Param vParam = (Param)vXElement;
                        try {
                            Ognl.setValue(vParam.getId(), aParent, vParam);
                        } catch (Exception exc) {
                            System.err.println("Unable to set process [" + aParent.getClass().getName() + "] parameter [" + vParam.getId() + "]");
                            exc.printStackTrace();
                        }
                    } else if (vXElement instanceof Output) {
                        try {
                            Output vOutput = (Output)vXElement;
                            Ognl.setValue(vOutput.getId(), aParent, vOutput);
                        } catch (Exception exc) {
                            System.err.println("Unable to set process output");
                            exc.printStackTrace();
                        }
                    }
                }
            }
            
            // aChild is non-null only for the root of build(path, parent, child); a root that is
            // not a container ignores it.
            if (aChild != null) {
                if (vXElement instanceof XContainer) {
                    ((XContainer)vXElement).addChild(aChild);
                }
            }

            // Text and CDATA are appended in document order, interleaved with building the element
            // children, and only when the element is a TextContainer; comments and other node
            // types are dropped.
            Children vChildren = new Children(aElement);            
            while (vChildren.hasNext()) {
                Node vChild = vChildren.nextNode();
                if (vChild.getNodeType() == Node.ELEMENT_NODE) {
                    buildXElement((Element)vChild, aStack, aPostInitialization, null, aDefinitionPath);
                } else if (vChild.getNodeType() == Node.TEXT_NODE) {
                    if (vXElement instanceof TextContainer) {
                        String vData = ((Text)vChild).getData();
                        ((TextContainer)vXElement).appendText(vData);
                    }
                } else if (vChild.getNodeType() == Node.CDATA_SECTION_NODE) {
                    if (vXElement instanceof TextContainer) {
                        String vData = ((CDATASection)vChild).getData();
                        ((TextContainer)vXElement).appendText(vData);
                    }        
                }        
            }         
        }
        return vXElement;
    }
    
    /**
     * Each attribute name is evaluated as an OGNL property expression and assigned the raw string;
     * for example, width="200" sets the width property with "200", leaving any conversion to OGNL.
     * Names containing ":" and the src attribute are skipped.
     */
    private void mapAttributes(Object aObject, Element aElement) {
        Attributes vAttributes = new Attributes(aElement);
        while (vAttributes.hasNext()) {
            Attr vAttribute = vAttributes.nextAttribute();
            String vName = vAttribute.getName();
            String vValue = vAttribute.getValue();

            if (vName.indexOf(':') == -1 && !vName.equals("src")) {                
                try {
                    Ognl.setValue(vName, aObject, vValue);
                } catch (Exception exc){
                    // A "type" attribute that maps to no property is ignored silently; other
                    // failures are reported on standard output, and the remaining attributes are
                    // still mapped.
                    if (!vName.equals("type")) {
                        System.out.println("Unable to map [" + vName + "] to the field [" + vName + "] of an object of type [" + aObject.getClass().getName() + "] to the value [" + vValue + "]");
                        exc.printStackTrace();
                    }        
                }
            }
        }
    }
    
    public ElementFactory getFactory() {
    	return elementFactory;
    }
    
    /**
     * Stamps the definition path on the new element; getExternalElement later reads it, with this
     * element as parent, to resolve its children's relative src paths.
     */
    private XElement createXElement(Element aElement, String aDefinitionPath) {
        XElement vElement = getFactory().createElement(aElement, toolkit);
        // the factory returns null for unknown or unloadable elements
        if (vElement != null) {
            vElement.setDefinitionPath(aDefinitionPath);
        }
        return vElement;
    }
}
