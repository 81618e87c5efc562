package com.xe.xface.core;

/**
 * An element that takes the text content of its XML element.
 */
public interface TextContainer
{
    /**
     * Appends a piece of text or CDATA content.
     */
    public void appendText(String aText);
}
