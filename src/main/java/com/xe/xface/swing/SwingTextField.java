package com.xe.xface.swing;

import com.xe.xface.core.TextContainer;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A one-line text field. Its text property is read and written through OGNL, and each edit by the
 * user broadcasts XFace.DATA_CHANGED.
 */
public class SwingTextField extends XElement implements TextContainer
{
    private JTextField field;
    private String text;
    private StringBuffer content = new StringBuffer();
    /**
     * Set while setText writes the field, so that only the user's edits are broadcast.
     */
    private boolean settingText;

    public String getText()
    {
        if (field != null)
        {
            return field.getText();
        }
        return text;
    }

    public void setText(String aText)
    {
        text = aText;
        if (field != null)
        {
            settingText = true;
            try
            {
                field.setText(aText);
            }
            finally
            {
                settingText = false;
            }
        }
    }

    /**
     * Content that is not only white space becomes the text.
     */
    public void appendText(String aText)
    {
        content.append(aText);
        if (content.toString().trim().length() > 0)
        {
            setText(content.toString().trim());
        }
    }

    public void initPeer()
    {
        field = new JTextField(20);
        setText(text);
        field.setEnabled(isEnabled());
        field.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent aEvent)
            {
                changed();
            }

            public void removeUpdate(DocumentEvent aEvent)
            {
                changed();
            }

            public void changedUpdate(DocumentEvent aEvent)
            {
                changed();
            }
        });
    }

    private void changed()
    {
        if (!settingText)
        {
            broadcastElementEvent(new ElementEvent(XFace.DATA_CHANGED, this));
        }
    }

    public Object getPeer()
    {
        return field;
    }

    /**
     * Enables or disables the field itself too.
     */
    public void setEnabled(boolean aEnabled)
    {
        super.setEnabled(aEnabled);
        if (field != null)
        {
            field.setEnabled(aEnabled);
        }
    }
}
