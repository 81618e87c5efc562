package com.xe.xface.ant;

import com.thoughtworks.qdox.model.AbstractJavaEntity;

/**
 * Describes one attribute of a documented element, taken from a tagged field or method.
 * Parameters are ordered by name.
 */
public class XParameterData
    implements Comparable
{
    public String               name;
    public boolean              required;
    public String               classname;
    public String               description;

    /**
     * @param aSource the tagged field or method; it is not kept.
     */
    public XParameterData( String aName, boolean aRequired, String aClassname, String aDescription, AbstractJavaEntity aSource )
    {
        this.name           = aName;
        this.required       = aRequired;
        this.classname      = aClassname;
        this.description    = aDescription;
    }

    public String getName()
    {
        return this.name;
    }

    public boolean isRequired()
    {
        return this.required;
    }

    public String getClassname()
    {
        return this.classname;
    }

    public String getDescription()
    {
        return this.description;
    }

    /**
     * Returns the text up to and including the first period, or null without a description.
     */
    public String getShortDescription()
    {
        return getShortDescription( this.description );
    }

    /**
     * Cuts a description after its first period; null stays null.
     */
    static String getShortDescription( String aDescription )
    {
        if ( aDescription == null )
            return null;
        int vPeriodPos = aDescription.indexOf( '.' );
        if ( vPeriodPos >= 0 )
            return aDescription.substring( 0, vPeriodPos + 1 );
        return aDescription;
    }

    public int compareTo( Object obj )
    {
        if ( obj instanceof XParameterData )
        {
            return this.name.compareTo( ( (XParameterData) obj ).name );
        } else {
            return 1;
        }
    }
}
