/*
 * Stand-in for the host program, which cannot be had: a record pack (items by int key) or a list pack (packs by position).
 */
package com.norridex.cumulus.utils;

import com.norridex.cumulus.Pack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JPack extends Pack
{
    /**
     * Thrown for a key or a position that the pack does not hold.
     */
    public static class NoSuchElementException extends RuntimeException
    {
        public NoSuchElementException(String message)
        {
            super(message);
        }
    }

    /**
     * Items of a record pack by Integer key, or null in a list pack.
     */
    private final Map items;

    /**
     * Packs of a list pack in order, or null in a record pack.
     */
    private final List packs;

    private JPack(Map items, List packs)
    {
        this.items = items;
        this.packs = packs;
    }

    public static JPack newRecordPack()
    {
        return new JPack(new LinkedHashMap(), null);
    }

    public static JPack newListPack()
    {
        return new JPack(null, new ArrayList());
    }

    public boolean hasItem(int key)
    {
        return items.containsKey(Integer.valueOf(key));
    }

    private Object get(int key, Class type)
    {
        Object value = items.get(Integer.valueOf(key));
        if (!hasItem(key) || (value != null && !type.isInstance(value)))
        {
            throw new NoSuchElementException("no " + type.getSimpleName() + " item " + key);
        }
        return value;
    }

    public void putString(int key, String value)
    {
        items.put(Integer.valueOf(key), value);
    }

    public String getString(int key)
    {
        return (String) get(key, String.class);
    }

    public void putInt(int key, int value)
    {
        items.put(Integer.valueOf(key), Integer.valueOf(value));
    }

    public int getInt(int key)
    {
        return ((Integer) get(key, Integer.class)).intValue();
    }

    public void putBoolean(int key, boolean value)
    {
        items.put(Integer.valueOf(key), Boolean.valueOf(value));
    }

    public boolean getBoolean(int key)
    {
        return ((Boolean) get(key, Boolean.class)).booleanValue();
    }

    /**
     * Only PACK_TYPE_BYTE data is known here; the type is taken and the bytes are kept as given.
     */
    public void putItemData(int key, int type, byte[] data)
    {
        items.put(Integer.valueOf(key), data.clone());
    }

    public byte[] getItemData(int key, int type)
    {
        return ((byte[]) get(key, byte[].class)).clone();
    }

    public void putPackage(int key, JPack pack)
    {
        items.put(Integer.valueOf(key), pack);
    }

    public JPack getPackage(int key)
    {
        return (JPack) get(key, JPack.class);
    }

    /**
     * The number of items of a record pack, or of packs of a list pack.
     */
    public int countItems()
    {
        return items != null ? items.size() : packs.size();
    }

    public JPack getPackageAt(int pos)
    {
        checkPos(pos, packs.size() - 1);
        return (JPack) packs.get(pos);
    }

    /**
     * Appends the pack to a list pack.
     */
    public void putPackageAt(JPack pack)
    {
        packs.add(pack);
    }

    public void insertPackageAt(JPack pack, int pos)
    {
        checkPos(pos, packs.size());
        packs.add(pos, pack);
    }

    public void removePackageAt(int pos)
    {
        checkPos(pos, packs.size() - 1);
        packs.remove(pos);
    }

    private static void checkPos(int pos, int last)
    {
        if (pos < 0 || pos > last)
        {
            throw new NoSuchElementException("no position " + pos);
        }
    }

    /**
     * A deep copy: nested packs and byte data are copied too.
     */
    public JPack copy()
    {
        if (packs != null)
        {
            JPack result = newListPack();
            for (Iterator iterator = packs.iterator(); iterator.hasNext();)
            {
                result.packs.add(((JPack) iterator.next()).copy());
            }
            return result;
        }
        JPack result = newRecordPack();
        for (Iterator iterator = items.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object value = entry.getValue();
            if (value instanceof JPack)
            {
                value = ((JPack) value).copy();
            }
            else if (value instanceof byte[])
            {
                value = ((byte[]) value).clone();
            }
            result.items.put(entry.getKey(), value);
        }
        return result;
    }
}
