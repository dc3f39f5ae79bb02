/*
 * Stand-in for the host program, which cannot be had: preferences kept in a record pack, with child managers under int keys.
 */
package com.norridex.cumulus.prefs;

import com.norridex.cumulus.utils.JPack;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseManager
{
    protected JPack coreData;
    protected Saver saver;

    /**
     * Child managers by Integer key.
     */
    private final Map children = new LinkedHashMap();

    public BaseManager(JPack coreData, Saver saver)
    {
        this.coreData = coreData;
        this.saver = saver;
    }

    public String getOption(int key, String defaultValue)
    {
        return coreData.hasItem(key) ? coreData.getString(key) : defaultValue;
    }

    public void setOption(int key, String value)
    {
        coreData.putString(key, value);
    }

    public boolean getOption(int key, boolean defaultValue)
    {
        return coreData.hasItem(key) ? coreData.getBoolean(key) : defaultValue;
    }

    public void setOption(int key, boolean value)
    {
        coreData.putBoolean(key, value);
    }

    public void register(int key, BaseManager manager)
    {
        children.put(Integer.valueOf(key), manager);
    }

    public BaseManager getBaseManager(int key)
    {
        return (BaseManager) children.get(Integer.valueOf(key));
    }

    /**
     * The pack with each registered child's current pack under its key, so that a child that
     * replaced its own pack is carried along.
     */
    public JPack getPack()
    {
        for (Iterator iterator = children.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            coreData.putPackage(((Integer) entry.getKey()).intValue(), ((BaseManager) entry.getValue()).getPack());
        }
        return coreData;
    }
}
