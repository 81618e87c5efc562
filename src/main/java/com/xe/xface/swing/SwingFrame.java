package com.xe.xface.swing;

import com.xe.xface.core.Hideable;
import com.xe.xface.core.Showable;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XElement;
import com.xe.xface.util.TranslationUtil;

import java.awt.Component;
import java.awt.Window;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * A window that lays out the peers of its component children top to bottom in document order.
 * Closing it disposes it, so the program ends with its last window.
 */
public class SwingFrame extends XContainer implements Showable, Hideable
{
    private JFrame frame;
    private String title;

    /**
     * Sets the window title; a label, when set, is translated instead.
     */
    public void setTitle(String aTitle)
    {
        title = aTitle;
        if (frame != null)
        {
            frame.setTitle(aTitle);
        }
    }

    public void initPeer()
    {
        frame = new JFrame();
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
        if (getLabel() != null)
        {
            title = TranslationUtil.getTranslation(this);
        }
        frame.setTitle(title);
    }

    public Object getPeer()
    {
        return frame;
    }

    /**
     * Keeps every child and lays out those whose peer is a component other than a window.
     */
    public void addChild(XElement aElement)
    {
        super.addChild(aElement);
        if (aElement.getPeer() instanceof Component && !(aElement.getPeer() instanceof Window))
        {
            frame.getContentPane().add((Component) aElement.getPeer());
        }
    }

    /**
     * Makes the window visible, then shows every Showable below it that is not a window.
     */
    public void show()
    {
        frame.pack();
        frame.setVisible(true);
        showChildren(this);
    }

    private void showChildren(XContainer aContainer)
    {
        for (Iterator i = aContainer.getChildren().iterator(); i.hasNext();)
        {
            Object vChild = i.next();
            if (vChild instanceof SwingFrame)
            {
                continue;
            }
            if (vChild instanceof Showable)
            {
                ((Showable) vChild).show();
            }
            if (vChild instanceof XContainer)
            {
                showChildren((XContainer) vChild);
            }
        }
    }

    /**
     * Hides the window.
     */
    public void hide()
    {
        frame.setVisible(false);
    }
}
