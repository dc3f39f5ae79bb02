/*
 * Checks each module type of the rename pattern through the dialogs a user would use. A module is
 * added or edited through Ui, its properties dialog is filled and confirmed, and the test compares
 * the preview label or the new names of the three test records. names joins the results of all
 * three records with "|", so one string covers the whole batch and the index passed for each
 * record. Refused properties, and moving, deleting and double-click editing of pattern entries,
 * are checked too.
 */
package com.norridex.cumulus.ejp.renamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norridex.common.utils.ui.swing.widgets.datechooser.DateChooser;
import com.norridex.cumulus.FieldDefinition;
import com.norridex.cumulus.MultiCatalogCollection;
import com.norridex.cumulus.ui.Application;
import com.norridex.cumulus.ui.RecordCollection;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Test;

public class ModulesTest
{
    /**
     * Fill that types the given text into the text module's field.
     */
    private static Ui.Fill text(final String text)
    {
        return d -> ((JTextField) Ui.get(d, "textFieldText")).setText(text);
    }

    private static void click(RenamePropertiesDialog dialog, String button) throws Exception
    {
        ((AbstractButton) Ui.get(dialog, button)).doClick();
    }

    /**
     * Passes index i with each record, as the host would, so counters advance per record.
     */
    private static String names(RenameDialog dialog)
    {
        String result = "";
        for (int i = 0; i < 3; i++)
        {
            result += (i == 0 ? "" : "|") + dialog.getRenameString(Ui.records[i], Ui.NAMES[i], i);
        }
        return result;
    }

