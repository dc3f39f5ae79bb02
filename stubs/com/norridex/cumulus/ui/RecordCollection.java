/*
 * Stand-in for the host program, which cannot be had: records shown in a window, over some catalogs.
 */
package com.norridex.cumulus.ui;

import com.norridex.cumulus.MultiCatalogCollection;

import java.util.ArrayList;
import java.util.List;

public class RecordCollection
{
    private final MultiCatalogCollection multiCatalogCollection;
    private final List records;
    private List selectedRecords = new ArrayList();

    public RecordCollection(MultiCatalogCollection multiCatalogCollection, List records)
    {
        this.multiCatalogCollection = multiCatalogCollection;
        this.records = records;
    }

    public MultiCatalogCollection getMultiCatalogCollection()
    {
        return multiCatalogCollection;
    }

    /**
     * Selects those of the collection's records.
     */
    public void setSelectedRecords(List selection)
    {
        selectedRecords = new ArrayList(selection);
        selectedRecords.retainAll(records);
    }

    /**
     * The selected records, over the same catalogs.
     */
    public RecordCollection getSelectedRecords()
    {
        return new RecordCollection(multiCatalogCollection, selectedRecords);
    }
}
