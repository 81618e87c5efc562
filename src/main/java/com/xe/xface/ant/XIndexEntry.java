/*
 * One row of the alphabetical index: display name, short description, an HTML fragment telling
 * what the name belongs to, and a link target relative to the output root.
 */
package com.xe.xface.ant;

public class XIndexEntry
    implements Comparable
{
    public String    name;
    public String    description;
    public String    overview;
    public String    url;

    public XIndexEntry( String aName, String aDescription, String aOverview, String aUrl )
    {
        this.name           = aName;
        this.description    = aDescription;
        this.overview       = aOverview;
        this.url            = aUrl;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription( String aDescription )
    {
        this.description = aDescription;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName( String aName )
    {
        this.name = aName;
    }

    public String getOverview()
    {
        return this.overview;
    }

    public void setOverview( String aOverview )
    {
        this.overview = aOverview;
    }

    public String getUrl()
    {
        return this.url;
    }

    public void setUrl( String aUrl )
    {
        this.url = aUrl;
    }

    public int compareTo( Object o )
    {
        if ( o instanceof XIndexEntry )
        {
            // Case-sensitive String order, so "Zoom" sorts before "apply"; an object of another
            // type gives 1.
            return this.name.compareTo( ((XIndexEntry) o).getName());
        } else {
            return 1;
        }
    }
}
