/*
 * Stand-in for the host program, which cannot be had: the field definitions of a layout.
 */
package com.norridex.cumulus;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FieldDefinitions
{
    private final List definitions;

    public FieldDefinitions(FieldDefinition[] definitions)
    {
        this.definitions = Arrays.asList(definitions);
    }

    public int countFieldDefinitions()
    {
        return definitions.size();
    }

    public FieldDefinition getFieldDefinition(int index)
    {
        return (FieldDefinition) definitions.get(index);
    }

    public FieldDefinition getFieldDefinitionByID(GUID uid)
    {
        for (Iterator iterator = definitions.iterator(); iterator.hasNext();)
        {
            FieldDefinition definition = (FieldDefinition) iterator.next();
            if (definition.getFieldUID().equals(uid))
            {
                return definition;
            }
        }
        throw new CumulusException("no field " + uid);
    }
}
