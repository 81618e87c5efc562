/*
 * Serializes a DOM tree as XML text onto a caller-supplied Writer, with optional three-space
 * indentation. write(Document) and write(Element) emit the XML declaration and then recurse
 * through write(NodeList, int) and write(Element, int), which dispatch on node type; the
 * indentation level grows by one per element. Only write(Document) flushes and closes the writer,
 * so callers of write(Element) close it themselves.
 */
package com.xe.xface.xml;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLWriter {
	
	protected Writer writer;
	protected boolean indented;
	/**
	 * When set, this is written into the XML declaration as the encoding attribute; it does not
	 * change how characters reach the Writer.
	 */
	protected String encoding;
	
	public XMLWriter(Writer aWriter) {
		writer = aWriter;
	}
	
	public void setEncoding (String aEncoding) {
		encoding = aEncoding;
	}
	
	public String getEncoding () {
		return encoding;
	}

	public boolean isIndented() {
		return indented;
	}
	
	public void setIndented( boolean aIndented ) {
		indented = aIndented;
	}

	public void write (Document document) throws IOException {
		writer.write("<?xml version=\"1.0\"");
		if ( encoding != null ) {
			writer.write(new StringBuffer().append(" encoding=\"").append(encoding).append("\"").toString());
		}
		writer.write("?>");
		write (document.getChildNodes(), 0);
		writer.flush();
		writer.close();
	}

	public void write (Element aElement) throws IOException {
		writer.write("<?xml version=\"1.0\"");
		if ( encoding != null ) {
			writer.write(new StringBuffer().append(" encoding=\"").append(encoding).append("\"").toString());
		}
		writer.write("?>");
		write (aElement, 0);
	}

	protected String getFirstText(Node element) {
		if (element.hasChildNodes()) {
			NodeList nodeList = element.getChildNodes();
			for (int i=0; i < nodeList.getLength(); i++) {
				if (nodeList.item(i).getNodeType() == Node.TEXT_NODE) {
					return nodeList.item(i).getNodeValue();
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * True when value is all spaces for type AN or all zeros for type N, so an empty string counts
	 * as missing; any other type returns true, and null returns false. Example: 000 with N gives
	 * true, and 010 gives false.
	 */
	protected boolean isMissValue(String value, String type) {
		boolean otherCharFound = false;
		if (value == null) {
			return false;
		}
		if (type.equals("AN")) {
			for (int i=0; i < value.length(); i++) {
				otherCharFound |= (value.charAt(i) != ' ');
			}
		} else if (type.equals("N")) {
			for (int i=0; i < value.length(); i++) {
				otherCharFound |= (value.charAt(i) != '0');
			}
		}
		return !otherCharFound;
	}

	protected boolean write (NodeList nodeList, int level) throws IOException {
		// Reports whether this list held any CDATA or non-blank text, which tells the caller to
		// keep its closing tag on the same line.
		boolean vHasTextNodeChildren = false;
		for (int i=0; i < nodeList.getLength(); i++) {
			Node vNode = nodeList.item(i);
			if (vNode.getNodeType() == Node.ELEMENT_NODE) {
				write ((Element)vNode, level);
			} else if (vNode.getNodeType() == Node.COMMENT_NODE) {
                write ((Comment)vNode, level);
            } else if (vNode.getNodeType() == Node.CDATA_SECTION_NODE) {
			    vHasTextNodeChildren = true;
                write ((CDATASection)vNode, level);
            } else if (vNode.getNodeType() == Node.TEXT_NODE) {
				String vValue = vNode.getNodeValue();
				// Whitespace-only text is dropped, but non-blank text is written untrimmed,
				// including its surrounding whitespace.
				if (vValue != null) {
				    vValue = vValue.trim();
				    if (vValue.length() > 0) {
						vHasTextNodeChildren = true;
						writeEscapedText (nodeList.item(i).getNodeValue());
				    }
				}
			} else if (vNode.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
			    write ((DocumentType)vNode);
			} else {
			    // Any other node type, such as a processing instruction, is left out of the output
			    // and only reported on standard output.
			    System.out.println("Didn't write the node:" + vNode);
			}
		}
		return vHasTextNodeChildren;
	}

	/**
	 * Writes PUBLIC with both identifiers, or SYSTEM when the doctype has no public identifier.
	 * 
	 * @param aDocumentType
	 */
	private void write (DocumentType aDocumentType) throws IOException {
	    writer.write("\n<!DOCTYPE ");
	    writer.write(aDocumentType.getName());
	    if (aDocumentType.getPublicId() != null) {
	        writer.write(" PUBLIC\n   \"");
	        writer.write(aDocumentType.getPublicId());
	        writer.write("\"\n   \"");
	    } else {
	        writer.write(" SYSTEM\n   \"");
	    }
	    writer.write(aDocumentType.getSystemId());
	    writer.write("\">");
	}

	
	
	protected boolean write (Element aElement, int level) throws IOException {
	    boolean vHasTextNodeChildren = false;
		if (indented) {
			printSpace(level);
		}
		writer.write("<");
		writer.write(aElement.getTagName());
		Attributes vAttributes = new Attributes (aElement);
		while (vAttributes.hasNext()) {
			Attr vAttribute = vAttributes.nextAttribute();
			writer.write(" ");
			writer.write(vAttribute.getName());
			writer.write("=\"");
			writeEscapedText(vAttribute.getValue());
			writer.write("\"");
		}
		if (aElement.hasChildNodes()) {
			writer.write(">");
			// When the element held text, no indentation goes before the closing tag, so no
			// whitespace is added to its content; the flag is then cleared, so this method returns
			// false in every case and elements never mark their parent as holding text.
			vHasTextNodeChildren = write (aElement.getChildNodes(), level + 1);
			if (!vHasTextNodeChildren) {
				if (indented) {
					printSpace(level);
				}
			} else {
				vHasTextNodeChildren = false;
			}
			writer.write("</");
			writer.write(aElement.getTagName());
			writer.write(">");
		} else {
		    writer.write(" />");
		}
        return vHasTextNodeChildren;
	}

    protected void writeEscapedText(String text) throws IOException {
        // Escapes the four characters below; apostrophes pass through, which is enough because
        // attribute values are always written in double quotes. Example: a<b & "c" becomes a&lt;b
        // &amp; &quot;c&quot;.
        for(int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '&') {
                writer.write("&amp;");
            } else if (text.charAt(i) == '>') {
                writer.write("&gt;");
            } else if (text.charAt(i) == '<') {
                writer.write("&lt;");
            } else if (text.charAt(i) == '"') {
                writer.write("&quot;");
            } else {
                writer.write(text.charAt(i));
            }
        }
    }

	protected String getFirstComment (Element element) {
		NodeList nodeList = element.getChildNodes();
		for (int i=0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeType() == Node.COMMENT_NODE) {
				return nodeList.item(i).getNodeValue();
			}
		}
		return null;
	}

	protected void write(Comment aNode, int level) throws IOException {
		if (indented) {
			printSpace(level);
		}
		// The indentation is written before the null check in writeComment, so a comment without a
		// value still leaves a newline and spaces.
		writeComment(aNode.getNodeValue(), level);
	}

	protected void writeComment(String comment, int level) throws IOException {
		if (comment != null) {
			writer.write(new StringBuffer().append("<!--").append(comment).append("-->").toString());
		}
	}

	protected void write(CDATASection aNode, int level) throws IOException {
		writer.write("<![CDATA[");
		// CDATA content is written raw, without escaping.
		writer.write(aNode.getData());
		writer.write("]]>");
	}
	
	
	protected void printSpace(int length) throws IOException {
		writer.write("\n");
		// Example: level 2 writes a newline and then 6 spaces.
		for (int i=0; i < length * 3; i++) {
			writer.write(" ");
		}
	}

}
