/*
 * Stand-in for the host program, which cannot be had: a record of a catalog, one asset.
 */
package com.norridex.cumulus;

public class Record
{
    private final Fields fields = new Fields();

    public void setFieldValue(GUID uid, Object value)
    {
        fields.put(uid, new Field(value));
    }

    public Fields getFields()
    {
        return fields;
    }
}
