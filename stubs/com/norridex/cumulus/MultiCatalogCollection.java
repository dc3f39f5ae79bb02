/*
 * Stand-in for the host program, which cannot be had: the catalogs that a record collection spans, in
 * the order they were added.
 */
package com.norridex.cumulus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiCatalogCollection
{
    private final List catalogs = new ArrayList();
    private final List ids = new ArrayList();

    public void addCatalog(int id, Catalog catalog)
    {
        ids.add(Integer.valueOf(id));
        catalogs.add(catalog);
    }

    public Iterator getCatalogIterator()
    {
        return catalogs.iterator();
    }

    public int[] getCatalogIDs()
    {
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = ((Integer) ids.get(i)).intValue();
        }
        return result;
    }

    /**
     * The catalog at that position.
     */
    public Catalog getCatalog(int pos)
    {
        return (Catalog) catalogs.get(pos);
    }
}
