/*
 * Stand-in for the host program, which cannot be had: the running client, which knows the record
 * collection that the user works in.
 */
package com.norridex.cumulus.ui;

public class Application
{
    private static final Application instance = new Application();

    private RecordCollection currentRecordCollection;

    public static Application getInstance()
    {
        return instance;
    }

    public RecordCollection getCurrentRecordCollection()
    {
        return currentRecordCollection;
    }

    public void setCurrentRecordCollection(RecordCollection recordCollection)
    {
        currentRecordCollection = recordCollection;
    }
}
