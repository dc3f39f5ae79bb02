/*
 * Stand-in for the host program, which cannot be had: the layout of a catalog's records.
 */
package com.norridex.cumulus;

public class Layout
{
    private final FieldDefinitions fieldDefinitions;

    public Layout(FieldDefinitions fieldDefinitions)
    {
        this.fieldDefinitions = fieldDefinitions;
    }

    public FieldDefinitions getFieldDefinitions()
    {
        return fieldDefinitions;
    }
}
