/*
 * Checks saving, loading and deleting named sets of rename settings in a user store and a shared
 * store, both under one preferences key of the general plug-in registry. Each test starts from
 * empty stores, builds a pattern through Ui and drives the toolbar tools by index. The name
 * dialog, the list chooser and option panes are answered by watchers started before the click that
 * opens them. The stores are read back through RenameDialog.SettingsRoot to check which names were
 * written where.
 */
package com.norridex.cumulus.ejp.renamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norridex.common.utils.ui.swing.dialogs.listchooser.ListChooser;
import com.norridex.cumulus.modules.GeneralEJPRegistry;
import com.norridex.cumulus.modules.RegistryManager;
import com.norridex.cumulus.utils.JPack;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.junit.Before;
import org.junit.Test;

public class SetsTest
{
    private static final String PREFS = "com.norridex.cumulus.ejp.RenameEJP";
    /**
     * Positions of the set tools in the dialog's toolbar.
     */
    private static final int NEW = 0, LOAD = 1, SAVE = 2, SAVE_AS = 3, DELETE = 4;

    private final GeneralEJPRegistry registry = RegistryManager.getInstance().getGeneralEJPRegistry();

    /**
     * Both stores are reset to empty packs so sets saved by one test are not seen by the next.
     */
    @Before
    public void emptyStores()
    {
        registry.setSharedPreferences(null, PREFS, JPack.newRecordPack());
        registry.setPreferences(null, PREFS, JPack.newRecordPack());
    }

    private static Ui.Fill text(final String text)
    {
        return d -> ((JTextField) Ui.get(d, "textFieldText")).setText(text);
    }

    private static void click(final RenameDialog dialog, final int tool) throws Exception
    {
        // The tools are found by position in the first toolbar found in the dialog.
        Ui.edt(() -> ((JButton) ((JToolBar) Ui.find(dialog, JToolBar.class)).getComponent(tool)).doClick());
    }

