/*
 * Modal Swing dialog in which the user builds a rename pattern from modules, previews the
 * resulting name and keeps named patterns ("sets") in user or shared preferences. The left list
 * holds one template per module type; moving one copies it, with a fresh value object, into the
 * right list, which is the pattern in order. Every list button runs SelectionWork, which then
 * recomputes the preview and the OK state. getRenameString turns the pattern into a name for one
 * record. SettingsRoot, SetList, Set and EntryList nest to store sets, and the toolbar actions
 * share the dialog's set, isSharedSet and hasChanged fields.
 */
package com.norridex.cumulus.ejp.renamer;

import com.norridex.common.utils.generic.OSTools;
import com.norridex.common.utils.log.Logging;
import com.norridex.common.utils.obj.Str;
import com.norridex.common.utils.ui.swing.dialogs.AbstractDialog;
import com.norridex.common.utils.ui.swing.dialogs.listchooser.ListChooser;
import com.norridex.common.utils.ui.swing.helper.BundleHelper;
import com.norridex.common.utils.ui.swing.helper.ComponentHelper;
import com.norridex.cumulus.Catalog;
import com.norridex.cumulus.CumulusException;
import com.norridex.cumulus.CumulusSession;
import com.norridex.cumulus.Field;
import com.norridex.cumulus.FieldDefinition;
import com.norridex.cumulus.Fields;
import com.norridex.cumulus.GUID;
import com.norridex.cumulus.MultiCatalogCollection;
import com.norridex.cumulus.Pack;
import com.norridex.cumulus.Record;
import com.norridex.cumulus.modules.RegistryManager;
import com.norridex.cumulus.prefs.BaseManager;
import com.norridex.cumulus.prefs.ListPackManager;
import com.norridex.cumulus.prefs.Saver;
import com.norridex.cumulus.ui.Application;
import com.norridex.cumulus.ui.RecordCollection;
import com.norridex.cumulus.utils.JPack;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

import org.apache.log4j.Logger;

/**
 * Holds the pattern being edited, the set it belongs to and whether that set lives in shared or
 * user preferences; the toolbar actions read and change these fields directly.
 */
public class RenameDialog extends AbstractDialog
{

    private static final Logger log = Logging.getLogger(RenameDialog.class);

    /**
     * Keys under which EntryList stores each entry's display text, type, set flag and serialized
     * value inside that entry's record pack.
     */
    private static final int KEY_ENTRY_DISPLAY_TEXT = Pack.buildKey("KDTx");
    private static final int KEY_ENTRY_TYPE = Pack.buildKey("KTyp");
    private static final int KEY_ENTRY_IS_SET = Pack.buildKey("KSet");
    private static final int KEY_ENTRY_VALUE_OBJECT = Pack.buildKey("KVal");
    private static final int KEY_DATA = Pack.buildKey("KDat");

    /**
     * Key of the add-number choice inside a Set's own pack, next to its name and entry list.
     */
    private static final int KEY_AUTO_ADD_NUMBER = Pack.buildKey("AuNm");

    /**
     * Module type codes kept in ListEntry and saved as plain ints under KEY_ENTRY_TYPE, so
     * renumbering them would change how saved sets are read back by getRenameString's switch.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_COUNTER = 2;
    public static final int TYPE_FILENAME = 3;
    public static final int TYPE_SEPERATOR = 4;
    public static final int TYPE_EXTENSION = 5;
    public static final int TYPE_FIELD_VALUE = 6;

    /**
     * The source list only offers templates; the destination list's model is the pattern that
     * previews, OK and saving work on.
     */
    private JList sourceInputList = null;
    private JList destinationInputList = null;
    private JRadioButton radioButtonSelectionSkip;
    private JRadioButton radioButtonSelectionAddNumber;
    private JLabel labelPreviewText;
    private JLabel labelFileExists;

    private JButton buttonOK;
    /**
     * Package-visible so the list's double-click listener can trigger it with doClick.
     */
    JButton buttonSelectionMove;
    private JButton buttonSelectionUp;
    private JButton buttonSelectionDown;
    JButton buttonSelectionProperties;
    private JButton buttonSelectionDelete;

    /**
     * Action commands that SelectionWork compares against to decide what a button press does.
     */
    private static final String CMD_MOVE = "CMD_SELECTION_MOVE";
    private static final String CMD_UP = "CMD_SELECTION_UP";
    private static final String CMD_DOWN = "CMD_SELECTION_DOWN";
    private static final String CMD_PROPERTIES = "CMD_SELECTION_PROPERTIES";
    private static final String CMD_DELETE = "CMD_SELECTION_DELETE";
    private static final String CMD_CANCEL = "CMD_CANCEL";
    private static final String CMD_OK = "CMD_OK";

    private final BundleHelper bundleHelper;

    /**
     * Asset name used for the preview and by the file name and extension modules.
     */
    private final String assetName;

    private CumulusSession session;

    /**
     * May be null; the date and field value modules then cannot read record fields.
     */
    private Record record = null;

    /**
     * Created in createToolbar; the actions call each other through the dialog, for example Save
     * falls back to Save As and Delete ends with New.
     */
    private NewProjectAction newProjectAction;

    private LoadProjectAction loadProjectAction;

    private SaveProjectAsAction saveProjectAsAction;

    private SaveProjectAction saveProjectAction;

    private DeleteProjectAction deleteProjectAction;

    /**
     * The set being edited; it starts unnamed and without a saver, and an empty name is what sends
     * Save to Save As.
     */
    private Set set = new Set(JPack.newRecordPack(), null);

    /**
     * Chooses the store that Save and Delete write to: shared preferences when true, the user's
     * preferences when false; Save As and Load set it.
     */
    private boolean isSharedSet = true;

    /**
     * Set by every list button before SelectionWork, even when the press changes nothing, and
     * cleared after New, Load and a completed save; checkForSaveChanges asks only while it is
     * true.
     */
    boolean hasChanged = false;

    private JButton buttonHelp;

    /**
     * The title is set before the components are built, pack sizes the window from them, and
     * keepMinimumSize follows pack so the minimum comes from the packed size.
     */
    public RenameDialog(final Frame parent, final CumulusSession session, Record record, String sAssetName)
    {
        super(parent, true);
        this.session = session;
        this.record = record;

        bundleHelper = BundleHelper.getInstance(getClass().getClassLoader());
        setTitle(bundleHelper.getStringFromBundle("rename.dialog.titel", true));

        assetName = sAssetName;

        // initComponents uses bundleHelper, so it must run after that field is assigned.
        initComponents();

        pack();
        keepMinimumSize();

        ComponentHelper.centerWindow(this);

        installDefaultClosingActions();
    }

    protected void initComponents()
    {
        try
        {
            // Switches the whole application's look and feel before any component of this dialog
            // exists, so these components pick it up; a failure is ignored and the current look
            // and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {}

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        JPanel content = new JPanel(new GridBagLayout());

        // Each panel takes the next grid row, so the order of the blocks below is the
        // top-to-bottom order on screen.
        int contentRow = 0;

        {
            JPanel panel = createNameComponents();
            // Only this row has a vertical weight of 1.0, so the two lists take all extra height
            // when the dialog grows; the later rows keep their preferred height.
            content.add(panel, new GridBagConstraints(0, contentRow++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        }
        {
            JPanel panel = createPreview();
            content.add(panel, new GridBagConstraints(0, contentRow++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                    5, 0, 5), 0, 0));
        }
        {
            JPanel panel = createNameExists();
            content.add(panel, new GridBagConstraints(0, contentRow++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                    5, 0, 5), 0, 0));
        }
        // createButtons calls isAllSet, which reads the destination list, so it must run after
        // createNameComponents; it also creates buttonHelp, used just below.
        JPanel bp = createButtons();

        JPanel buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.add(buttonHelp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
                0));
        // Glue with horizontal weight 1.0 takes the free width, pushing Help to the left and OK
        // and Cancel to the right.
        buttonPanel.add(Box.createHorizontalGlue(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,
                0, 0, 0), 0, 0));
        buttonPanel.add(bp, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        content.add(buttonPanel, new GridBagConstraints(0, contentRow++, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5,
                5, 5), 0, 0));

