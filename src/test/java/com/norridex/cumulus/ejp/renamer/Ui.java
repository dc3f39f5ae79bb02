package com.norridex.cumulus.ejp.renamer;

import static org.junit.Assert.assertTrue;

import com.norridex.cumulus.Catalog;
import com.norridex.cumulus.CumulusSession;
import com.norridex.cumulus.FieldDefinition;
import com.norridex.cumulus.FieldDefinitions;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.Layout;
import com.norridex.cumulus.MultiCatalogCollection;
import com.norridex.cumulus.Record;
import com.norridex.cumulus.ui.Application;
import com.norridex.cumulus.ui.RecordCollection;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * Drives the dialogs as a user would: a catalog of three records like the example's, and answers
 * to the modal dialogs that the code under test opens.
 */
final class Ui
{
    static final GUID CAPTION = new GUID("{test-caption}");
    static final GUID RATING = new GUID("{test-rating}");
    static final GUID SHOT_ON = new GUID("{test-shot-on}");
    static final String[] NAMES = { "holiday.jpg", "beach party.tif", "sunset" };
    static Record[] records;

    /**
     * A new catalog and records, set on Application, and the rename dialog for the first record.
     */
    static RenameDialog open() throws Exception
    {
        FieldDefinitions fields = new FieldDefinitions(new FieldDefinition[]
        { new FieldDefinition(SHOT_ON, 4, "Shot On"), new FieldDefinition(CAPTION, 0, "caption"), new FieldDefinition(RATING, 2, "Rating"),
                new FieldDefinition(new GUID("{test-picture}"), 7, "Picture") });
        MultiCatalogCollection catalogs = new MultiCatalogCollection();
        catalogs.addCatalog(3, new Catalog(new Layout(fields)));
        records = new Record[3];
        for (int i = 0; i < 3; i++)
        {
            records[i] = new Record();
            records[i].setFieldValue(CAPTION, "Cap" + i);
            records[i].setFieldValue(RATING, Integer.valueOf(i + 3));
            records[i].setFieldValue(SHOT_ON, new GregorianCalendar(2024, 6, 10 + i).getTime());
            records[i].setFieldValue(GUID.UID_REC_ASSET_TAG_CREATION_DATE, new GregorianCalendar(2025, 0, 20 + i).getTime());
            records[i].setFieldValue(GUID.UID_REC_ASSET_TAG_MODIFICATION_DATE, new GregorianCalendar(2026, 1, 1 + i).getTime());
        }
        RecordCollection current = new RecordCollection(catalogs, Arrays.asList(records));
        current.setSelectedRecords(Arrays.asList(records));
        Application.getInstance().setCurrentRecordCollection(current);

        final RenameDialog[] dialog = new RenameDialog[1];
        edt(() -> dialog[0] = new RenameDialog(null, new CumulusSession(), records[0], NAMES[0]));
        return dialog[0];
    }

    interface Step
    {
        void run() throws Exception;
    }

    static void edt(final Step step) throws Exception
    {
        final Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() ->
        {
            try
            {
                step.run();
            }
            catch (Exception e)
            {
                failure[0] = e;
            }
        });
        if (failure[0] != null)
        {
            throw failure[0];
        }
    }

    static Object get(Object owner, String name) throws Exception
    {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Enter in a dialog of the library: runs processOk and closes the dialog when it agrees.
     */
    static void enter(Object dialog) throws Exception
    {
        ((Action) get(dialog, "EXECUTE_ENTER_ACTION")).actionPerformed(null);
    }

    static void escape(Object dialog) throws Exception
    {
        ((Action) get(dialog, "EXECUTE_ESCAPE_ACTION")).actionPerformed(null);
    }

    /**
     * Waits on another thread for a showing window that matches, then acts on it on the event
     * thread, where a modal dialog's loop runs it. check() fails when no such window came.
     */
    static Answer when(final Predicate<Window> match, final Consumer<Window> action)
    {
        final Answer answer = new Answer();
        answer.thread = new Thread(() ->
        {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end)
            {
                for (Window window : Window.getWindows())
                {
                    if (window.isShowing() && match.test(window))
                    {
                        EventQueue.invokeLater(() ->
                        {
                            action.accept(window);
                            answer.done = true;
                        });
                        return;
                    }
                }
                try
                {
                    Thread.sleep(20);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        });
        answer.thread.start();
        return answer;
    }

    static class Answer
    {
        Thread thread;
        volatile boolean done;

        void check() throws Exception
        {
            thread.join();
            edt(() -> {});
            assertTrue("the expected dialog did not open", done);
        }
    }

    /**
     * Answers the next option pane with the value, then hands its message on.
     */
    static Answer option(final Object value, final Consumer<Object> message)
    {
        return when(w -> find(w, JOptionPane.class) != null, w ->
        {
            JOptionPane pane = (JOptionPane) find(w, JOptionPane.class);
            pane.setValue(value);
            message.accept(pane.getMessage());
        });
    }

    interface Fill
    {
        void fill(RenamePropertiesDialog dialog) throws Exception;
    }

    /**
     * Adds the module of that type with the arrow button and answers its properties dialog.
     */
    static boolean add(final RenameDialog dialog, final int type, Fill fill) throws Exception
    {
        final JList source = (JList) get(dialog, "sourceInputList");
        edt(() ->
        {
            for (int i = 0; i < source.getModel().getSize(); i++)
            {
                if (((RenameDialog.ListEntry) source.getModel().getElementAt(i)).getType() == type)
                {
                    source.setSelectedIndex(i);
                }
            }
        });
        return answerProperties(dialog, fill, dialog.buttonSelectionMove);
    }

    /**
     * Opens the properties of the module at index with the Properties button and answers them.
     */
    static boolean edit(final RenameDialog dialog, final int index, Fill fill) throws Exception
    {
        edt(() -> ((JList) get(dialog, "destinationInputList")).setSelectedIndex(index));
        return answerProperties(dialog, fill, dialog.buttonSelectionProperties);
    }

    /**
     * Clicks the button, fills the properties dialog that opens and presses OK; a dialog that
     * refuses the OK is closed with Escape. Returns whether the OK was taken. A null fill presses
     * Escape at once.
     */
    static boolean answerProperties(RenameDialog dialog, final Fill fill, final JButton button) throws Exception
    {
        final boolean[] taken = new boolean[1];
        Answer answer = when(w -> w instanceof RenamePropertiesDialog, w ->
        {
            try
            {
                if (fill != null)
                {
                    fill.fill((RenamePropertiesDialog) w);
                    enter(w);
                }
                taken[0] = fill != null && !w.isShowing();
                if (w.isShowing())
                {
                    escape(w);
                }
            }
            catch (Exception e)
            {
                w.dispose();
                throw new RuntimeException(e);
            }
        });
        edt(() -> button.doClick());
        answer.check();
        return taken[0];
    }

    static String preview(RenameDialog dialog) throws Exception
    {
        return ((JLabel) get(dialog, "labelPreviewText")).getText();
    }

    static boolean okEnabled(RenameDialog dialog) throws Exception
    {
        return ((JButton) get(dialog, "buttonOK")).isEnabled();
    }

    static Component find(Component component, Class type)
    {
        if (type.isInstance(component))
        {
            return component;
        }
        if (component instanceof Container)
        {
            for (Component child : ((Container) component).getComponents())
            {
                Component found = find(child, type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
