/*
 * One letter's bucket in the alphabetical index: createIndex makes one for each letter A to Z,
 * appends matching entries and sorts the list in place.
 */
package com.xe.xface.ant;

import java.util.ArrayList;
import java.util.List;

public class XIndexData
{
    public String   letter;
    public List     entries;

    public XIndexData( String aLetter )
    {
        this.entries    = new ArrayList();

        this.letter     = aLetter;
    }

    public void addEntry( XIndexEntry aEntry )
    {
        this.entries.add( aEntry );
    }

    public boolean hasEntries()
    {
        return this.entries.size() > 0;
    }

    public List getEntries()
    {
        return this.entries;
    }

    public String getLetter()
    {
        return this.letter;
    }
}
