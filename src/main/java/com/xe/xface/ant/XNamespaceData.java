/*
 * Groups the elements of one namespace: a list for ordered output and a map keyed by full name for
 * duplicate checks, both kept in step by addElement. Equality, hash and order use only the
 * namespace string.
 */
package com.xe.xface.ant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XNamespaceData
    implements Comparable
{
    public List   elements;
    public Map    elementMap;
    public String namespace;

    public XNamespaceData( String aNamespace )
    {
        this.elements        = new ArrayList();
        this.elementMap      = new HashMap();
        this.namespace       = aNamespace;
    }

    public void addElement( XElementData aElement )
    {
        this.elements.add( aElement );
        // The key is "namespace:name", the same string the task passes to hasElement before
        // adding.
        this.elementMap.put( aElement.getFullname(), aElement );
    }

    public List getElements()
    {
        return elements;
    }

    public void setElements( List aElements )
    {
        // Replaces only the list; elementMap keeps the earlier elements, so hasElement still
        // answers from them.
        this.elements = aElements;
    }

    public String toString()
    {
        return this.namespace;
    }

    public boolean hasElement( String aFullName )
    {
        return this.elementMap.containsKey( aFullName );
    }

    public boolean equals( Object obj )
    {
        if ( obj instanceof XNamespaceData )
        {
            return this.namespace.equals( ( (XNamespaceData) obj ).namespace );
        } else {
            return false;
        }
    }

    public int hashCode()
    {
        return this.namespace.hashCode();
    }

    public int compareTo( Object obj )
    {
        if ( obj instanceof XNamespaceData )
        {
            return this.namespace.compareTo( ( (XNamespaceData) obj ).namespace );
        } else {
            return 1;
        }
    }
}
