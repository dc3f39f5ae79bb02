/*
 * Sets up one catalog whose layout has three custom fields and fills three records with values for
 * them and for the asset creation and modification dates. All three records become the selected
 * records of the application's current collection, and only then is the rename dialog built for
 * the first record, on the event thread. When the user ends with OK, the same dialog turns each
 * record, its asset name and its index into a new name. The example prints those names and the
 * choice for names that already exist.
 */
package com.norridex.cumulus.ejp.renamer.example;

import com.norridex.cumulus.Catalog;
import com.norridex.cumulus.CumulusSession;
import com.norridex.cumulus.FieldDefinition;
import com.norridex.cumulus.FieldDefinitions;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.Layout;
import com.norridex.cumulus.MultiCatalogCollection;
import com.norridex.cumulus.Record;
import com.norridex.cumulus.ejp.renamer.RenameDialog;
import com.norridex.cumulus.ui.Application;
import com.norridex.cumulus.ui.RecordCollection;

import java.awt.EventQueue;
import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * Plays the host's part: one catalog of three records, all of them selected, and the rename
 * dialog opened for the first one. After OK it prints the new name of each record.
 */
public class RenameExample
{
    public static void main(String[] args) throws Exception
    {
        // Field IDs are kept so the records below are filled under the same keys that the layout
        // declares.
        GUID caption = new GUID("{example-caption}");
        GUID rating = new GUID("{example-rating}");
        GUID shotOn = new GUID("{example-shot-on}");
        FieldDefinitions fields = new FieldDefinitions(new FieldDefinition[]
        { new FieldDefinition(caption, 0, "Caption"), new FieldDefinition(rating, 2, "Rating"), new FieldDefinition(shotOn, 4, "Shot On") });

        MultiCatalogCollection catalogs = new MultiCatalogCollection();
        catalogs.addCatalog(1, new Catalog(new Layout(fields)));

        // Final so the anonymous Runnable can read it; index i of this array belongs to
        // records[i].
        final String[] assetNames = { "holiday.jpg", "beach party.tif", "sunset.final.png" };
        String[] captions = { "Lake", "Friends", "Evening" };
        final Record[] records = new Record[assetNames.length];
        for (int i = 0; i < records.length; i++)
        {
            records[i] = new Record();
            records[i].setFieldValue(caption, captions[i]);
            // Ratings come out as 3, 4 and 5; calendar months are zero-based, so 6 is the seventh
            // month.
            records[i].setFieldValue(rating, Integer.valueOf(i + 3));
            records[i].setFieldValue(shotOn, new GregorianCalendar(2024, 6, 10 + i).getTime());
            records[i].setFieldValue(GUID.UID_REC_ASSET_TAG_CREATION_DATE, new GregorianCalendar(2025, 0, 20 + i).getTime());
            records[i].setFieldValue(GUID.UID_REC_ASSET_TAG_MODIFICATION_DATE, new GregorianCalendar(2026, 1, 1 + i).getTime());
        }

        RecordCollection current = new RecordCollection(catalogs, Arrays.asList(records));
        current.setSelectedRecords(Arrays.asList(records));
        // Set before the dialog is built, which reads the current collection when it opens.
        Application.getInstance().setCurrentRecordCollection(current);

        final CumulusSession session = new CumulusSession();

        // Swing components are built and shown on the event thread; invokeAndWait keeps main
        // waiting until the dialog has closed.
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
                RenameDialog dialog = new RenameDialog(null, session, records[0], assetNames[0]);
                // Blocks while the modal dialog is open, so the OK check below sees the final
                // choice.
                dialog.showDialog();
                if (dialog.isDoneWithOk())
                {
                    for (int i = 0; i < records.length; i++)
                    {
                        // The index is passed per record, so a counter module gives each record
                        // its own number.
                        System.out.println(assetNames[i] + " -> " + dialog.getRenameString(records[i], assetNames[i], i));
                    }
                    System.out.println(dialog.isAddNumber() ? "An existing name gets a number." : "An asset whose name exists is skipped.");
                }
            }
        });
    }
}