    /**
     * Clicks the tool (Save or Save As) and answers the name dialog; false when it refused.
     */
    private static boolean saveAs(RenameDialog dialog, int tool, final String name, final boolean shared) throws Exception
    {
        final boolean[] taken = new boolean[1];
        Ui.Answer answer = Ui.when(w -> w instanceof InputNameDialog, w ->
        {
            try
            {
                ((JComboBox) Ui.get(w, "comboBoxName")).getEditor().setItem(name);
                ((JCheckBox) Ui.get(w, "checkBoxShared")).setSelected(shared);
                Ui.enter(w);
                // A dialog still showing after Enter has refused the name, so it is closed with
                // Escape and false is returned.
                taken[0] = !w.isShowing();
                if (w.isShowing())
                {
                    Ui.escape(w);
                }
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        click(dialog, tool);
        answer.check();
        return taken[0];
    }

    /**
     * Clicks Load and picks the name; hands back the names offered and those in italics.
     */
    private static void load(RenameDialog dialog, final String name, final List offered, final List italic) throws Exception
    {
        Ui.Answer answer = Ui.when(w -> w instanceof ListChooser, w ->
        {
            JList list = (JList) Ui.find(w, JList.class);
            for (int i = 0; i < list.getModel().getSize(); i++)
            {
                Object value = list.getModel().getElementAt(i);
                offered.add(value);
                // The font is taken from the cell the list would draw, since these tests tell
                // shared sets apart by italics.
                Font font = list.getCellRenderer().getListCellRendererComponent(list, value, i, false, false).getFont();
                if (font.isItalic())
                {
                    italic.add(value);
                }
            }
            // Selecting by value and pressing the default button picks the set as a user would.
            list.setSelectedValue(name, false);
            list.getRootPane().getDefaultButton().doClick();
        });
        click(dialog, LOAD);
        answer.check();
    }

    private List names(boolean shared)
    {
        JPack pack = shared ? registry.getSharedPreferences(null, PREFS) : registry.getPreferencesAsJPack(null, PREFS);
        // Parses the pack with the dialog's own settings class, so the names are read the way the
        // dialog reads them.
        return new ArrayList(new RenameDialog.SettingsRoot(pack, null).getSetList().getSetNames());
    }

    private static String batch(RenameDialog dialog)
    {
        String result = "";
        for (int i = 0; i < 3; i++)
        {
            // Each name is prefixed with "|", so the string starts with one.
            result += "|" + dialog.getRenameString(Ui.records[i], Ui.NAMES[i], i);
        }
        return result;
    }

    @Test
    public void aSavedSetLoadsBackWithItsModulesAndChoice() throws Exception
    {
        final RenameDialog dialog = Ui.open();
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("p"));
        Ui.add(dialog, RenameDialog.TYPE_COUNTER, d -> ((JComboBox) Ui.get(d, "comboBoxCounterStart")).setSelectedItem("7"));
        Ui.add(dialog, RenameDialog.TYPE_DATE, d -> ((JRadioButton) Ui.get(d, "radioButtonDateRecCreateDate")).setSelected(true));
        Ui.add(dialog, RenameDialog.TYPE_FIELD_VALUE, d -> ((JComboBox) Ui.get(d, "fieldChooser")).setSelectedIndex(0));
        Ui.add(dialog, RenameDialog.TYPE_EXTENSION, d -> ((JRadioButton) Ui.get(d, "radioButtonKeepExtension")).doClick());
        Ui.edt(() -> ((JRadioButton) Ui.get(dialog, "radioButtonSelectionSkip")).doClick());
        String expected = batch(dialog);
        // Text p, a counter from 7, the creation date in the default format, the caption and the
        // own extension; the third record has no extension, so its name ends in a dot.
        assertEquals("|p72025-01-20Cap0.jpg|p82025-01-21Cap1.tif|p92025-01-22Cap2.", expected);

        // Save of an unnamed set asks for a name.
        assertTrue(saveAs(dialog, SAVE, "Mine", false));
        assertEquals("Rename Assets - Mine", dialog.getTitle());
        assertEquals(Arrays.asList(new Object[] { "Mine" }), names(false));
        // The set was saved unshared, so nothing goes to the shared store.
        assertEquals(0, names(true).size());

        RenameDialog reopened = Ui.open();
        load(reopened, "Mine", new ArrayList(), new ArrayList());
        // The reloaded set gives the same batch, so each module's settings and the skip choice
        // survive the round trip.
        assertEquals(expected, batch(reopened));
        assertFalse(reopened.isAddNumber());
        assertTrue(Ui.okEnabled(reopened));
        assertEquals("Rename Assets - Mine", reopened.getTitle());
    }

    @Test
    public void aNameInAnotherCaseReplacesAndSaveWritesInPlace() throws Exception
    {
        RenameDialog dialog = Ui.open();
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("a"));
        saveAs(dialog, SAVE_AS, "Alpha", false);
        click(dialog, NEW);
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("b"));
        saveAs(dialog, SAVE_AS, "Beta", false);
        click(dialog, NEW);
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("c"));
        // "alpha" matches "Alpha" ignoring case, so it replaces that set and the stored name takes
        // the new case.
        saveAs(dialog, SAVE_AS, "alpha", false);
        assertEquals(Arrays.asList(new Object[] { "alpha", "Beta" }), names(false));

        load(dialog, "Beta", new ArrayList(), new ArrayList());
        Ui.edit(dialog, 0, text("d"));
        // Save on a loaded set writes under its name without asking, so no watcher is needed.
        click(dialog, SAVE);
        assertEquals(Arrays.asList(new Object[] { "alpha", "Beta" }), names(false));