        contentPane.add(content, BorderLayout.CENTER);

        // The toolbar goes to the north of the content pane, above the panels.
        JToolBar toolBar = createToolbar();
        contentPane.add(toolBar, BorderLayout.NORTH);
    }

    private JToolBar createToolbar()
    {
        JToolBar toolBar = new JToolBar();

        // On Windows only, setRollover is called through reflection; if the lookup or call fails,
        // the toolbar keeps its default look.
        if (OSTools.isWin())
        {
            try
            {
                Class clazz = toolBar.getClass();
                Method m = clazz.getMethod("setRollover", new Class[]
                { boolean.class });
                m.invoke(toolBar, Boolean.TRUE);
            }
            catch (Exception e)
            {
                // ignore
            }

        }

        // Each action keeps a reference to this dialog and reads its fields only when it runs, so
        // creating them here is enough.
        newProjectAction = new NewProjectAction(this);
        loadProjectAction = new LoadProjectAction(this);
        saveProjectAsAction = new SaveProjectAsAction(this);
        saveProjectAction = new SaveProjectAction(this);
        deleteProjectAction = new DeleteProjectAction(this);

        toolBar.add(newProjectAction);
        toolBar.add(loadProjectAction);
        toolBar.add(saveProjectAction);
        toolBar.add(saveProjectAsAction);
        toolBar.add(deleteProjectAction);

        return toolBar;
    }

    protected JPanel createNameComponents()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(bundleHelper.getStringFromBundle("label.module", false)));

        // Seven templates, one per type; the list order only sets display order, since each entry
        // carries its own type code.
        DefaultListModel model = new DefaultListModel();
        model.addElement(new ListEntry(bundleHelper.getStringFromBundle("module.name.text", true), TYPE_TEXT));
        model.addElement(new ListEntry(bundleHelper.getStringFromBundle("module.name.counter", true), TYPE_COUNTER));
        model.addElement(new ListEntry(bundleHelper.getStringFromBundle("module.name.date", true), TYPE_DATE));
        model.addElement(new ListEntry(bundleHelper.getStringFromBundle("module.name.seperator", true), TYPE_SEPERATOR));
        model.addElement(new ListEntry(bundleHelper.getStringFromBundle("module.name.filename", true), TYPE_FILENAME));
        model.addElement(new ListEntry(bundleHelper.getStringFromBundle("module.name.extension", true), TYPE_EXTENSION));
        model.addElement(new ListEntry(bundleHelper.getStringFromBundle("module.name.fieldvalue", true), TYPE_FIELD_VALUE));

        sourceInputList = new JList(model);
        sourceInputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sourceInputList.setVisibleRowCount(5);
        sourceInputList.addMouseListener(new MouseAdapter()
        {

            public void mouseClicked(MouseEvent e)
            {
                // A double-click acts like the arrow button, which copies the list's current
                // selection rather than the clicked index; the source list always has seven
                // entries, so locationToIndex finds a cell.
                if (e.getClickCount() == 2)
                {
                    int index = sourceInputList.locationToIndex(e.getPoint());
                    ListModel dlm = sourceInputList.getModel();
                    ListEntry value = (ListEntry) dlm.getElementAt(index);
                    if (value != null)
                    {
                        buttonSelectionMove.doClick();
                    }
                }
            }
        });

        JScrollPane listScrollerSource = new JScrollPane(sourceInputList);
        listScrollerSource.setAlignmentX(0.0f);
        listScrollerSource.setAutoscrolls(true);
        listScrollerSource.setMinimumSize(new Dimension(100, 120));
        listScrollerSource.setPreferredSize(new Dimension(100, 120));

        panel.add(listScrollerSource, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0),
                0, 0));

        // Arrow button pointing to the destination list; pressing it copies the selected template.
        buttonSelectionMove = new BasicArrowButton(BasicArrowButton.EAST);
        buttonSelectionMove.setActionCommand(CMD_MOVE);
        buttonSelectionMove.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent event)
            {
                // Marked changed before the move runs, including when nothing is selected and
                // nothing gets added.
                hasChanged = true;
                SelectionWork(event);
            }
        });
        panel.add(buttonSelectionMove, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 0),
                0, 0));

        // Fresh, empty model for the destination list, so the pattern starts with no modules.
        model = new DefaultListModel();

        destinationInputList = new JList(model);
        destinationInputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        destinationInputList.setVisibleRowCount(5);
        destinationInputList.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2)
                {
                    int index = destinationInputList.locationToIndex(e.getPoint());
                    ListModel dlm = destinationInputList.getModel();
                    // On an empty pattern there is no cell, and index is -1.
                    ListEntry value = index < 0 ? null : (ListEntry) dlm.getElementAt(index);
                    // Opens the properties of the selected entry, which is the one just
                    // double-clicked.
                    if (value != null)
                    {
                        buttonSelectionProperties.doClick();
                    }
                }
            }
        });

        JScrollPane listScrollerDestination = new JScrollPane(destinationInputList);
        listScrollerDestination.setAlignmentX(0.0f);
        listScrollerDestination.setAutoscrolls(true);
        listScrollerDestination.setMinimumSize(new Dimension(100, 120));
        listScrollerDestination.setPreferredSize(new Dimension(100, 120));

        panel.add(listScrollerDestination, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5,
                5, 0), 0, 0));

        // Up, Down, Properties and Delete follow the same pattern as the arrow button: mark the
        // dialog changed, then let SelectionWork dispatch on the action command.
        buttonSelectionUp = new JButton(bundleHelper.getStringFromBundle("cmd.up", true));
        buttonSelectionUp.setActionCommand(CMD_UP);
        buttonSelectionUp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                hasChanged = true;
                SelectionWork(event);
            }
        });

        buttonSelectionDown = new JButton(bundleHelper.getStringFromBundle("cmd.down", true));
        buttonSelectionDown.setActionCommand(CMD_DOWN);
        buttonSelectionDown.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                hasChanged = true;
                SelectionWork(event);
            }
        });

        buttonSelectionProperties = new JButton(bundleHelper.getStringFromBundle("cmd.properties", true));
        buttonSelectionProperties.setActionCommand(CMD_PROPERTIES);
        buttonSelectionProperties.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                hasChanged = true;
                SelectionWork(event);
            }
        });

        buttonSelectionDelete = new JButton(bundleHelper.getStringFromBundle("cmd.delete", true));
        buttonSelectionDelete.setActionCommand(CMD_DELETE);
        buttonSelectionDelete.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                hasChanged = true;
                SelectionWork(event);
            }
        });

        JPanel buttonSelectionPanel = new JPanel();
        buttonSelectionPanel.setLayout(new BoxLayout(buttonSelectionPanel, BoxLayout.Y_AXIS));
        buttonSelectionPanel.add(buttonSelectionUp);
        buttonSelectionPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        buttonSelectionPanel.add(buttonSelectionDown);
        buttonSelectionPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        buttonSelectionPanel.add(buttonSelectionProperties);
        buttonSelectionPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        buttonSelectionPanel.add(buttonSelectionDelete);
        // Gives the four vertical buttons one common size so the column lines up.
        ComponentHelper.equalizeButtonSizes(buttonSelectionPanel, new JButton[]
        { buttonSelectionUp, buttonSelectionDown, buttonSelectionProperties, buttonSelectionDelete });
        panel.add(buttonSelectionPanel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                0, 0));

        return panel;
    }

    protected JPanel createPreview()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(bundleHelper.getStringFromBundle("label.preview", false)));

        // Starts with the same text that SelectionWork shows for an empty pattern: a leading space
        // plus "-".
        labelPreviewText = new JLabel(" -");
        panel.add(labelPreviewText, BorderLayout.NORTH);

        return panel;
    }

    protected JPanel createNameExists()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(bundleHelper.getStringFromBundle("label.fileExists", false)));

        labelFileExists = new JLabel(bundleHelper.getStringFromBundle("label.fileExists", true));
        labelFileExists.setFont(labelFileExists.getFont().deriveFont(Font.BOLD));

        // Add-number is the default, matching Set.isAutoAddNumber when nothing is stored and
        // NewProjectAction's reset.
        radioButtonSelectionAddNumber = new JRadioButton(bundleHelper.getStringFromBundle("label.addAutoNumber", true));
        radioButtonSelectionAddNumber.setSelected(true);

        radioButtonSelectionSkip = new JRadioButton(bundleHelper.getStringFromBundle("label.skip", true));
        radioButtonSelectionSkip.setSelected(false);

        JPanel radioButtonPanel = new JPanel();
        radioButtonPanel.setLayout(new BoxLayout(radioButtonPanel, BoxLayout.X_AXIS));

        radioButtonPanel.add(radioButtonSelectionAddNumber);
        radioButtonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        radioButtonPanel.add(radioButtonSelectionSkip);

        panel.add(radioButtonPanel, BorderLayout.NORTH);

        // Grouping makes the two choices exclusive, so selecting one clears the other.
        ButtonGroup bGroup = new ButtonGroup();
        bGroup.add(radioButtonSelectionSkip);
        bGroup.add(radioButtonSelectionAddNumber);

        return panel;
    }

    protected JPanel createButtons()
    {
        // OK starts disabled, because isAllSet is false while the destination list is still empty.
        buttonOK = new JButton(EXECUTE_ENTER_ACTION);
        buttonOK.setText(bundleHelper.getStringFromBundle("cmd.ok", true));
        // Makes Enter press OK, which does nothing while OK is disabled.
        getRootPane().setDefaultButton(buttonOK);
        buttonOK.setEnabled(isAllSet());

        JButton buttonCancel = new JButton(EXECUTE_ESCAPE_ACTION);
        buttonCancel.setText(bundleHelper.getStringFromBundle("cmd.cancel", true));

        // Opens help for this dialog, then brings the dialog back in front of the help window.
        buttonHelp = new JButton(new AbstractAction()
        {

            public void actionPerformed(ActionEvent event)
            {
                UIHelper.showHelp(RenameDialog.this,"renameobjectsdialog");
                toFront();
            }
        });
        buttonHelp.setText(bundleHelper.getStringFromBundle("cmd.help"));

        JPanel buttonPanel = ComponentHelper.createButtonGroup(new JButton[]
        { buttonOK, buttonCancel });

        return buttonPanel;
    }

    /**
     * Returns true only when OK exists and is enabled, which SelectionWork and LoadProjectAction
     * keep equal to isAllSet.
     */
    protected boolean processOk()
    {
        return buttonOK != null && buttonOK.isEnabled();
    }

    /**
     * Takes an ActionEvent, any other object (its toString is used as the command) or null; null
     * runs no command and only refreshes the preview and OK state, as NewProjectAction uses it.
     */
    protected void SelectionWork(Object actionCommand)
    {
        String cmd = null;

        if (actionCommand != null)
        {
            if (actionCommand instanceof ActionEvent)
            {
                cmd = ((ActionEvent) actionCommand).getActionCommand();
            }
            else
            {
                cmd = actionCommand.toString();
            }
        }

        if (cmd != null)
        {
            if (cmd.equals(CMD_MOVE))
            {
                // Without a selection in the source list the move does nothing beyond the refresh
                // at the end.
                if (sourceInputList.getSelectedIndex() > -1)
                {
                    DefaultListModel model = (DefaultListModel) destinationInputList.getModel();
                    ListEntry value = (ListEntry) sourceInputList.getSelectedValue();

                    // Text and separator start with an empty string; the other types get a new
                    // value object with its defaults, for example a counter starting at 1 with
                    // interval 1. Any other type code leaves the value null.
                    Object valueObject = null;
                    switch (value.getType())
                    {
                    case TYPE_TEXT:
                    {
                        valueObject = new String();
                        break;
                    }
                    case TYPE_DATE:
                    {
                        valueObject = new DateValue();
                        break;
                    }
                    case TYPE_COUNTER:
                    {
                        valueObject = new CounterValue();
                        break;
                    }
                    case TYPE_FILENAME:
                    {
                        valueObject = new FileNameValue();
                        break;
                    }
                    case TYPE_SEPERATOR:
                    {
                        valueObject = new String();
                        break;
                    }
                    case TYPE_EXTENSION:
                    {
                        valueObject = new ExtensionValue();
                        break;
                    }
                    case TYPE_FIELD_VALUE:
                    {
                        valueObject = new FieldValue();
                        break;
                    }

                    default:
                        break;
                    }

                    // A new entry is built from the template's text and type, so the template
                    // stays unchanged and the same module can be added any number of times. The
                    // three-argument constructor leaves the set flag false, so OK stays disabled
                    // until the entry is marked set.
                    ListEntry newValue = new ListEntry(value.getDisplayText(), value.getType(), valueObject);
                    model.addElement(newValue);
                    // Selecting the new entry is required, because the properties command works on
                    // the destination list's selection.
                    destinationInputList.setSelectedValue(newValue, true);
                    // set properties
                    buttonSelectionProperties.doClick();
                }
            }
            else if (cmd.equals(CMD_UP))
            {
                // index > 0 excludes both no selection (-1) and the first entry, which cannot move
                // further up.
                int index = destinationInputList.getSelectedIndex();
                if (index > 0)
                {
                    Object value = destinationInputList.getSelectedValue();
                    DefaultListModel model = (DefaultListModel) destinationInputList.getModel();
                    // Removing and reinserting one place earlier swaps the entry with its upper
                    // neighbour; with [A, B, C] and B selected, the result is [B, A, C] with index
                    // 0 selected again.
                    model.removeElementAt(index);
                    model.insertElementAt(value, index - 1);
                    destinationInputList.setSelectedIndex(index - 1);
                }
            }
            else if (cmd.equals(CMD_DOWN))
            {
                int index = destinationInputList.getSelectedIndex();
                DefaultListModel model = (DefaultListModel) destinationInputList.getModel();
                // Excludes no selection and the last entry; with [A, B, C] and A selected, the
                // result is [B, A, C] with index 1 selected.
                if (index > -1 && index != model.getSize() - 1)
                {
                    Object value = destinationInputList.getSelectedValue();
                    model.removeElementAt(index);
                    model.insertElementAt(value, index + 1);
                    destinationInputList.setSelectedIndex(index + 1);
                }
            }
            else if (cmd.equals(CMD_PROPERTIES))
            {
                int index = destinationInputList.getSelectedIndex();
                if (index > -1)
                {
                    ListEntry entry = (ListEntry) destinationInputList.getSelectedValue();
                    // The entry object itself is passed, so changes the properties dialog makes on
                    // it are seen by later previews and saves.
                    RenamePropertiesDialog propertiesDialog = new RenamePropertiesDialog(null,
                            entry, assetName);
                    propertiesDialog.setVisible(true);
                    // Returns keyboard focus to this dialog after the properties dialog.
                    getRootPane().grabFocus();
                }
            }
            else if (cmd.equals(CMD_DELETE))
            {
                int index = destinationInputList.getSelectedIndex();
                if (index > -1)
                {
                    DefaultListModel model = (DefaultListModel) destinationInputList.getModel();
                    // Removes the selected entry; the selection is not moved to a neighbour.
                    model.remove(index);
                }
            }
        }

        // Position 0 is used, so counters preview their start value; a null record is passed
        // through as is.
        labelPreviewText.setText(" " + getRenameString(record, assetName, 0));

        buttonOK.setEnabled(isAllSet());
    }

    /**
     * True only when the pattern has at least one entry and every entry is set. For example [Text
     * (set), Counter (not set)] gives false, as does an empty list.
     */
    private boolean isAllSet()
    {
        boolean ret = true;

        DefaultListModel model = (DefaultListModel) destinationInputList.getModel();
        if (model.size() > 0)
        {
            Enumeration e = model.elements();
            while (e.hasMoreElements())
            {
                ListEntry entry = (ListEntry) e.nextElement();
                ret = ret && entry.isSet();
            }
        }
        else
        {
            ret = false;
        }

        return ret;
    }

    /**
     * Builds the new name from the destination modules in list order, for the given record and
     * asset name. position is the zero-based position of the item in the batch and only affects
     * counters. record may be null; the date and field value modules then fall back as described
     * below.
     */
    public String getRenameString(Record record, String assetName, int position)
    {
        // Reads the live destination model, so the result always reflects the current order and
        // values.
        DefaultListModel model = (DefaultListModel) destinationInputList.getModel();
        Enumeration e = model.elements();
        StringBuffer s = new StringBuffer(20);
        while (e.hasMoreElements())
        {
            // Each entry has its own try, so an exception in one module drops only that module and
            // the loop goes on with the next; with a null record, the field value module throws
            // here and adds nothing.
            try
            {
                ListEntry entry = (ListEntry) e.nextElement();
                // Entries not marked set add nothing, even if they hold a value.
                if (entry.isSet())
                {
                    switch (entry.getType())
                    {
                    case TYPE_TEXT:
                    {
                        s.append(entry.getValue());
                        break;
                    }
                    case TYPE_DATE:
                    {
                        DateValue value = (DateValue) entry.getValue();
                        // Starts from the current time; the today choice and any unknown code keep
                        // it.
                        Date date = new Date();

                        switch (value.getRadioDate())
                        {
                        case DateValue.RADIO_RECMODIFICATIONDATE:
                        {
                            // With no record the modification and creation choices fall back to
                            // the current time.
                            if (record != null)
                            {
                                date = (Date) record.getFields().getFieldByID(GUID.UID_REC_ASSET_TAG_MODIFICATION_DATE).getValue();
                            }
                            break;
                        }
                        case DateValue.RADIO_RECCREATIONDATE:
                        {
                            if (record != null)
                            {
                                date = (Date) record.getFields().getFieldByID(GUID.UID_REC_ASSET_TAG_CREATION_DATE).getValue();
                            }
                            break;
                        }
                        case DateValue.RADIO_CUSTOMDATE:
                        {
                            // The custom choice takes the stored date as it is.
                            date = value.getCustomDate();
                            break;
                        }
                        case DateValue.RADIO_TODAY:
                        default:
                            break;
                        }

                        // The stored format is a SimpleDateFormat pattern; a null or invalid
                        // pattern throws, and the outer catch drops the module.
                        SimpleDateFormat format = new SimpleDateFormat(value.getFormat());
                        s.append(format.format(date));
                        break;
                    }
                    case TYPE_COUNTER:
                    {
                        CounterValue value = (CounterValue) entry.getValue();
                        // The counter value for the item at zero-based position is start +
                        // position * interval. With start 1 and interval 5, position 3 gives 16.
                        // The preview passes 0 and so shows the start value.
                        int startCount = value.getStart() + (position * value.getInterval());
                        String number = String.valueOf(startCount);

                        String leadingZeros = "";
                        // numberZeros acts as the minimum total width: the zeros are prepended and
                        // the last max(zeros, digits) characters kept. With numberZeros 3, 7
                        // becomes "0007" and then "007"; 1234 stays "1234".
                        if (value.isUseLeadingZeros())
                        {
                            // the number of zeros defined by the user
                            for (int i = 0; i < value.getNumberZeros(); i++)
                            {
                                leadingZeros += "0";
                            }
                            // prepend leading zeros
                            int maxLength = Math.max(leadingZeros.length(), number.length());
                            number = leadingZeros + number;
                            number = number.substring(number.length() - maxLength);
                        }

                        s.append(number);

                        break;
                    }
                    case TYPE_FILENAME:
                    {
                        FileNameValue value = (FileNameValue) entry.getValue();
                        // The extension is cut at the last dot, so "photo.final.jpg" gives
                        // "photo.final"; a name without a dot is used whole.
                        int indexOfExtension = assetName.lastIndexOf(".");
                        if (indexOfExtension == -1)
                        {
                            indexOfExtension = assetName.length();
                        }

                        // get file name without extension
                        String name = assetName.substring(0, indexOfExtension);

                        // start is one-based; with start 2 and length 3, "holiday" gives
                        // substring(1, 4), which is "oli". The defaults, start 1 and length 256,
                        // take the whole name up to 256 characters.
                        int startIndex = value.getStart() - 1; // -1 because
                                                               // substring
                                                               // needs a
                                                               // zero
                                                               // based index
                        int endIndex = value.getLength() + startIndex;

                        // Clamping the end lets a length past the name's end take the rest of the
                        // name; a start beyond the end still throws and the module is dropped.
                        endIndex = Math.min(endIndex, name.length());

                        s.append(name.substring(startIndex, endIndex));

                        break;
                    }
                    case TYPE_SEPERATOR:
                    {
                        s.append(entry.getValue());
                        break;
                    }
                    case TYPE_EXTENSION:
                    {
                        ExtensionValue value = (ExtensionValue) entry.getValue();
                        String sExtension = value.getExtension();

                        // Either the stored extension or the asset's own, read by
                        // RenamePropertiesDialog.getExtension; a dot is always put in front.
                        if (value.isUseExistingExtension())
                        {
                            sExtension = RenamePropertiesDialog.getExtension(assetName);
                        }
                        s.append(".").append(sExtension);
                        break;
                    }
                    case TYPE_FIELD_VALUE:
                    {
                        FieldValue fieldValue = (FieldValue) entry.getValue();

                        FieldDefinition fieldDefinition = fieldValue.getFieldDefinition();
                        try
                        {
                            Fields fields = record.getFields();

                            Field contentField = fields.getFieldByID(fieldDefinition.getFieldUID());
                            // Fields without a value add nothing.
                            if (contentField.hasValue())
                            {
                                Object data = contentField.getValue();

                                if (data != null)
                                {
                                    // The field type code picks the conversion: code 0 is appended
                                    // as a String, 1 as "true" or "false", 2, 3 and 9 through
                                    // String.valueOf, 4 as a Date in the FieldValue's format; any
                                    // other code adds nothing.
                                    switch (fieldDefinition.getFieldType())
                                    {
                                    case 0:
                                    {
                                        s.append((String) data);
                                        break;
                                    }
                                    case 1:
                                    {
                                        s.append(((Boolean) data).booleanValue() ? "true" : "false");
                                        break;
                                    }
                                    case 2:
                                    case 3:
                                    case 9:
                                    {

                                        s.append(String.valueOf(data));
                                        break;
                                    }
                                    case 4:
                                    {
                                        SimpleDateFormat format = new SimpleDateFormat(fieldValue.getFormat());
                                        s.append(format.format((Date) data));
                                        break;
                                    }
                                    default:
                                        break;
                                    }

                                }
                            }
                        }
                        catch (CumulusException e1)
                        {
                            // do nothing
                        }

                        break;
                    }
                    default:
                        break;
                    }

                }
            }
            catch (Exception ex)
            {

            }
        }

        // An empty result is shown as "-", for an empty pattern and also when every module added
        // nothing, for example a single empty text module.
        if (s.length() == 0)
        {
            return "-";
        }

        return s.toString();
    }

    /**
     * @return if the add number radio button is selected
     */
    public boolean isAddNumber()
    {
        return radioButtonSelectionAddNumber.isSelected();
    }

    /**
     * Returns the live model, so the save actions read from it and loadEntriesIntoTable fills it
     * directly.
     */
    DefaultListModel getDestinationListModel()
    {
        return (DefaultListModel) destinationInputList.getModel();
    }

    /**
     * Asks to save only when there are unsaved changes. Returns false for Cancel, and for Yes when
     * nothing was saved (an unnamed set whose name was not given). Yes saves first; No, or closing
     * the question, continues without saving.
     */
    private boolean checkForSaveChanges()
    {
        boolean result = true;

        if (hasChanged)
        {
            // The question offers Yes, No and Cancel; closing it returns neither YES_OPTION nor
            // CANCEL_OPTION, so result stays true.
            int i = JOptionPane.showConfirmDialog(this, bundleHelper.getStringFromBundle("dialog.savechanges"));
            if (i == JOptionPane.YES_OPTION)
            {
                saveProjectAction.actionPerformed(null);
                // Both save actions clear hasChanged only when they write, so reading it back
                // tells whether the save took place.
                result = !hasChanged;
            }
            else if (i == JOptionPane.CANCEL_OPTION)
            {
                result = false;
            }
        }

        return result;
    }

    /**
     * Stores a pattern as a list pack with one record pack per entry, in list order.
     */
    static class EntryList extends ListPackManager
    {
        public EntryList(JPack coreData, Saver saver)
        {
            super(coreData, saver);
        }

        public void saveEntries(DefaultListModel model)
        {
            // The whole list pack is replaced, so each save writes the current entries in order
            // and drops what was stored before.
            coreData = JPack.newListPack();
            Enumeration enumeration = model.elements();
            while (enumeration.hasMoreElements())
            {
                JPack entry = JPack.newRecordPack();
                ListEntry listEntry = (ListEntry) enumeration.nextElement();

                entry.putString(KEY_ENTRY_DISPLAY_TEXT, listEntry.getDisplayText());
                entry.putInt(KEY_ENTRY_TYPE, listEntry.getType());
                entry.putBoolean(KEY_ENTRY_IS_SET, listEntry.isSet());

                // The value is stored as Java-serialized bytes; a null value stores no item, and
                // loading then gives a null value.
                Object obj = listEntry.getValue();
                if (obj != null)
                {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    try
                    {
                        ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
                        oos.writeObject(obj);
                        oos.close();
                    }
                    catch (IOException e2)
                    {

                    }
                    entry.putItemData(KEY_ENTRY_VALUE_OBJECT, Pack.PACK_TYPE_BYTE, byteArrayOutputStream.toByteArray());
                }

                coreData.putPackageAt(entry);
            }
        }

        /**
         * Empties the model first, collects all readable entries, then adds them in stored order.
         */
        public void loadEntriesIntoTable(DefaultListModel model)
        {
            model.clear();
            int countItems = coreData.countItems();
            List result = new ArrayList(countItems);
            for (int i = 0; i < countItems; i++)
            {
                try
                {
                    JPack entry = coreData.getPackageAt(i);

                    // Missing text or type leave null and -1; -1 matches no module type, so
                    // getRenameString adds nothing for such an entry.
                    int type = -1;
                    String displayText = null;
                    try
                    {
                        displayText = entry.getString(KEY_ENTRY_DISPLAY_TEXT);
                        type = entry.getInt(KEY_ENTRY_TYPE);
                    }
                    catch (JPack.NoSuchElementException e)
                    {
                    }

                    Object value = null;
                    try
                    {
                        ByteArrayInputStream bais = new ByteArrayInputStream(entry.getItemData(KEY_ENTRY_VALUE_OBJECT, Pack.PACK_TYPE_BYTE));
                        // Only class names accepted by isEntryValueClass may be resolved; any
                        // other class in the stream throws InvalidClassException, which the catch
                        // below turns into a null value.
                        ObjectInputStream ois = new ObjectInputStream(bais)
                        {
                            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                            {
                                if (!isEntryValueClass(desc.getName()))
                                {
                                    throw new InvalidClassException(desc.getName(), "unexpected entry value class");
                                }
                                return super.resolveClass(desc);
                            }
                        };
                        value = ois.readObject();
                    }
                    catch (Exception e2)
                    {

                    }

                    ListEntry listEntry = new ListEntry(displayText, type, value);
                    // The set flag is taken only when stored; otherwise it stays false.
                    if (entry.hasItem(KEY_ENTRY_IS_SET))
                    {
                        listEntry.setSet(entry.getBoolean(KEY_ENTRY_IS_SET));
                    }

                    result.add(listEntry);
                }
                catch (JPack.NoSuchElementException e)
                {
                }
            }

            Iterator iterator = result.iterator();
            while (iterator.hasNext())
            {
                model.addElement(iterator.next());
            }
        }

        /**
         * Compares exact class names, so renaming or moving any of these value classes would make
         * previously saved values load as null.
         */
        private static boolean isEntryValueClass(String name)
        {
            return String.class.getName().equals(name) || Date.class.getName().equals(name)
                    || DateValue.class.getName().equals(name) || CounterValue.class.getName().equals(name)
                    || FileNameValue.class.getName().equals(name) || ExtensionValue.class.getName().equals(name)
                    || FieldValue.class.getName().equals(name);
        }
    }

    /**
     * One saved pattern: a record pack holding its name, the add-number flag and its entry list
     * under ENTRY_LIST.
     */
    static class Set extends BaseManager
    {
        public static final int SET_NAME = JPack.buildKey("SNam");
        public static final int ENTRY_LIST = JPack.buildKey("Enty");

        public Set(JPack coreData, Saver saver)
        {
            super(coreData, saver);
        }

        private void setName(String name)
        {
            setOption(SET_NAME, name);
        }

        public String getName()
        {
            // Null when no name is stored, as for the unnamed sets that New and the dialog start
            // with.
            return getOption(SET_NAME, (String) null);
        }

        public boolean isAutoAddNumber()
        {
            // Defaults to true when nothing is stored.
            return getOption(KEY_AUTO_ADD_NUMBER, true);
        }

        public void setAutoAddNumber(boolean value)
        {
            setOption(KEY_AUTO_ADD_NUMBER, value);
        }

        /**
         * Created on first use from the stored ENTRY_LIST pack, or from a new empty list when
         * there is none, and registered so later calls find it through getBaseManager.
         */
        public EntryList getEntryList()
        {
            EntryList setList = (EntryList) getBaseManager(ENTRY_LIST);
            if (setList == null)
            {
                JPack core = null;
                try
                {
                    core = coreData.getPackage(ENTRY_LIST);
                }
                catch (JPack.NoSuchElementException e)
                {
                    core = JPack.newListPack();
                }
                setList = new EntryList(core, saver);
                register(ENTRY_LIST, setList);
            }

            return setList;
        }

        /**
         * Reads a set's name straight from its pack without building a Set; null when the name is
         * missing or cannot be read.
         */
        static String readName(JPack core)
        {
            try
            {
                if (!core.hasItem(SET_NAME))
                {
                    return null;
                }

                return core.getString(SET_NAME);
            }
            catch (JPack.NoSuchElementException e)
            {
                return null;
            }
        }
    }

    /**
     * List pack of set record packs; sets are registered under their name and position so they can
     * be found, replaced and removed by name.
     */
    static class SetList extends ListPackManager
    {
        public static final int SET_NAME = JPack.buildKey("SNam");

        public SetList(JPack coreData, Saver saver)
        {
            super(coreData, saver);
        }

        /**
         * Returns the set with this name if getSet finds one; otherwise appends a new record pack
         * holding only the name and registers it at its new position.
         */
        public Set createModulePreferences(String name)
        {
            Set set = getSet(name);
            if (set == null)
            {
                JPack pack = JPack.newRecordPack();
                set = new Set(pack, saver);
                set.setName(name);
                int pos = append(pack);
                register(name, pos, set);
            }
            return set;
        }

        /**
         * Collects the names in stored order, skipping sets whose name is empty or missing.
         */
        public Collection getSetNames()
        {
            int maxSize = coreData.countItems();
            ArrayList result = new ArrayList(maxSize);
            for (int i = 0; i < maxSize; ++i)
            {
                JPack core = null;
                try
                {
                    core = coreData.getPackageAt(i);
                }
                catch (JPack.NoSuchElementException e)
                {
                }

                String name = Set.readName(core);
                if (!Str.isEmpty(name))
                {
                    result.add(name);
                }
            }

            return result;
        }

        /**
         * Tries the registered managers under the given name first. On a miss it scans every pack,
         * registers each one not yet registered, and returns the first of those whose name equals
         * the request ignoring case, so "photos" finds a stored "Photos".
         */
        public Set getSet(String name)
        {
            Set set = (Set) getBaseManager(name);
            if (set == null)
            {
                int maxSize = coreData.countItems();
                for (int i = 0; i < maxSize; ++i)
                {
                    JPack core = null;
                    try
                    {
                        core = coreData.getPackageAt(i);

                        String foundName = Set.readName(core);
                        if (!isRegistered(foundName))
                        {
                            Set setFoundTemp = new Set(core, saver);
                            register(foundName, i, setFoundTemp);
                            if ((set == null) && !Str.isEmpty(foundName) && foundName.equalsIgnoreCase(name))
                            {
                                set = setFoundTemp;
                            }
                        }
                    }
                    catch (JPack.NoSuchElementException e)
                    {
                    }
                }
            }

            return set;
        }

        /**
         * When a set with this name exists, the new pack is put at that set's position after the
         * old one is removed, keeping the list order; otherwise it is appended at the end.
         */
        public void replaceSet(Set set)
        {
            String name = set.getName();
            if (getSet(name) != null)
            {
                int posOfPack = getPos(name);
                remove(name);
                insert(set.getPack(), posOfPack);
            }
            else
            {
                append(set.getPack());
            }
        }

        /**
         * Names that getSet cannot find are ignored.
         */
        public void deleteSet(String name)
        {
            if (getSet(name) != null)
            {
                remove(name);
            }
        }
    }

    /**
     * Root of the preferences under "com.norridex.cumulus.ejp.RenameEJP", holding the list of sets.
     * The actions build a fresh root on each read and write the whole root back.
     */
    static class SettingsRoot extends BaseManager
    {
        public static final int LIST_OF_SETS = JPack.buildKey("List");

        public SettingsRoot(JPack coreData, Saver saver)
        {
            super(coreData, saver);
        }

        /**
         * Same lazy pattern as Set.getEntryList: the stored LIST_OF_SETS pack or a new empty list,
         * registered on first use.
         */
        public SetList getSetList()
        {
            SetList setList = (SetList) getBaseManager(LIST_OF_SETS);
            if (setList == null)
            {
                JPack core = null;
                try
                {
                    core = coreData.getPackage(LIST_OF_SETS);
                }
                catch (JPack.NoSuchElementException e)
                {
                    core = JPack.newListPack();
                }
                setList = new SetList(core, saver);
                register(LIST_OF_SETS, setList);
            }
            return setList;
        }
    }

    /**
     * Removes the current set from the store it belongs to and then resets the dialog to a new,
     * unnamed pattern.
     */
    private static class DeleteProjectAction extends AbstractAction
    {

        private final RenameDialog renameDialog;

        public DeleteProjectAction(RenameDialog renameDialog)
        {
            super("delete", renameDialog.bundleHelper.getImageIconFromBundle("toolbar.delete.image"));
            this.renameDialog = renameDialog;

            putValue(SHORT_DESCRIPTION, renameDialog.bundleHelper.getStringFromBundle("toolbar.delete.tooltip"));
        }

        public void actionPerformed(ActionEvent e)
        {
            String name = renameDialog.set.getName();

            // An unnamed set has nothing stored, so nothing is asked or deleted.
            if (!Str.isEmpty(name))
            {
                if (JOptionPane.showConfirmDialog(renameDialog, renameDialog.bundleHelper.getStringFromBundle("deleteset.question.label", false, new Object[]
                { name })) == JOptionPane.YES_OPTION)
                {
                    // Only the store chosen by isSharedSet is read, changed and written back as a
                    // whole.
                    if (renameDialog.isSharedSet)
                    {
                        JPack pShared = RegistryManager.getInstance().getGeneralEJPRegistry().getSharedPreferences(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP");

                        SettingsRoot settingsRoot = new SettingsRoot(pShared, null);
                        settingsRoot.getSetList().deleteSet(name);

                        RegistryManager.getInstance().getGeneralEJPRegistry().setSharedPreferences(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP",
                                settingsRoot.getPack());
                    }
                    else
                    {
                        JPack pUser = RegistryManager.getInstance().getGeneralEJPRegistry().getPreferencesAsJPack(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP");

                        SettingsRoot settingsRoot = new SettingsRoot(pUser, null);
                        settingsRoot.getSetList().deleteSet(name);
                        RegistryManager.getInstance().getGeneralEJPRegistry().setPreferences(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP", settingsRoot.getPack());
                    }

                    // Resetting goes through checkForSaveChanges, so unsaved edits are asked about
                    // before the dialog clears. The deleted set's place is taken by an unnamed one,
                    // so that saving them goes to Save As and does not write the deleted set back.
                    renameDialog.set = new Set(JPack.newRecordPack(), null);
                    // Runs New, which asks about unsaved changes and then clears the pattern.
                    renameDialog.newProjectAction.actionPerformed(null);
                }
            }
            // Brings the dialog back in front after the question or the reset.
            renameDialog.toFront();
        }

    }

    /**
     * Asks for a name and a store and writes the current pattern there, replacing any set of the
     * same name in that store.
     */
    private static class SaveProjectAsAction extends AbstractAction
    {

        private final RenameDialog renameDialog;

        public SaveProjectAsAction(RenameDialog renameDialog)
        {
            super("saveas", renameDialog.bundleHelper.getImageIconFromBundle("toolbar.saveas.image"));
            this.renameDialog = renameDialog;

            putValue(SHORT_DESCRIPTION, renameDialog.bundleHelper.getStringFromBundle("toolbar.saveas.tooltip"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Both stores are read up front, so the name dialog can offer the names of both and
            // the chosen store can be written without reading again.
            JPack pShared = RegistryManager.getInstance().getGeneralEJPRegistry().getSharedPreferences(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP");
            SettingsRoot settingsRootShared = new SettingsRoot(pShared, null);

            JPack pUser = RegistryManager.getInstance().getGeneralEJPRegistry().getPreferencesAsJPack(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP");
            SettingsRoot settingsRootUser = new SettingsRoot(pUser, null);

            // A Collator-ordered TreeSet sorts the names for the current locale, and a name found
            // in both stores appears once.
            java.util.Set names = new TreeSet(Collator.getInstance());
            names.addAll(settingsRootUser.getSetList().getSetNames());
            names.addAll(settingsRootShared.getSetList().getSetNames());

            InputNameDialog newValueDialog = new InputNameDialog(null,
                    renameDialog.bundleHelper.getStringFromBundle("saveset.askfornamedialog.title.label"), renameDialog.bundleHelper
                            .getStringFromBundle("saveset.askfornamedialog.border.label"), renameDialog.bundleHelper
                            .getStringFromBundle("saveset.askfornamedialog.label.label"), renameDialog.bundleHelper
                            .getStringFromBundle("saveset.askfornamedialog.shared.label"),
                    "", names);

            // Shows the name dialog; the code below runs only if it was closed with OK.
            newValueDialog.showDialogAndKeepMinimumSize();

            if (newValueDialog.isDoneWithOk())
            {
                String name = newValueDialog.getName();
                // The name, shared flag, add-number choice and entries are copied into the current
                // set before it is written, so the stored pack matches the dialog.
                renameDialog.set.setName(name);
                renameDialog.isSharedSet = newValueDialog.isShared();
                renameDialog.set.setAutoAddNumber(renameDialog.radioButtonSelectionAddNumber.isSelected());
                renameDialog.set.getEntryList().saveEntries(renameDialog.getDestinationListModel());

                if (renameDialog.isSharedSet)
                {
                    settingsRootShared.getSetList().replaceSet(renameDialog.set);
                    RegistryManager.getInstance().getGeneralEJPRegistry().setSharedPreferences(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP", settingsRootShared.getPack());
                }
                else
                {
                    settingsRootUser.getSetList().replaceSet(renameDialog.set);
                    RegistryManager.getInstance().getGeneralEJPRegistry().setPreferences(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP", settingsRootUser.getPack());
                }
                // The title shows the name the set was saved under.
                renameDialog.setTitle(renameDialog.bundleHelper.getStringFromBundle("rename.dialog.set.titel", false, new Object[]
                { renameDialog.set.getName() }));

                // Cleared only when the save went ahead; after Cancel hasChanged stays true, which
                // checkForSaveChanges relies on.
                renameDialog.hasChanged = false;
            }
        }

    }

    /**
     * Writes the current set back to its own store under its current name.
     */
    private static class SaveProjectAction extends AbstractAction
    {

        private final RenameDialog renameDialog;

        public SaveProjectAction(RenameDialog renameDialog)
        {
            super("save", renameDialog.bundleHelper.getImageIconFromBundle("toolbar.save.image"));
            this.renameDialog = renameDialog;

            putValue(SHORT_DESCRIPTION, renameDialog.bundleHelper.getStringFromBundle("toolbar.save.tooltip"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Without a name there is nothing to replace, so Save As asks for one and this action
            // stops.
            if (Str.isEmpty(renameDialog.set.getName()))
            {
                renameDialog.saveProjectAsAction.actionPerformed(null);
                return;
            }

            SettingsRoot settingsRoot = null;
            if (renameDialog.isSharedSet)
            {
                JPack pShared = RegistryManager.getInstance().getGeneralEJPRegistry().getSharedPreferences(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP");
                settingsRoot = new SettingsRoot(pShared, null);
            }
            else
            {
                JPack pUser = RegistryManager.getInstance().getGeneralEJPRegistry().getPreferencesAsJPack(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP");
                settingsRoot = new SettingsRoot(pUser, null);
            }

            // The add-number choice and entries are copied into the set before replaceSet stores
            // its pack.
            renameDialog.set.setAutoAddNumber(renameDialog.radioButtonSelectionAddNumber.isSelected());
            renameDialog.set.getEntryList().saveEntries(renameDialog.getDestinationListModel());
            settingsRoot.getSetList().replaceSet(renameDialog.set);

            if (renameDialog.isSharedSet)
            {
                RegistryManager.getInstance().getGeneralEJPRegistry().setSharedPreferences(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP", settingsRoot.getPack());
            }
            else
            {
                RegistryManager.getInstance().getGeneralEJPRegistry().setPreferences(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP", settingsRoot.getPack());
            }

            renameDialog.hasChanged = false;
        }

    }

    /**
     * Lets the user pick a set from both stores and loads its entries and add-number choice into
     * the dialog.
     */
    private static class LoadProjectAction extends AbstractAction
    {

        private final RenameDialog renameDialog;

        public LoadProjectAction(RenameDialog renameDialog)
        {
            super("load", renameDialog.bundleHelper.getImageIconFromBundle("toolbar.load.image"));
            this.renameDialog = renameDialog;

            putValue(SHORT_DESCRIPTION, renameDialog.bundleHelper.getStringFromBundle("toolbar.load.tooltip"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Nothing happens when the user cancels the save question.
            if (renameDialog.checkForSaveChanges())
            {
                JPack pShared = RegistryManager.getInstance().getGeneralEJPRegistry().getSharedPreferences(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP");
                SettingsRoot settingsRootShared = new SettingsRoot(pShared, null);

                JPack pUser = RegistryManager.getInstance().getGeneralEJPRegistry().getPreferencesAsJPack(renameDialog.session, "com.norridex.cumulus.ejp.RenameEJP");
                SettingsRoot settingsRootUser = new SettingsRoot(pUser, null);

                java.util.Set names = new TreeSet(Collator.getInstance());
                Collection userSets = settingsRootUser.getSetList().getSetNames();
                Collection sharedSets = settingsRootShared.getSetList().getSetNames();
                names.addAll(userSets);
                names.addAll(sharedSets);

                // With no saved sets the user is told so and the action returns before hasChanged
                // is reset.
                if (names == null || names.isEmpty())
                {
                    JOptionPane.showMessageDialog(renameDialog, renameDialog.bundleHelper.getStringFromBundle("error.nosettoloadfound.label"));

                    // give focus back to the dialog
                    renameDialog.toFront();

                    return;
                }

                // Offers the sorted names, starting at index 0, with a renderer that tells shared
                // and user sets apart.
                ListChooser listChooser = new ListChooser(renameDialog,
                        renameDialog.bundleHelper.getStringFromBundle("loadset.selectdialog.title.label"), renameDialog.bundleHelper
                                .getStringFromBundle("loadset.selectdialog.border.label"), renameDialog.bundleHelper
                                .getStringFromBundle("loadset.selectdialog.ok.label"), renameDialog.bundleHelper
                                .getStringFromBundle("loadset.selectdialog.cancel.label"), new ArrayList(names),
                        0, new SetListCellRenderer(this, sharedSets, userSets));

                listChooser.showDialog();

                if (listChooser.isDoneWithOk())
                {
                    String name = listChooser.getSelection();
                    // The shared store is tried first, so when both stores hold a set with this
                    // name, the shared one is loaded and Save then writes to shared preferences.
                    renameDialog.isSharedSet = true;

                    Set loadedSet = settingsRootShared.getSetList().getSet(name);
                    if (loadedSet == null)
                    {
                        loadedSet = settingsRootUser.getSetList().getSet(name);
                        renameDialog.isSharedSet = false;
                    }
                    renameDialog.set = loadedSet;
                    // Both radio buttons are set explicitly from the stored flag.
                    renameDialog.radioButtonSelectionAddNumber.setSelected(renameDialog.set.isAutoAddNumber());
                    renameDialog.radioButtonSelectionSkip.setSelected(!renameDialog.set.isAutoAddNumber());

                    EntryList entryList = renameDialog.set.getEntryList();
                    // Replaces the destination entries with the loaded ones.
                    entryList.loadEntriesIntoTable(renameDialog.getDestinationListModel());

                    renameDialog.setTitle(renameDialog.bundleHelper.getStringFromBundle("rename.dialog.set.titel", false, new Object[]
                    { renameDialog.set.getName() }));
                    // SelectionWork is not called here, so preview and OK state are refreshed
                    // directly.
                    renameDialog.labelPreviewText.setText(" " + renameDialog.getRenameString(renameDialog.record, renameDialog.assetName, 0));
                    renameDialog.buttonOK.setEnabled(renameDialog.isAllSet());
                }
                // give focus back to the dialog
                renameDialog.toFront();

                // Cleared whether or not a set was chosen.
                renameDialog.hasChanged = false;
            }
        }

        /**
         * One JLabel reused for every cell; shared sets are shown in an italic font and all other
         * names in the label's default font.
         */
        private static class SetListCellRenderer extends JLabel implements ListCellRenderer
        {

            private Collection sharedSets;
            private Collection userSets;
            private Font fontDefault;
            private Font fontBold;
            private Font fontItalic;
            private Font fontBoldItalic;
            private final LoadProjectAction loadProjectAction;

            public SetListCellRenderer(LoadProjectAction loadProjectAction, Collection sharedSets, Collection userSets)
            {
                this.loadProjectAction = loadProjectAction;
                this.sharedSets = sharedSets;
                this.userSets = userSets;
                fontDefault = getFont();

                fontItalic = fontDefault.deriveFont(Font.ITALIC);
            }

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                // A null value shows as empty text.
                setText(value == null ? "" : value.toString());

                // shared sets are shown in italics
                boolean isShared = sharedSets.contains(value);

                setFont(isShared ? fontItalic : fontDefault);

                if (isSelected)
                {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                }
                else
                {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }

                setEnabled(list.isEnabled());

                // A JLabel is not opaque by default, so without this the selection background
                // would not be painted.
                setOpaque(true);

                return this;
            }
        }

    }

    /**
     * Starts a new, unnamed pattern after the user has had the chance to save changes.
     */
    private static class NewProjectAction extends AbstractAction
    {

        private final RenameDialog renameDialog;

        public NewProjectAction(RenameDialog renameDialog)
        {
            super("new", renameDialog.bundleHelper.getImageIconFromBundle("toolbar.new.image"));
            this.renameDialog = renameDialog;

            putValue(SHORT_DESCRIPTION, renameDialog.bundleHelper.getStringFromBundle("toolbar.new.tooltip"));
        }

        public void actionPerformed(ActionEvent e)
        {
            if (renameDialog.checkForSaveChanges())
            {
                renameDialog.set = new Set(JPack.newRecordPack(), null);
                // Restores the default add-number choice; the ButtonGroup clears skip.
                renameDialog.radioButtonSelectionAddNumber.setSelected(true);
                renameDialog.getDestinationListModel().clear();
                // With an empty list, SelectionWork(null) sets the preview to " -" and disables
                // OK.
                renameDialog.SelectionWork(null);
                renameDialog.setTitle(renameDialog.bundleHelper.getStringFromBundle("rename.dialog.titel"));

                renameDialog.hasChanged = false;
            }
        }
    }

    /**
     * Value of an extension module: either keep the asset's own extension or use the stored one;
     * stored as a serialized object in a set.
     */
    public static class ExtensionValue implements Serializable
    {

        private boolean useExistingExtension;
        private String extension;

        /**
         * @return Returns whether the existing extension is used.
         */
        public boolean isUseExistingExtension()
        {
            return useExistingExtension;
        }

        /**
         * @param useExistingExtension
         *            Whether the existing extension is used.
         */
        public void setUseExistingExtension(boolean useExistingExtension)
        {
            this.useExistingExtension = useExistingExtension;
        }

        /**
         * @return Returns the extension.
         */
        public String getExtension()
        {
            return extension;
        }

        /**
         * @param extension
         *            The extension to set.
         */
        public void setExtension(String extension)
        {
            this.extension = extension;
        }
    }

    /**
     * Value of a file name module: a one-based start character and a length, cut from the asset
     * name without its extension.
     */
    public static class FileNameValue implements Serializable
    {
        private int start = 1;
        private int length = 256;

        public int getStart()
        {
            return start;
        }

        public void setStart(int start)
        {
            this.start = start;
        }

        public int getLength()
        {
            return length;
        }

        public void setLength(int length)
        {
            this.length = length;
        }
    }

    /**
     * Value of a counter module: the item at position p gets start + p * interval, optionally
     * padded with zeros to numberZeros digits.
     */
    public static class CounterValue implements Serializable
    {
        private int start = 1;
        private int interval = 1;
        private boolean useLeadingZeros;
        private int numberZeros;

        public int getStart()
        {
            return start;
        }

        public void setStart(int start)
        {
            this.start = start;
        }

        public boolean isUseLeadingZeros()
        {
            return useLeadingZeros;
        }

        public void setUseLeadingZeros(boolean useLeadingZeros)
        {
            this.useLeadingZeros = useLeadingZeros;
        }

        public int getNumberZeros()
        {
            return numberZeros;
        }

        public void setNumberZeros(int numberZeros)
        {
            this.numberZeros = numberZeros;
        }

        public int getInterval()
        {
            return interval;
        }

        public void setInterval(int interval)
        {
            this.interval = interval;
        }
    }

    /**
     * Value of a field value module. It is Externalizable, so only the date format and the field's
     * UID string are stored, and it needs a public no-argument constructor to be read back.
     */
    public static class FieldValue implements Externalizable
    {

        FieldDefinition fieldDefinition = null;
        private String dateFormat;

        /**
         * @return Returns the fieldDefinition.
         */
        public FieldDefinition getFieldDefinition()
        {
            return fieldDefinition;
        }

        /**
         * @param fieldDefinition
         *            The fieldDefinition to set.
         */
        public void setFieldDefinition(FieldDefinition fieldDefinition)
        {
            this.fieldDefinition = fieldDefinition;
        }

        public void setDateFormat(String format)
        {
            dateFormat = format;
        }

        public String getFormat()
        {
            return dateFormat;
        }

        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
        {
            // An empty string stands for no format, because writeExternal writes "" in place of
            // null.
            dateFormat = in.readUTF();
            if (dateFormat.equals(""))
            {
                dateFormat = null;
            }

            // use the current record collection of the application
            // to read in the field definition...
            String fieldDefinitionUTF = in.readUTF();
            // With no stored UID, fieldDefinition stays null.
            if (!Str.isEmpty(fieldDefinitionUTF))
            {
                GUID guid = new GUID(fieldDefinitionUTF);
                // The UID is resolved against the catalogs of the application's current record
                // collection at the time of loading; a field found in no catalog leaves
                // fieldDefinition null.
                RecordCollection currentRecordCollection = Application.getInstance().getCurrentRecordCollection();

                MultiCatalogCollection multiCatalogCollection = currentRecordCollection.getMultiCatalogCollection();

                Iterator iterator = multiCatalogCollection.getCatalogIterator();
                // The loop stops once a catalog yields a definition.
                while (iterator.hasNext() && fieldDefinition == null)
                {
                    Catalog catalog = (Catalog) iterator.next();
                    try
                    {
                        fieldDefinition = catalog.getRecordLayout().getFieldDefinitions().getFieldDefinitionByID(guid);
                    }
                    catch (CumulusException e)
                    {

                    }
                }
            }
        }

        /**
         * Must write in the same order readExternal reads: the format first, then the field UID.
         */
        public void writeExternal(ObjectOutput out) throws IOException
        {
            out.writeUTF(dateFormat == null ? "" : dateFormat);

            out.writeUTF(fieldDefinition == null ? "" : fieldDefinition.getFieldUID().toString());
        }
    }

    /**
     * Value of a date module: the radioDate code picks the date source, and format is a
     * SimpleDateFormat pattern; code 0, today, is the default.
     */
    public static class DateValue implements Serializable
    {
        public static final int RADIO_TODAY = 0;
        public static final int RADIO_RECMODIFICATIONDATE = 1;
        public static final int RADIO_RECCREATIONDATE = 2;
        public static final int RADIO_CUSTOMDATE = 3;

        private String format;
        private int radioDate;
        private Date customDate;

        public String getFormat()
        {
            return format;
        }

        public void setFormat(String format)
        {
            this.format = format;
        }

        public int getRadioDate()
        {
            return radioDate;
        }

        public void setRadioDate(int radioDate)
        {
            this.radioDate = radioDate;
        }

        public Date getCustomDate()
        {
            return customDate;
        }

        public void setCustomDate(Date customDate)
        {
            this.customDate = customDate;
        }
    }

    /**
     * One module in the pattern. It is not Serializable; EntryList stores its text, type, set flag
     * and value separately.
     */
    public static class ListEntry
    {
        private int type;
        private String displayText;
        private Object value = null;
        /**
         * False until setValue gets a non-null value or setSet is called.
         */
        private boolean set = false;

        /**
         * @return Returns the set.
         */
        public boolean isSet()
        {
            return set;
        }

        /**
         * @param set
         *            The set to set.
         */
        public void setSet(boolean set)
        {
            this.set = set;
        }

        public ListEntry(String sDisplayText, int iType)
        {
            type = iType;
            displayText = sDisplayText;
        }

        /**
         * Unlike setValue, this constructor does not mark the entry set, even for a non-null
         * value.
         */
        public ListEntry(String sDisplayText, int iType, Object oValue)
        {
            type = iType;
            displayText = sDisplayText;
            value = oValue;
        }

        public int getType()
        {
            return type;
        }

        public String getDisplayText()
        {
            return displayText;
        }

        public String toString()
        {
            // The lists show each entry by this text.
            return displayText.toString();
        }

        public Object getValue()
        {
            return value;
        }

        public void setValue(Object value)
        {
            this.value = value;
            // A null value leaves the set flag as it was; it never clears it.
            if (value != null)
            {
                set = true;
            }
        }
    }
}
