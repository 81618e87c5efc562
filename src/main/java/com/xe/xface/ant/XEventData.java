package com.xe.xface.ant;

/**
 * Describes one event broadcast by a documented element. Events are ordered by name.
 */
public class XEventData
    implements Comparable
{
    public String   name;
    public String   description;

    public XEventData( String aName, String aDescription )
    {
        this.name           = aName;
        this.description    = aDescription;
    }

    public String getName()
    {
        return this.name;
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
        return XParameterData.getShortDescription( this.description );
    }

    public int compareTo( Object obj )
    {
        if ( obj instanceof XEventData )
        {
            return this.name.compareTo( ( (XEventData) obj ).name );
        } else {
            return 1;
        }
    }
}