        load(dialog, "alpha", new ArrayList(), new ArrayList());
        // Each set keeps its own pattern: c from the third save and d from the edit.
        assertEquals(" c", Ui.preview(dialog));
        load(dialog, "Beta", new ArrayList(), new ArrayList());
        assertEquals(" d", Ui.preview(dialog));
    }

    @Test
    public void deleteRemovesOnlyTheCurrentSetAndClearsTheDialog() throws Exception
    {
        RenameDialog dialog = Ui.open();
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("a"));
        saveAs(dialog, SAVE_AS, "A", true);
        // B is saved from the same pattern and becomes the current set, so Delete asks about B.
        saveAs(dialog, SAVE_AS, "B", true);

        final Object[] question = new Object[1];
        Ui.Answer answer = Ui.option(Integer.valueOf(JOptionPane.YES_OPTION), m -> question[0] = m);
        click(dialog, DELETE);
        answer.check();

        // The question names the current set, and the answer given is Yes.
        assertEquals("Delete the set \"B\"?", question[0]);
        assertEquals(Arrays.asList(new Object[] { "A" }), names(true));
        // After the delete, the dialog is cleared as for New.
        assertEquals(0, dialog.getDestinationListModel().getSize());
        assertEquals("Rename Assets", dialog.getTitle());
        assertEquals(" -", Ui.preview(dialog));
        assertFalse(Ui.okEnabled(dialog));
    }

    @Test
    public void aSharedSetWinsOverAUserSetOfTheSameName() throws Exception
    {
        RenameDialog dialog = Ui.open();
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("u"));
        saveAs(dialog, SAVE_AS, "Same", false);
        // The pattern is not cleared between saves, so the shared "Same" holds u and s, and "Own"
        // holds u, s and x.
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("s"));
        saveAs(dialog, SAVE_AS, "Same", true);
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("x"));
        saveAs(dialog, SAVE_AS, "Own", false);

        List offered = new ArrayList();
        List italic = new ArrayList();
        load(dialog, "Same", offered, italic);
        // Each name is offered once even though "Same" is in both stores, and the shared one is
        // drawn in italics.
        assertEquals(Arrays.asList(new Object[] { "Own", "Same" }), offered);
        assertEquals(Arrays.asList(new Object[] { "Same" }), italic);
        // Loading "Same" brings back the shared pattern, not the user set with only u.
        assertEquals(" us", Ui.preview(dialog));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception
    {
        RenameDialog dialog = Ui.open();
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("a"));
        assertFalse(saveAs(dialog, SAVE_AS, "", false));
        // A name of spaces only is trimmed to an empty name, which the name dialog refuses as
        // well.
        assertFalse(saveAs(dialog, SAVE_AS, "  ", true));
        assertEquals("Rename Assets", dialog.getTitle());
        assertEquals(0, names(false).size() + names(true).size());
    }

    @Test
    public void loadAndNewAskFirstAndLoadSaysWhenNothingIsSaved() throws Exception
    {
        RenameDialog dialog = Ui.open();
        Ui.add(dialog, RenameDialog.TYPE_TEXT, text("a"));

        final Object[] messages = new Object[2];
        // Cancel on the unsaved-changes question leaves the pattern as it is.
        Ui.Answer answer = Ui.option(Integer.valueOf(JOptionPane.CANCEL_OPTION), m -> messages[0] = m);
        click(dialog, NEW);
        answer.check();
        assertEquals("The set has unsaved changes. Save them first?", messages[0]);
        assertEquals(" a", Ui.preview(dialog));

        // Yes, then no name: nothing was saved, so nothing is cleared.
        final Ui.Answer[] naming = new Ui.Answer[1];
        // The name dialog appears only after the question is answered, so its watcher is started
        // inside that answer; disposing the dialog gives no name.
        answer = Ui.option(Integer.valueOf(JOptionPane.YES_OPTION), m -> naming[0] = Ui.when(w -> w instanceof InputNameDialog, w -> w.dispose()));
        click(dialog, NEW);
        answer.check();
        naming[0].check();
        assertEquals(" a", Ui.preview(dialog));

        final Ui.Answer[] notice = new Ui.Answer[1];
        // With both stores empty, Load after No to saving shows a notice instead of the chooser.
        answer = Ui.option(Integer.valueOf(JOptionPane.NO_OPTION), m -> notice[0] = Ui.option(Integer.valueOf(0), n -> messages[1] = n));
        click(dialog, LOAD);
        answer.check();
        notice[0].check();
        assertEquals("No saved sets were found.", messages[1]);
        assertEquals(" a", Ui.preview(dialog));

        answer = Ui.option(Integer.valueOf(JOptionPane.NO_OPTION), m -> {});
        // No discards the changes, and New clears the pattern.
        click(dialog, NEW);
        answer.check();
        assertEquals(0, dialog.getDestinationListModel().getSize());
        assertEquals(" -", Ui.preview(dialog));
        assertFalse(Ui.okEnabled(dialog));
    }
}
