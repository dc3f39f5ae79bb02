/*
 * Stand-in for the host program, which cannot be had: the definition of a catalog field. This stand-in knows
 * one name for all languages.
 */
package com.norridex.cumulus;

public class FieldDefinition
{
    private final GUID fieldUID;
    private final int fieldType;
    private final String name;

    /**
     * fieldType: 0 text, 1 boolean, 2, 3 and 9 numbers, 4 date.
     */
    public FieldDefinition(GUID fieldUID, int fieldType, String name)
    {
        this.fieldUID = fieldUID;
        this.fieldType = fieldType;
        this.name = name;
    }

    public GUID getFieldUID()
    {
        return fieldUID;
    }

    public int getFieldType()
    {
        return fieldType;
    }

    public String getName(int languageId)
    {
        return name;
    }
}
