/*
 * Holds what the doc task collects for one documented element: its name and namespace, the
 * declaring class, its comment text, and the parameter and event lists that are filled after
 * construction. Equality, hashing and ordering all go through getFullname, "namespace:name", so
 * two instances with the same full name are equal and sort together. getPath and
 * getShortDescription supply the link target and the one-sentence summary used by index entries.
 * Author and version are read from the class's doc tags only when asked for.
 */
package com.xe.xface.ant;

import com.thoughtworks.qdox.model.DocletTag;
import com.thoughtworks.qdox.model.JavaClass;

import java.util.ArrayList;
import java.util.List;

public class XElementData
    implements Comparable
{
    /**
     * Starts empty and is filled by addParameter; callers may sort the returned list in place.
     */
    public List         parameters;
    public List         events;
    public String       name;
    public String       namespace;
    public String       classname;
    public String       description;
    public JavaClass    javaClass;

    public XElementData( String aName, String aNamespace, String aClassname, String aDescription, JavaClass aJavaClass )
    {
        this.parameters = new ArrayList();
        this.events     = new ArrayList();
        this.name       = aName;
        this.namespace  = aNamespace;
        this.classname  = aClassname;
        this.description= aDescription;
        this.javaClass  = aJavaClass;
    }

    public String getClassname()
    {
        return this.classname;
    }

    public void setClassname( String aClassname )
    {
        this.classname = aClassname;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName( String aName )
    {
        this.name = aName;
    }

    public String getNamespace()
    {
        return this.namespace;
    }

    public void setNamespace( String aNamespace )
    {
        this.namespace = aNamespace;
    }

    /**
     * Example: namespace "ui" and name "button" give "ui:button".
     */
    public String getFullname()
    {
        return this.namespace + ":" + this.name;
    }

    public String getPath()
    {
        // Matches where the task writes the page: classname "a.b.Button" becomes
        // "a/b/Button.html", relative to the output root.
        return this.classname.replace('.','/') + ".html";
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription( String aDescription )
    {
        this.description = aDescription;
    }

    public String getShortDescription()
    {
        // Cuts after the first period and keeps it, so "Draws a box. Clicks too." gives "Draws a
        // box."; with no period the whole text is returned. Needs a non-null description.
        int vPeriodPos = this.description.indexOf( '.' );
        if ( vPeriodPos >= 0 )
            return this.description.substring( 0, vPeriodPos + 1 );

         return this.description;
    }

    public String toString()
    {
        return this.getFullname();
    }

    public int hashCode()
    {
        return this.getFullname().hashCode();
    }

    public boolean equals( Object obj )
    {
        if ( obj instanceof XElementData )
        {
            return this.getFullname().equals( ( (XElementData) obj ).getFullname() );
        } else {
            return false;
        }
    }

    public int compareTo( Object obj )
    {
        if ( obj instanceof XElementData )
        {
            // Within one namespace the shared prefix makes this order by name; an object of any
            // other type gives 1.
            return this.getFullname().compareTo( ( (XElementData) obj ).getFullname() );
        } else {
            return 1;
        }
    }

    public List getParameters()
    {
        return this.parameters;
    }

    public void addParameter( XParameterData aData )
    {
        this.parameters.add( aData );
    }

    public List getEvents()
    {
        return this.events;
    }

    public void addEvent( XEventData aData )
    {
        this.events.add( aData );
    }

    public boolean hasEvents()
    {
        System.out.println( "Has events:" + (this.events.size() > 0 ) );
        return this.events.size() > 0;
    }

    public String getAuthor()
    {
        // Value of the class's @author tag, or null when there is none.
        DocletTag vTag = this.javaClass.getTagByName( "author" );
        if ( vTag != null )
            return vTag.getValue();
        else
            return null;
    }

    public String getVersion()
    {
        DocletTag vTag = this.javaClass.getTagByName( "version" );
        if ( vTag != null )
            return vTag.getValue();
        else
            return null;
    }
}
