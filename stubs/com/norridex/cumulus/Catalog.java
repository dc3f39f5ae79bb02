/*
 * Stand-in for the host program, which cannot be had: a catalog of assets.
 */
package com.norridex.cumulus;

public class Catalog
{
    private final Layout recordLayout;

    public Catalog(Layout recordLayout)
    {
        this.recordLayout = recordLayout;
    }

    public Layout getRecordLayout()
    {
        return recordLayout;
    }
}
