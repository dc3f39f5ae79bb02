/*
 * Stand-in for the host program, which cannot be had: one field of a record.
 */
package com.norridex.cumulus;

public class Field
{
    private final Object value;

    public Field(Object value)
    {
        this.value = value;
    }

    public boolean hasValue()
    {
        return value != null;
    }

    public Object getValue()
    {
        return value;
    }
}
