/*
 * Builds and parses W3C DOM documents, preferring the optional electric.xml.Document class when it
 * is on the classpath and falling back to JAXP otherwise. isElectricAvailable probes for that
 * class once and caches the result in two static fields, which newDocument and
 * createDocumentFromObject read before choosing a path. The JAXP path goes through
 * getDocumentBuilder, which keeps one configured parser per thread, with external entity loading
 * switched off and a custom entity resolver installed. The remaining helpers append elements and
 * set element text on existing documents.
 */
package com.xe.xface.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLBuilder {

	/**
	 * Holds one DocumentBuilder per thread, because JAXP builders are not safe to share across
	 * threads; getDocumentBuilder fills it lazily.
	 */
	private static ThreadLocal documentBuilder = new ThreadLocal();
	/**
	 * Null until isElectricAvailable first runs, then TRUE or FALSE for the rest of the run.
	 */
	private static Boolean electricAvailable = null;
	private static  Class electricDocumentClass = null;

	public static Document newDocument() {
		Document vDocument = null;
		if (isElectricAvailable()) {
            // Any failure to instantiate the class leaves vDocument null, so the JAXP builder
            // below is used instead.
            try {
                vDocument = (Document)electricDocumentClass.newInstance();
            } catch (Throwable e) {
            }
        }
        if (vDocument == null) {
            DocumentBuilder vBuilder = getDocumentBuilder();
            vDocument = vBuilder.newDocument();
        }
        return vDocument;
	}
	
	public static Document createDocumentFromObject (Object aObject) {
		try {
			Document vDocument;
			// Dispatches on runtime type; an Element yields its whole owner document, not a
			// document rooted at that element.
			if (aObject instanceof Document) {
				vDocument = (Document)aObject;
			} else if (aObject instanceof Element) {
				vDocument = ((Element)aObject).getOwnerDocument();
			} else if (aObject instanceof String) {
				if (isElectricAvailable()) {
					// Looks up the constructor whose single parameter type matches the input's
					// type, so each input kind reaches the matching constructor of that class.
					Constructor vConstructor = electricDocumentClass.getConstructor(new Class[]{Class.forName("java.io.StringReader")});
					vDocument = (Document)vConstructor.newInstance(new Object[]{new StringReader ((String)aObject)});
				} else {
					vDocument = createDocument (new StringReader ((String)aObject));
				}
			} else if (aObject instanceof Reader) {
				if (isElectricAvailable()) {
					Constructor vConstructor = electricDocumentClass.getConstructor(new Class[]{Class.forName("java.io.Reader")});
					vDocument = (Document)vConstructor.newInstance(new Object[]{aObject});
				} else {
					vDocument = createDocument ((Reader)aObject);
				}
			} else if (aObject instanceof InputStream) {
				if (isElectricAvailable()) {
					Constructor vConstructor = electricDocumentClass.getConstructor(new Class[]{Class.forName("java.io.InputStream")});
					vDocument = (Document)vConstructor.newInstance(new Object[]{aObject});
				} else {
					vDocument = createDocument ((InputStream)aObject);
				}
			} else if (aObject instanceof File) {
				if (isElectricAvailable()) {
					Constructor vConstructor = electricDocumentClass.getConstructor(new Class[]{Class.forName("java.io.File")});
					vDocument = (Document)vConstructor.newInstance(new Object[]{aObject});
				} else {
					vDocument = createDocument ((File)aObject);
				}
			} else if (aObject instanceof byte[]) {
				if (isElectricAvailable()) {
					// [B is the JVM's class name for byte[].
					Constructor vConstructor = electricDocumentClass.getConstructor(new Class[]{Class.forName("[B")});
					vDocument = (Document)vConstructor.newInstance(new Object[]{aObject});
				} else {
					vDocument = createDocument ((byte[])aObject);
				}
			} else {
				throw new RuntimeException (new StringBuffer().append("Unable to build an XML document [")
					.append(aObject.getClass().getName()).append("]").toString());
			}
			return vDocument;
		} catch (RuntimeException rexc) {
			throw rexc;
		} catch (Throwable exc) {
			throw new RuntimeException (new StringBuffer().append("Unable to build an XML document from an object of type [")
				.append(aObject.getClass().getName()).append("]").toString(), exc);
		}
	}

	public static Node createNodeFromObject (Object aObject) {
		Node vNode;
		// Unlike createDocumentFromObject, an Element is returned as is rather than replaced by
		// its owner document.
		if (aObject instanceof Element) {
			vNode = (Element)aObject;
		} else {
			vNode = createDocumentFromObject(aObject);
		}
		return vNode;
	}
	
	///////////////////////////////////////////////////////////////////////
	//  Utilities
	///////////////////////////////////////////////////////////////////////
	
	public static Document createDocument (File aFile) {
		DocumentBuilder vBuilder = getDocumentBuilder();
		try {
			return vBuilder.parse(aFile);
		} catch (Throwable exc) {
			// Parse and I/O errors are rethrown unchecked, keeping the original as the cause.
			throw new RuntimeException(exc.getMessage(), exc);
		}
	}

	public static Document createDocument (InputStream aInputStream) {
		DocumentBuilder vBuilder = getDocumentBuilder();
		try {
			return vBuilder.parse(aInputStream);
		} catch (Throwable exc) {
			throw new RuntimeException(exc.getMessage(), exc);
		}
	}

	public static Document createDocument (Reader aReader) {
		DocumentBuilder vBuilder = getDocumentBuilder();
		try {
			return vBuilder.parse(new InputSource (aReader));
		} catch (Throwable exc) {
			throw new RuntimeException(exc.getMessage(), exc);
		}
	}

	public static Document createDocument (byte[] aBytes) {
		return createDocument(new ByteArrayInputStream (aBytes));
	}

	public static Document createDocument (String aString) {
		return createDocument(new StringReader (aString));
	}

	public static Document createDocument (Element aElement) {
		String vXML = null;
		try {
			// Serializes the element to text and reparses it, so the result is a new document,
			// separate from the element's own, whose root is a copy of the element;
			// XMLWriter.write(Element) does not close the writer, so it is closed here.
			StringWriter vWriter = new StringWriter (2048);
			XMLWriter vXMLWriter = new XMLWriter (vWriter);
			vXMLWriter.write (aElement);
			vWriter.close();
			vXML = vWriter.getBuffer().toString();
			return createDocument (vXML);
		} catch (Throwable exc) {
			throw new RuntimeException ("Unable to create document.", exc);
		}
	}

	///////////////////////////////////////////////////////////////////////
	//  DocumentBuilder related operations
	///////////////////////////////////////////////////////////////////////
	
	public static DocumentBuilder getDocumentBuilder () {
		DocumentBuilder vBuilder = (DocumentBuilder)documentBuilder.get();
		if (vBuilder == null) {
			try {
				// Runs once per thread; the builder is namespace-aware and does not validate
				// against a DTD.
				DocumentBuilderFactory vFactory = DocumentBuilderFactory.newInstance();
				vFactory.setNamespaceAware(true);
				vFactory.setValidating(false);
				//Keep external entities and external DTDs from being pulled into documents; a DOCTYPE is still accepted.
				try {
					vFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				} catch (ParserConfigurationException ignore) {
				}
				try {
					vFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException ignore) {
				}
				try {
					vFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				} catch (ParserConfigurationException ignore) {
				}
				// Entity references stay in the tree as reference nodes instead of being replaced
				// by their text.
				vFactory.setExpandEntityReferences(false);
				vBuilder = vFactory.newDocumentBuilder();
				vBuilder.setEntityResolver ( new EntityResolver () {
						public InputSource resolveEntity (String publicId, String systemId) throws SAXException, IOException {
							// Resolution order: the system id as a URL, then a classpath resource
							// named by its last path segment, then a file of that name relative to
							// the working directory; if all three fail, a SAXException is raised.
							URL vUrl = new URL (systemId);
							//Checking to see if the DTD can be resolved from the remote location.
							try {
								InputStream vInputStream = vUrl.openStream ();
								return new InputSource (vInputStream);
							} catch (Exception exc) {
								// For a system id ending in /dtd/form.dtd the name tried below is
								// form.dtd; a system id without any slash skips straight to the
								// exception.
								int vLastPosition = systemId.lastIndexOf("/");
								if (vLastPosition >= 0) {
									String vFileName = systemId.substring(vLastPosition + 1);
									//Looking for the file in the classpath
									try {
										// getResource returns null when the name is absent, and
										// the resulting NullPointerException is caught so the file
										// lookup still runs.
										URL vResourceUrl = Thread.currentThread().getContextClassLoader().getResource( vFileName );
										return new InputSource (vResourceUrl.openStream());
									} catch (Exception e) {
										//Ignore (we'll try something else below).
									}
									//Looking for the entity locally.
									try {
										File vFile = new File (vFileName);
										if ( vFile.exists() ) {
											return new InputSource (new FileInputStream (vFile));
										}
									} catch (FileNotFoundException e) {
										//Ignore (we'll try something else below).
									}
								}
								throw new SAXException( new StringBuffer().append("Unable to resolve the entity [")
									.append(systemId).append("]").toString());
							}
						}
					});
				// The builder is only cached after full configuration, so a failed setup is
				// retried on the next call from this thread.
				documentBuilder.set(vBuilder);
			}
			catch (Exception exc) {
				throw new RuntimeException ("Unable to create document builder.", exc);
			}
		}
		return vBuilder;
	}

	////--------------------------------------------------------------------------------
	//// Electric operations
	////--------------------------------------------------------------------------------

	private static boolean isElectricAvailable () {
		// The class is probed once; later calls return the cached answer without touching the
		// class loader.
		if (electricAvailable == null) {
        		try {
        			electricDocumentClass = Class.forName("electric.xml.Document");
            		electricAvailable = Boolean.TRUE;
        		} catch (ClassNotFoundException e) {
                    electricAvailable = Boolean.FALSE;
        		}
		}
		return electricAvailable;
	}

	
	public static Element addElement (Document aDocument, String aElement) {
		// DOM allows one document element, so calling this on a document that already has a root
		// fails.
		Element vElement = aDocument.createElement(aElement);
		aDocument.appendChild(vElement);
		return vElement;
	}

	public static Element addElement (Element aParent, String aElement) {
		Element vElement = aParent.getOwnerDocument().createElement(aElement);
		aParent.appendChild(vElement);
		return vElement;
	}
	
	public static void setText (Element aElement, String aText) {
		// Only the first text child is replaced; any later text children keep their data, and an
		// element with no text child gets a new one appended.
		boolean textAdded = false;
		if (aElement.hasChildNodes()) {
			NodeList vChildren = aElement.getChildNodes();
			for (int i = 0; i < vChildren.getLength() && !textAdded; i++) {
				Node vNode = vChildren.item(i);
				if (vNode.getNodeType() == Node.TEXT_NODE) {
					((Text)vNode).setData(aText);
					textAdded = true;
				}
			}
		}
		if (!textAdded) {
			Text vTextNode = aElement.getOwnerDocument().createTextNode(aText);
			aElement.appendChild (vTextNode);
		}
	}

}
