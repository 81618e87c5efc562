package com.xe.xface.core;

import com.xe.xface.core.event.ElementEvent;
import com.xe.xface.core.event.ElementEventListener;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The base of every element that a form builds: it has an id, a label and a bundle for
 * translations, a parent, the folder URL of the document it came from, an enabled state and
 * listeners for the events it broadcasts.
 */
public abstract class XElement
{
    private String id;
    private String label;
    private String bundle;
    private XElement parent;
    private String definitionPath;
    private boolean enabled = true;
    private List listeners = new ArrayList();

    /**
     * Creates the toolkit peer once the attributes are set.
     */
    public abstract void initPeer();

    /**
     * @return the toolkit object behind this element, or null.
     */
    public abstract Object getPeer();

    public String getId()
    {
        return id;
    }

    public void setId(String aId)
    {
        id = aId;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String aLabel)
    {
        label = aLabel;
    }

    public String getBundle()
    {
        return bundle;
    }

    public void setBundle(String aBundle)
    {
        bundle = aBundle;
    }

    public XElement getParent()
    {
        return parent;
    }

    public void setParent(XElement aParent)
    {
        parent = aParent;
    }

    /**
     * @return the folder URL of the document this element came from, ending in "/".
     */
    public String getDefinitionPath()
    {
        return definitionPath;
    }

    public void setDefinitionPath(String aDefinitionPath)
    {
        definitionPath = aDefinitionPath;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean aEnabled)
    {
        enabled = aEnabled;
    }

    /**
     * Registers a listener for the events this element broadcasts.
     */
    public void addElementEventListener(ElementEventListener aListener)
    {
        listeners.add(aListener);
    }

    /**
     * Hands the event to every listener, in the order they were added.
     */
    public void broadcastElementEvent(ElementEvent aEvent)
    {
        Object[] vListeners = listeners.toArray();
        for (int i = 0; i < vListeners.length; i++)
        {
            ((ElementEventListener) vListeners[i]).handleElementEvent(aEvent);
        }
    }

    /**
     * Finds an element by a "/"-separated path of ids. A leading "/" starts at the root and ".."
     * is the parent. Otherwise the first id is searched depth-first in this element's subtree,
     * then in its parent's, and so on up to the root; each further id is a direct child of the
     * one before.
     * @return the element, or null when the path is null or nothing matches.
     */
    public XElement findElement(String aPath)
    {
        if (aPath == null)
        {
            return null;
        }
        XElement vElement = this;
        if (aPath.startsWith("/"))
        {
            while (vElement.getParent() != null)
            {
                vElement = vElement.getParent();
            }
        }
        StringTokenizer vTokenizer = new StringTokenizer(aPath, "/");
        boolean vFirst = !aPath.startsWith("/");
        while (vTokenizer.hasMoreTokens() && vElement != null)
        {
            String vId = vTokenizer.nextToken();
            if (vId.equals(".."))
            {
                vElement = vElement.getParent();
            }
            else if (vFirst)
            {
                XElement vFound = null;
                XElement vScope = vElement;
                while (vFound == null && vScope != null)
                {
                    vFound = vScope.findInSubtree(vId);
                    vScope = vScope.getParent();
                }
                vElement = vFound;
            }
            else
            {
                vElement = vElement instanceof XContainer ? ((XContainer) vElement).getChild(vId) : null;
            }
            vFirst = false;
        }
        return vElement;
    }

    private XElement findInSubtree(String aId)
    {
        if (aId.equals(id))
        {
            return this;
        }
        if (this instanceof XContainer)
        {
            for (Iterator i = ((XContainer) this).getChildren().iterator(); i.hasNext();)
            {
                XElement vFound = ((XElement) i.next()).findInSubtree(aId);
                if (vFound != null)
                {
                    return vFound;
                }
            }
        }
        return null;
    }

    /**
     * @return the ids below the root down to this element, such as "/main/ok", which findElement
     * finds again; the root itself is "/".
     */
    public String getElementPath()
    {
        if (parent == null)
        {
            return "/";
        }
        String vPath = parent.getElementPath();
        return (vPath.endsWith("/") ? vPath : vPath + "/") + id;
    }

    /**
     * Resolves a path against the definition path, then the classpath, then the file system.
     * @return the URL, or null when none exists.
     */
    public URL getResource(String aPath)
    {
        if (definitionPath != null && !aPath.startsWith("/"))
        {
            try
            {
                URL vUrl = new URL(definitionPath + aPath);
                vUrl.openStream().close();
                return vUrl;
            }
            catch (Exception exc)
            {
            }
        }
        String vName = aPath.startsWith("/") ? aPath.substring(1) : aPath;
        URL vUrl = Thread.currentThread().getContextClassLoader().getResource(vName);
        if (vUrl == null)
        {
            File vFile = new File(aPath);
            if (vFile.exists())
            {
                try
                {
                    vUrl = vFile.toURI().toURL();
                }
                catch (Exception exc)
                {
                }
            }
        }
        return vUrl;
    }
}
