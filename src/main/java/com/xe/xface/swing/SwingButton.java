package com.xe.xface.swing;

import com.xe.xface.core.TextContainer;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.util.TranslationUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A button whose text comes from its content or its text attribute, or from the bundle when a
 * label is set. A click broadcasts XFace.CLICKED.
 */
public class SwingButton extends XElement implements TextContainer
{
    private JButton button;
    private String text;
    private StringBuffer content = new StringBuffer();

    public void setText(String aText)
    {
        text = aText;
        if (button != null)
        {
            button.setText(aText);
        }
    }

    /**
     * Content that is not only white space becomes the text.
     */
    public void appendText(String aText)
    {
        content.append(aText);
        if (content.toString().trim().length() > 0 && getLabel() == null)
        {
            setText(content.toString().trim());
        }
    }

    public void initPeer()
    {
        button = new JButton();
        if (getLabel() != null)
        {
            text = TranslationUtil.getTranslation(this);
        }
        button.setText(text);
        button.setEnabled(isEnabled());
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent aEvent)
            {
                broadcastElementEvent(new ElementEvent(XFace.CLICKED, SwingButton.this));
            }
        });
    }

    public Object getPeer()
    {
        return button;
    }

    /**
     * Enables or disables the button itself too.
     */
    public void setEnabled(boolean aEnabled)
    {
        super.setEnabled(aEnabled);
        if (button != null)
        {
            button.setEnabled(aEnabled);
        }
    }
}
