package com.xe.xface.swing;

import com.xe.xface.core.Showable;
import com.xe.xface.core.XApplication;
import com.xe.xface.core.XApplicationSupport;

import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * Runs an application with Swing: its start shows every Showable child of the application on the
 * Swing event thread.
 */
public class SwingApplicationSupport extends XApplicationSupport
{
    /**
     * Shows the application's Showable children on the event thread.
     */
    public void start(final XApplication aApplication)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                for (Iterator i = aApplication.getChildren().iterator(); i.hasNext();)
                {
                    Object vChild = i.next();
                    if (vChild instanceof Showable)
                    {
                        ((Showable) vChild).show();
                    }
                }
            }
        });
    }
}
