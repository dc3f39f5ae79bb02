/*
 * Stand-in for the host program, which cannot be had: a unique id, equal by value. The two record tag ids
 * are made up here.
 */
package com.norridex.cumulus;

public class GUID
{
    public static final GUID UID_REC_ASSET_TAG_CREATION_DATE = new GUID("{00000000-0000-0000-0000-00000000c0de}");
    public static final GUID UID_REC_ASSET_TAG_MODIFICATION_DATE = new GUID("{00000000-0000-0000-0000-00000000d0de}");

    private final String value;

    public GUID(String value)
    {
        this.value = value;
    }

    public String toString()
    {
        return value;
    }

    public boolean equals(Object o)
    {
        return o instanceof GUID && value.equals(((GUID) o).value);
    }

    public int hashCode()
    {
        return value.hashCode();
    }
}
