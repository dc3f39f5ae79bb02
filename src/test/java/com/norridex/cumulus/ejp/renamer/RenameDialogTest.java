/*
 * Checks the rename dialog as a whole: its state when opened, and the rule that OK is enabled only
 * when every module in the pattern is set. It also checks the batch of names and the
 * duplicate-name choice read after OK, cancelling with Escape, and the help button. Modal windows
 * are answered through Ui.when and Ui.option, which are started before the click or showDialog
 * call that blocks.
 */
package com.norridex.cumulus.ejp.renamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norridex.common.utils.ui.swing.helper.BundleHelper;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListModel;

import org.junit.Test;

public class RenameDialogTest
{
    private static final Ui.Fill TEXT_ABC = d -> ((JTextField) Ui.get(d, "textFieldText")).setText("abc");

    @Test
    public void opensWithModuleTypesAnEmptyPatternAndOkDisabled() throws Exception
    {
        RenameDialog dialog = Ui.open();

        assertEquals("Rename Assets", dialog.getTitle());
        ListModel types = ((JList) Ui.get(dialog, "sourceInputList")).getModel();
        // Seven module types are offered, Text first and Field value last.
        assertEquals(7, types.getSize());
        assertEquals("Text", types.getElementAt(0).toString());
        assertEquals("Field value", types.getElementAt(6).toString());
        assertEquals(0, dialog.getDestinationListModel().getSize());
        assertEquals(" -", Ui.preview(dialog));
        assertFalse(Ui.okEnabled(dialog));
        // The toolbar holds five buttons, the set tools that SetsTest drives by position.
        assertEquals(5, ((JToolBar) Ui.find(dialog, JToolBar.class)).getComponentCount());
        // An empty pattern yields "-" rather than an empty name.
        assertEquals("-", dialog.getRenameString(Ui.records[0], Ui.NAMES[0], 0));
    }

    @Test
    public void okIsEnabledOnlyOnceEveryModuleIsSet() throws Exception
    {
        RenameDialog dialog = Ui.open();

        // Cancelled properties leave the module in the pattern, unset and without a trace.
        assertFalse(Ui.add(dialog, RenameDialog.TYPE_TEXT, null));
        assertEquals(1, dialog.getDestinationListModel().getSize());
        assertFalse(Ui.okEnabled(dialog));
        assertEquals(" -", Ui.preview(dialog));

        assertTrue(Ui.edit(dialog, 0, TEXT_ABC));
        assertTrue(Ui.okEnabled(dialog));
        assertEquals(" abc", Ui.preview(dialog));

        // A counter that was added but cancelled makes the pattern incomplete again.
        assertFalse(Ui.add(dialog, RenameDialog.TYPE_COUNTER, null));
        assertFalse(Ui.okEnabled(dialog));
        assertEquals(" abc", Ui.preview(dialog));
    }

    @Test
    public void okGivesTheBatchOfNamesAndEscapeCancels() throws Exception
    {
        final RenameDialog dialog = Ui.open();
        Ui.add(dialog, RenameDialog.TYPE_TEXT, TEXT_ABC);
        Ui.add(dialog, RenameDialog.TYPE_COUNTER, d -> {});
        // Skip chooses to skip assets whose name already exists, which isAddNumber reports as
        // false below.
        Ui.edt(() -> ((JRadioButton) Ui.get(dialog, "radioButtonSelectionSkip")).doClick());

        // showDialog blocks while the modal dialog is open, so the default button is pressed from
        // the watcher.
        Ui.Answer answer = Ui.when(w -> w == dialog, w -> dialog.getRootPane().getDefaultButton().doClick());
        Ui.edt(() -> dialog.showDialog());
        answer.check();

        assertTrue(dialog.isDoneWithOk());
        // A default counter starts at 1 and steps by 1, so record 2 gets abc3.
        assertEquals("abc1", dialog.getRenameString(Ui.records[0], Ui.NAMES[0], 0));
        assertEquals("abc3", dialog.getRenameString(Ui.records[2], Ui.NAMES[2], 2));
        assertFalse(dialog.isAddNumber());

        final RenameDialog cancelled = Ui.open();
        Ui.add(cancelled, RenameDialog.TYPE_TEXT, TEXT_ABC);
        // Escape is sent as a key event to the root pane, as if typed, rather than through the
        // action.
        answer = Ui.when(w -> w == cancelled, w -> w.dispatchEvent(new KeyEvent(cancelled.getRootPane(), KeyEvent.KEY_PRESSED, 0, 0,
                KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        Ui.edt(() -> cancelled.showDialog());
        answer.check();
        assertFalse(cancelled.isDoneWithOk());
        assertFalse(cancelled.isShowing());
    }

    @Test
    public void helpShowsTheHelpText() throws Exception
    {
        final RenameDialog dialog = Ui.open();
        final Object[] message = new Object[1];
        // The help message box is answered with 0, and its message is kept for the checks.
        Ui.Answer answer = Ui.option(Integer.valueOf(0), m -> message[0] = m);
        Ui.edt(() -> ((JButton) Ui.get(dialog, "buttonHelp")).doClick());
        answer.check();
        assertEquals(BundleHelper.getInstance(RenameDialog.class.getClassLoader()).getStringFromBundle("help.renameobjectsdialog"), message[0]);
        assertTrue(message[0].toString().startsWith("Build the new names"));
    }
}