    @Test
    public void textAndSeparator() throws Exception
    {
        RenameDialog dialog = Ui.open();
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_TEXT, text("a")));
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_SEPERATOR, d -> ((JComboBox) Ui.get(d, "comboBoxSeperator")).setSelectedItem(" ")));
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_TEXT, text("b")));
        // The preview puts a space before the pattern's result, so three modules give " a b".
        assertEquals(" a b", Ui.preview(dialog));
    }

    @Test
    public void counterCountsFromStartByIntervalWithLeadingZeros() throws Exception
    {
        RenameDialog dialog = Ui.open();
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_COUNTER, d ->
        {
            ((JComboBox) Ui.get(d, "comboBoxCounterStart")).setSelectedItem("5");
            ((JComboBox) Ui.get(d, "comboBoxCounterInterval")).setSelectedItem("3");
            click(d, "checkBoxCounterLeadingZero");
            ((JTextField) Ui.get(d, "textFieldCounterNumber")).setText("3");
        }));
        // Width 3 comes from the number field with leading zeros; start 5 plus the index times
        // interval 3 gives 5, 8 and 11, padded to 005, 008 and 011.
        assertEquals("005|008|011", names(dialog));

        // The width is a minimum: a longer number is kept whole.
        assertTrue(Ui.edit(dialog, 0, d -> ((JComboBox) Ui.get(d, "comboBoxCounterStart")).setSelectedItem("1000")));
        // Start 1000 has four digits, more than the width of 3, so nothing is cut: 1000, 1003,
        // 1006.
        assertEquals("1000|1003|1006", names(dialog));
    }

    @Test
    public void dateInEachFormatFromEachSource() throws Exception
    {
        RenameDialog dialog = Ui.open();
        // An untouched date module uses the current date in year-month-day form, hence today
        // below.
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_DATE, d -> {}));
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_DATE, d ->
        {
            click(d, "radioButtonDate4");
            click(d, "radioButtonDateRecCreateDate");
        }));
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_DATE, d ->
        {
            click(d, "radioButtonDate2");
            click(d, "radioButtonDateRecModDate");
        }));
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_DATE, d ->
        {
            click(d, "radioButtonDate3");
            click(d, "radioButtonDateCustomDate");
            // The custom date is picked in a DateChooser window that buttonDate opens, so its
            // watcher is started before the click.
            Ui.when(w -> w instanceof DateChooser, w ->
            {
                ((JSpinner) Ui.find(w, JSpinner.class)).setValue(new GregorianCalendar(2020, 1, 29).getTime());
                ((DateChooser) w).getRootPane().getDefaultButton().doClick();
            });
            click(d, "buttonDate");
        }));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Record 1's creation date in day.month.year order, its modification date in
        // year.month.day order, then the custom leap day in day-month-year order, all run
        // together.
        assertEquals(today + "21.01.20252026.02.0229-02-2020", dialog.getRenameString(Ui.records[1], Ui.NAMES[1], 1));
    }

    @Test
    public void fileNamePartFromStartForLength() throws Exception
    {
        RenameDialog dialog = Ui.open();
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_FILENAME, d ->
        {
            ((JTextField) Ui.get(d, "textFieldFileNameStart")).setText("2");
            ((JTextField) Ui.get(d, "textFieldFileNameLength")).setText("3");
        }));
        // Start 2 counts from one, and the part is taken from the name without its extension:
        // "holiday" gives "oli" and "sunset" gives "uns".
        assertEquals("oli|eac|uns", names(dialog));

        // A start past the end of the name leaves the module out.
        assertTrue(Ui.edit(dialog, 0, d -> ((JTextField) Ui.get(d, "textFieldFileNameStart")).setText("9")));
        // Only "beach party" reaches nine characters; the others give nothing, and an empty name
        // comes out as "-".
        assertEquals("-|rty|-", names(dialog));
    }

    @Test
    public void extensionOwnOrTyped() throws Exception
    {
        RenameDialog dialog = Ui.open();
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_EXTENSION, d -> click(d, "radioButtonKeepExtension")));
        // "sunset" has no extension, so keeping it leaves only the dot.
        assertEquals(".jpg|.tif|.", names(dialog));

        assertTrue(Ui.edit(dialog, 0, d ->
        {
            click(d, "radioButtonNewExtension");
            ((JTextField) Ui.get(d, "textFieldExtension")).setText("png");
        }));
        assertEquals(".png|.png|.png", names(dialog));
    }

    @Test
    public void fieldValueOfEachRecordInTheChosenFormat() throws Exception
    {
        RenameDialog dialog = Ui.open();
        final String[] offered = new String[1];
        assertTrue(Ui.add(dialog, RenameDialog.TYPE_FIELD_VALUE, d ->
        {
            JComboBox chooser = (JComboBox) Ui.get(d, "fieldChooser");
            offered[0] = "";
            for (int i = 0; i < chooser.getItemCount(); i++)
            {
                offered[0] += ((FieldDefinition) chooser.getItemAt(i)).getName(0) + ",";
            }
            chooser.setSelectedIndex(0);
        }));
        // The layout's picture field is not offered, and the other three come in alphabetic order
        // ignoring case, not in layout order.
        assertEquals("caption,Rating,Shot On,", offered[0]);
        // Index 0 is the caption field, so each record's caption is used.
        assertEquals("Cap0|Cap1|Cap2", names(dialog));

        assertTrue(Ui.edit(dialog, 0, d -> ((JComboBox) Ui.get(d, "fieldChooser")).setSelectedIndex(1)));
        assertEquals("3|4|5", names(dialog));

        // A format picked after another one replaces it.
        assertTrue(Ui.edit(dialog, 0, d ->
        {
            ((JComboBox) Ui.get(d, "fieldChooser")).setSelectedIndex(2);
            click(d, "radioButtonDate3");
            click(d, "radioButtonDate2");
        }));
        // Index 2 is the shot-on field; format 2, clicked last, replaces format 3 and gives
        // year.month.day.
        assertEquals("2024.07.10|2024.07.11|2024.07.12", names(dialog));
    }

    @Test
    public void upDownDeleteAndDoubleClickEditThePattern() throws Exception
    {
        final RenameDialog dialog = Ui.open();
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("a"));
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("b"));
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("c"));
        final JList pattern = (JList) Ui.get(dialog, "destinationInputList");

        Ui.edt(() -> ((JButton) Ui.get(dialog, "buttonSelectionUp")).doClick());
        // The last added module is still selected, so Up moves c above b.
        assertEquals(" acb", Ui.preview(dialog));
        Ui.edt(() ->
        {
            pattern.setSelectedIndex(0);
            ((JButton) Ui.get(dialog, "buttonSelectionUp")).doClick();
            ((JButton) Ui.get(dialog, "buttonSelectionDown")).doClick();
        });
        // Up on the first entry changes nothing; Down then moves a below c.
        assertEquals(" cab", Ui.preview(dialog));
        // Delete removes the selected entry, a.
        Ui.edt(() -> ((JButton) Ui.get(dialog, "buttonSelectionDelete")).doClick());
        assertEquals(" cb", Ui.preview(dialog));

        // The watcher is started first because the double-click opens a modal properties dialog
        // that blocks until it is answered.
        Ui.Answer answer = Ui.when(w -> w instanceof RenamePropertiesDialog, w ->
        {
            try
            {
                text("x").fill((RenamePropertiesDialog) w);
                Ui.enter(w);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        Ui.edt(() ->
        {
            pattern.setSelectedIndex(0);
            Rectangle cell = pattern.getCellBounds(0, 0);
            // A click count of 2 on the first cell opens that module's properties, where x
            // replaces c.
            pattern.dispatchEvent(new MouseEvent(pattern, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 2, false));
        });
        answer.check();
        assertEquals(" xb", Ui.preview(dialog));
    }

    @Test
    public void mistakesAreRefusedAndLeaveTheModuleUnset() throws Exception
    {
        RenameDialog dialog = Ui.open();
        assertFalse(Ui.add(dialog, RenameDialog.TYPE_TEXT, text("")));
        assertFalse(Ui.add(dialog, RenameDialog.TYPE_EXTENSION, d -> click(d, "radioButtonNewExtension")));
        assertFalse(Ui.add(dialog, RenameDialog.TYPE_DATE, d -> click(d, "radioButtonDateCustomDate")));
        // An empty counter start is refused.
        assertFalse(Ui.add(dialog, RenameDialog.TYPE_COUNTER, d -> ((JComboBox) Ui.get(d, "comboBoxCounterStart")).setSelectedItem("")));
        // Selected records without any field to choose.
        Application.getInstance().setCurrentRecordCollection(new RecordCollection(new MultiCatalogCollection(), new ArrayList()));
        assertFalse(Ui.add(dialog, RenameDialog.TYPE_FIELD_VALUE, d ->
        {
            // The combo box draws its empty selection.
            JComboBox chooser = (JComboBox) Ui.get(d, "fieldChooser");
            // Renders the null selection, so the test fails if the renderer cannot draw an empty
            // choice.
            chooser.getRenderer().getListCellRendererComponent(new JList(), chooser.getSelectedItem(), -1, false, false);
        }));

        // Each refused module stays in the pattern unset; unset modules add nothing, so the
        // preview is " -" and OK stays disabled.
        assertEquals(5, dialog.getDestinationListModel().getSize());
        for (int i = 0; i < 5; i++)
        {
            assertFalse(((RenameDialog.ListEntry) dialog.getDestinationListModel().get(i)).isSet());
        }
        assertFalse(Ui.okEnabled(dialog));
        assertEquals(" -", Ui.preview(dialog));
    }
}
