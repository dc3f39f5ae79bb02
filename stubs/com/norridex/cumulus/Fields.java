/*
 * Stand-in for the host program, which cannot be had: the fields of a record by id.
 */
package com.norridex.cumulus;

import java.util.HashMap;
import java.util.Map;

public class Fields
{
    private final Map fields = new HashMap();

    void put(GUID uid, Field field)
    {
        fields.put(uid, field);
    }

    public Field getFieldByID(GUID uid)
    {
        Field field = (Field) fields.get(uid);
        if (field == null)
        {
            throw new CumulusException("no field " + uid);
        }
        return field;
    }
}
