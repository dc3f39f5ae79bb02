/*
 * Builds a dialog that edits the settings of one rename-pattern entry, and the entry's type
 * chooses which of seven panes is laid out. The constructor stores the entry, the asset name and
 * the resource bundle. It then calls initComponents, which dispatches to one Create…Pane method.
 * Each pane adds its widgets to the content pane's shared GridBagLayout, restores them from the
 * entry's current value when there is one, and ends with the OK and Cancel buttons. Only the
 * chosen pane's widgets are created, so every other widget field stays null for the dialog's life.
 * processOk reads the same type's widgets, builds a fresh value object and stores it in the entry,
 * or returns false when required input is missing.
 */
package com.norridex.cumulus.ejp.renamer;

import com.norridex.common.utils.ui.swing.dialogs.AbstractDialog;
import com.norridex.common.utils.ui.swing.helper.BundleHelper;
import com.norridex.common.utils.ui.swing.helper.ComponentHelper;
import com.norridex.common.utils.ui.swing.helper.LayoutHelper;
import com.norridex.common.utils.ui.swing.widgets.NumbersOnlyTextField;
import com.norridex.common.utils.ui.swing.widgets.datechooser.DateChooser;
import com.norridex.cumulus.Catalog;
import com.norridex.cumulus.FieldDefinition;
import com.norridex.cumulus.FieldDefinitions;
import com.norridex.cumulus.Layout;
import com.norridex.cumulus.MultiCatalogCollection;
import com.norridex.cumulus.ui.Application;
import com.norridex.cumulus.ui.RecordCollection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Holds widget fields for every entry type, but only those of the type returned by
 * listEntry.getType() are ever assigned, so each method that touches a widget must run only for
 * that type.
 */
public class RenamePropertiesDialog extends AbstractDialog
{
    /**
     * Layout state shared by every Create…Pane method and by CreateOKCancelButtons; initComponents
     * assigns all three before any pane is built, and panes place widgets by explicit grid column
     * and row.
     */
    private GridBagLayout gbl;
    private GridBagConstraints gbc;
    private Container contentPane;

    private JTextField textFieldText;

    private JComboBox comboBoxSeperator;

    private JRadioButton radioButtonKeepExtension;
    private JRadioButton radioButtonNewExtension;
    private JTextField textFieldExtension;

    private JRadioButton radioButtonDate1;
    private JRadioButton radioButtonDate2;
    private JRadioButton radioButtonDate3;
    private JRadioButton radioButtonDate4;
    private JRadioButton radioButtonDateToday;
    private JRadioButton radioButtonDateRecCreateDate;
    private JRadioButton radioButtonDateRecModDate;

    private JRadioButton radioButtonDateCustomDate;
    private JTextField textFieldDate;
    private JButton buttonDate;
    /**
     * Set either from a restored DateValue or when the date chooser closes with OK; processOk
     * stores it only while the custom-date radio button is selected.
     */
    private Date selectedDate;

    private JComboBox comboBoxCounterStart;
    private JComboBox comboBoxCounterInterval;
    private JTextField textFieldCounterNumber;
    private JCheckBox checkBoxCounterLeadingZero;

    private JTextField textFieldFileNameStart;
    private JTextField textFieldFileNameLength;

    /**
     * Lists the sorted, de-duplicated field definitions built in CreateFieldValuePane; it is empty
     * when no catalog field has a listed type.
     */
    private JComboBox fieldChooser;

    /**
     * The action commands let RadioButtons and CheckBoxCounter tell which control fired; the date
     * commands separate the custom date, which enables the chooser button, from the three other
     * date sources.
     */
    private static final String CMD_CANCEL = "CMD_CANCEL";
    private static final String CMD_OK = "CMD_OK";

    private static final String CMD_KEEP_EXTENSION = "CMD_Extension_OLD";
    private static final String CMD_NEW_EXTENSION = "CMD_Extension_NEW";

    private static final String CMD_CUSTOM_DATE = "CMD_Date_OWN";
    private static final String CMD_OTHER_DATE = "CMD_Date_OTHER";
    private static final String CMD_COUNTER = "CMD_Counter";

    /**
     * Supplies every label and title; created in the constructor before setTitle, which already
     * reads it.
     */
    private final BundleHelper bundle;

    /**
     * The entry being edited: its type picks the pane, its value (possibly null) seeds the
     * widgets, and processOk replaces that value with a new object.
     */
    private final RenameDialog.ListEntry listEntry;
    private final String assetName;

    /**
     * Computed once from the default locale when the class loads; the field sorter and the cell
     * renderer both pass it to getName so sorting and display use the same names.
     */
    private static final int CUMULUS_LANGUAGE_ID = BundleHelper.getCumulusLanguageId(Locale.getDefault());

    /**
     * The order matters: listEntry and bundle must be set before setTitle uses them, and assetName
     * before initComponents, because the extension and file name panes read it. pack runs after
     * the widgets exist so the window has its final size before the minimum-size, centering and
     * resize calls.
     */
    public RenamePropertiesDialog(Frame parent, RenameDialog.ListEntry entry, String sAssetName)
    {
        super(parent, true);
        listEntry = entry;
        bundle = BundleHelper.getInstance(getClass().getClassLoader());
        setTitle(bundle.getStringFromBundle("renamePreferences.dialog.titel", true) + " " + listEntry.getDisplayText());
        assetName = sAssetName;
        initComponents();
        pack();
        keepMinimumSize();
        ComponentHelper.centerWindow(this);
        setResizable(false);
        installDefaultClosingActions();
    }

    /**
     * The BorderLayout is replaced at once by the GridBagLayout that all panes use; an entry type
     * not listed in the switch leaves the content pane empty.
     */
    protected void initComponents()
    {
        contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        contentPane.setLayout(gbl);

        switch (listEntry.getType())
        {
            case RenameDialog.TYPE_TEXT:
                CreateTextPane();
                break;

            case RenameDialog.TYPE_DATE:
                CreateDatePane();
                break;

            case RenameDialog.TYPE_COUNTER:
                CreateCounterPane();
                break;

            case RenameDialog.TYPE_FILENAME:
                CreateFilenamePane();
                break;

            case RenameDialog.TYPE_SEPERATOR:
                CreateSeperatorPane();
                break;

            case RenameDialog.TYPE_EXTENSION:
                CreateExtensionPane();
                break;

            case RenameDialog.TYPE_FIELD_VALUE:
                CreateFieldValuePane();
                break;
        }
    }

    /**
     * Label at column 0 and a 30-column text field at column 1 on row 0; the buttons go on row 1
     * spanning both columns. A stored value is cast to String, so a text entry must hold a String
     * or null.
     */
    private void CreateTextPane()
    {
        JLabel labelText = new JLabel(bundle.getStringFromBundle("label.text", true));
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, labelText, gbl, gbc,
            new Insets(5, 5, 0, 0), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);

        textFieldText = new JTextField(30);
        if (listEntry.getValue() != null)
        {
            textFieldText.setText((String) listEntry.getValue());
        }
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, textFieldText, gbl, gbc,
            new Insets(5, 5, 0, 5), 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);

        CreateOKCancelButtons(0, 1, 2, 1);
    }

    private void CreateSeperatorPane()
    {
        JLabel labelText = new JLabel(bundle.getStringFromBundle("label.seperator", true));
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, labelText, gbl, gbc,
            new Insets(5, 5, 0, 0), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);

        // The only separators offered; the combo box is not editable, so the chosen value is
        // always one of these six.
        String[] values = new String[]{"_", "-", " ", ".", "*", "#"};
        comboBoxSeperator = new JComboBox(values);
        // A stored separator is selected only if it is in the list, e.g. "-" gives index 1; any
        // other value leaves the combo on its first item, "_".
        if (listEntry.getValue() != null)
        {
            String sel = ((String) listEntry.getValue());
            int idx = Arrays.asList(values).indexOf(sel);
            if (idx != -1)
            {
                comboBoxSeperator.setSelectedIndex(idx);
            }
        }
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, comboBoxSeperator, gbl, gbc,
            new Insets(5, 5, 0, 5), 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);

        CreateOKCancelButtons(0, 1, 2, 1);
    }

    private void CreateExtensionPane()
    {
        // The label shows the asset's current extension, e.g. "photo.jpg" shows 'jpg' and a name
        // without a dot shows ''.
        radioButtonKeepExtension = new JRadioButton(bundle.getStringFromBundle("label.useCurrentExtension", true) + " '" + getExtension(assetName) + "'");
        radioButtonKeepExtension.setActionCommand(CMD_KEEP_EXTENSION);
        radioButtonKeepExtension.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                RadioButtons(event);
            }
        });

        radioButtonNewExtension = new JRadioButton(bundle.getStringFromBundle("label.newExtension", true) + "  .");
        radioButtonNewExtension.setActionCommand(CMD_NEW_EXTENSION);
        radioButtonNewExtension.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                RadioButtons(event);
            }
        });

        textFieldExtension = new JTextField(4);

        // The defaults follow the asset: with an extension, keep is selected and the text field is
        // disabled; without one, keep is disabled and new is selected with the field enabled.
        if (getExtension(assetName).length() != 0)
        {
            radioButtonKeepExtension.setSelected(true);
            radioButtonNewExtension.setSelected(false);
            textFieldExtension.setEnabled(false);
        }
        else
        {
            radioButtonKeepExtension.setEnabled(false);
            radioButtonKeepExtension.setSelected(false);
            radioButtonNewExtension.setSelected(true);
            textFieldExtension.setEnabled(true);
        }

        // put textexentionfield and label in a horizontal box
        final JPanel extensionPanel = new JPanel();
        extensionPanel.setLayout(new BoxLayout(extensionPanel, BoxLayout.X_AXIS));
        extensionPanel.add(radioButtonNewExtension);
        // A 0-wide rigid area adds no horizontal gap in an X_AXIS box, so the text field sits
        // directly after the radio button's trailing dot.
        extensionPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        extensionPanel.add(textFieldExtension);

        // add to pane
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, radioButtonKeepExtension, gbl, gbc,
            new Insets(5, 5, 0, 5), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, extensionPanel, gbl, gbc,
            new Insets(0, 5, 0, 5), 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);

        // Grouping makes the two choices exclusive, so selecting one below clears the other.
        ButtonGroup group = new ButtonGroup();
        group.add(radioButtonKeepExtension);
        group.add(radioButtonNewExtension);

        // A stored value overrides the defaults above; the stored extension text is restored even
        // when keep is chosen, so switching back to new shows it.
        if (listEntry.getValue() != null)
        {
            RenameDialog.ExtensionValue extensionValue = (RenameDialog.ExtensionValue) listEntry.getValue();
            boolean useExtension = extensionValue.isUseExistingExtension();
            String extension = extensionValue.getExtension();
            if (useExtension)
            {
                radioButtonKeepExtension.setSelected(true);
            }
            else
            {
                radioButtonNewExtension.setSelected(true);
                textFieldExtension.setEnabled(true);
            }
            textFieldExtension.setText(extension);
        }

        // Buttons go on row 3 in column 0, below the two extension rows.
        CreateOKCancelButtons(0, 3, 1, 1);
    }

    private void CreateFieldValuePane()
    {
        // The candidate fields come from every catalog that holds the currently selected records,
        // not only the catalog of this asset.
        RecordCollection recordCollection = Application.getInstance().getCurrentRecordCollection().getSelectedRecords();
        MultiCatalogCollection multiCatalogCollection = recordCollection.getMultiCatalogCollection();
        int counter = multiCatalogCollection.getCatalogIDs().length;
        // fields sorted by name, ignoring case
        Set fieldsByName = new TreeSet(new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                FieldDefinition fieldDefinition1 = (FieldDefinition) o1;
                FieldDefinition fieldDefinition2 = (FieldDefinition) o2;
                return (fieldDefinition1.getName(CUMULUS_LANGUAGE_ID).toLowerCase().compareTo(fieldDefinition2.getName(CUMULUS_LANGUAGE_ID).toLowerCase()));
            }
        });
        // for each catalog
        for (int i = 0; i < counter; i++)
        {
            Catalog catalog = multiCatalogCollection.getCatalog(i);
            Layout recLayout = catalog.getRecordLayout();
            FieldDefinitions fieldDefinitions = recLayout.getFieldDefinitions();
            int fieldCounter = fieldDefinitions.countFieldDefinitions();
            // for each field
            for (int j = 0; j < fieldCounter; j++)
            {
                FieldDefinition fieldDefinition = (FieldDefinition) fieldDefinitions.getFieldDefinition(j);
                // is it a supported datatype?
                switch (fieldDefinition.getFieldType())
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 9:
                        fieldsByName.add(fieldDefinition);
                        break;
                    default:
                        break;
                }
            }
        }

        // Copied to a list so indexOf gives the combo index of a restored definition; the combo
        // shows the sorted order.
        List listOfFields = new ArrayList(fieldsByName);

        fieldChooser = new JComboBox(listOfFields.toArray());

        fieldChooser.setRenderer(new FieldDefinitionCellRenderer(this));

        // indexOf relies on FieldDefinition's equals; if the stored definition is not in the list,
        // the combo stays on its first item.
        if (listEntry.getValue() != null)
        {
            RenameDialog.FieldValue fieldValue = (RenameDialog.FieldValue) listEntry.getValue();
            FieldDefinition definition = fieldValue.getFieldDefinition();
            if (definition != null)
            {
                int idx = listOfFields.indexOf(definition);
                if (idx != -1)
                {
                    fieldChooser.setSelectedIndex(idx);
                }
            }
        }

        final JPanel fieldValuePanel = new JPanel();
        fieldValuePanel.setLayout(new BoxLayout(fieldValuePanel, BoxLayout.X_AXIS));
        fieldValuePanel.add(fieldChooser);

        // The same four format buttons as the date pane; grouping keeps exactly one selected, and
        // radioButtonDate1 starts selected.
        final JPanel panel = createPreDefinedDateFormatsPanel();
        final ButtonGroup bGroup = new ButtonGroup();
        bGroup.add(radioButtonDate1);
        bGroup.add(radioButtonDate2);
        bGroup.add(radioButtonDate3);
        bGroup.add(radioButtonDate4);

        // A stored format that matches none of the four strings leaves the default YYYY-MM-DD
        // choice selected.
        if (listEntry.getValue() != null)
        {
            RenameDialog.FieldValue fieldValue = (RenameDialog.FieldValue) listEntry.getValue();
            String format = fieldValue.getFormat();
            if ("yyyy-MM-dd".equals(format))
            {
                radioButtonDate1.setSelected(true);
            }
            else
            {
                if ("yyyy.MM.dd".equals(format))
                {
                    radioButtonDate2.setSelected(true);
                }
                else
                {
                    if ("dd-MM-yyyy".equals(format))
                    {
                        radioButtonDate3.setSelected(true);
                    }
                    else
                    {
                        if ("dd.MM.yyyy".equals(format))
                        {
                            radioButtonDate4.setSelected(true);
                        }

                    }
                }
            }
        }

        // date formats only apply to date fields (type 4)
        fieldChooser.addItemListener(new ItemListener()
        {
            // Runs on both deselect and select events, and each time reads the current selection,
            // so the buttons end up matching the newly chosen field.
            public void itemStateChanged(ItemEvent e)
            {
                boolean b = ((FieldDefinition) fieldChooser.getSelectedItem()).getFieldType() == 4;
                radioButtonDate1.setEnabled(b);
                radioButtonDate2.setEnabled(b);
                radioButtonDate3.setEnabled(b);
                radioButtonDate4.setEnabled(b);
            }
        });

        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, fieldValuePanel, gbl, gbc,
            new Insets(5, 5, 0, 5), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);

        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, panel, gbl, gbc,
            new Insets(5, 5, 0, 5), 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);

        CreateOKCancelButtons(0, 2, 1, 1);
        // Sets the initial enabled state, because the listener fires only on later changes. The
        // size check matters: with no fields the combo has no selected item, and the cast result
        // would be null.
        if (fieldsByName.size() > 0)
        {
            boolean b = ((FieldDefinition) fieldChooser.getSelectedItem()).getFieldType() == 4;
            radioButtonDate1.setEnabled(b);
            radioButtonDate2.setEnabled(b);
            radioButtonDate3.setEnabled(b);
            radioButtonDate4.setEnabled(b);
        }
    }

    /**
     * The format panel is added to row 0 inside createDatePanel; the date-source panel it returns
     * goes on row 1 and the buttons on row 2.
     */
    private void CreateDatePane()
    {
        JPanel panel = createDatePanel();

        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, panel, gbl, gbc,
            new Insets(5, 5, 0, 5), 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);

        CreateOKCancelButtons(0, 2, 1, 1);
    }

    /**
     * Builds both date panels but places only the format panel itself; the caller must add the
     * returned date-source panel.
     */
    private JPanel createDatePanel()
    {
        // The local variable is reused: this first panel is added to the grid here, and then a new
        // panel for the date source replaces it as the return value.
        JPanel panel = createPreDefinedDateFormatsPanel();
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, panel, gbl, gbc,
            new Insets(5, 5, 0, 5), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0);

        final ButtonGroup bGroup = new ButtonGroup();
        bGroup.add(radioButtonDate1);
        bGroup.add(radioButtonDate2);
        bGroup.add(radioButtonDate3);
        bGroup.add(radioButtonDate4);

        // Restores the format choice before the custom date text is built below, since that text
        // is formatted with the selected format.
        if (listEntry.getValue() != null)
        {
            RenameDialog.DateValue dateValue = (RenameDialog.DateValue) listEntry.getValue();
            String format = dateValue.getFormat();
            if ("yyyy-MM-dd".equals(format))
            {
                radioButtonDate1.setSelected(true);
            }
            else
            {
                if ("yyyy.MM.dd".equals(format))
                {
                    radioButtonDate2.setSelected(true);
                }
                else
                {
                    if ("dd-MM-yyyy".equals(format))
                    {
                        radioButtonDate3.setSelected(true);
                    }
                    else
                    {
                        if ("dd.MM.yyyy".equals(format))
                        {
                            radioButtonDate4.setSelected(true);
                        }

                    }
                }
            }
        }

        // The date-source panel: today, record creation date, record modification date, or a
        // custom date chosen with the chooser button.
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(bundle.getStringFromBundle("label.date", false)));
        radioButtonDateToday = new JRadioButton(bundle.getStringFromBundle("label.today", true));
        radioButtonDateToday.setAlignmentY(JRadioButton.TOP_ALIGNMENT);
        // Today is the default source; a restored value may select another button, and the group
        // clears this one.
        radioButtonDateToday.setSelected(true);
        radioButtonDateToday.setActionCommand(CMD_OTHER_DATE);
        radioButtonDateToday.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                RadioButtons(event);
            }
        });

        radioButtonDateRecCreateDate = new JRadioButton(bundle.getStringFromBundle("label.recordCreationDate", true));
        radioButtonDateRecCreateDate.setAlignmentX(JRadioButton.LEFT_ALIGNMENT);
        radioButtonDateRecCreateDate.setActionCommand(CMD_OTHER_DATE);
        radioButtonDateRecCreateDate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                RadioButtons(event);
            }
        });

        radioButtonDateRecModDate = new JRadioButton(bundle.getStringFromBundle("label.recordModificationDate", true));
        radioButtonDateRecModDate.setAlignmentX(JRadioButton.LEFT_ALIGNMENT);
        radioButtonDateRecModDate.setActionCommand(CMD_OTHER_DATE);
        radioButtonDateRecModDate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                RadioButtons(event);
            }
        });

        // Custom Date
        radioButtonDateCustomDate = new JRadioButton(bundle.getStringFromBundle("label.customDate", true));
        radioButtonDateCustomDate.setAlignmentX(JRadioButton.LEFT_ALIGNMENT);
        radioButtonDateCustomDate.setActionCommand(CMD_CUSTOM_DATE);
        radioButtonDateCustomDate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                RadioButtons(event);
            }
        });

        final JPanel radioButtonPanel2 = new JPanel();
        radioButtonPanel2.setLayout(new BoxLayout(radioButtonPanel2, BoxLayout.Y_AXIS));
        radioButtonPanel2.add(radioButtonDateToday);
        radioButtonPanel2.add(radioButtonDateRecCreateDate);
        radioButtonPanel2.add(radioButtonDateRecModDate);
        radioButtonPanel2.add(radioButtonDateCustomDate);

        final ButtonGroup bGroup1 = new ButtonGroup();
        bGroup1.add(radioButtonDateToday);
        bGroup1.add(radioButtonDateRecCreateDate);
        bGroup1.add(radioButtonDateRecModDate);
        bGroup1.add(radioButtonDateCustomDate);

        if (listEntry.getValue() != null)
        {
            RenameDialog.DateValue dateValue = (RenameDialog.DateValue) listEntry.getValue();
            // Any stored radio value other than the three listed cases, including today, selects
            // today.
            switch (dateValue.getRadioDate())
            {
                case RenameDialog.DateValue.RADIO_RECMODIFICATIONDATE:
                    radioButtonDateRecModDate.setSelected(true);
                    break;

                case RenameDialog.DateValue.RADIO_RECCREATIONDATE:
                    radioButtonDateRecCreateDate.setSelected(true);
                    break;

                case RenameDialog.DateValue.RADIO_CUSTOMDATE:
                    radioButtonDateCustomDate.setSelected(true);
                    break;

                default:
                    radioButtonDateToday.setSelected(true);
                    break;
            }
        }

        // Stays disabled, so the text can only come from a restored date or from the chooser;
        // processOk treats empty text with a custom date as incomplete.
        textFieldDate = new JTextField(10);
        textFieldDate.setEnabled(false);

        // Shows a restored custom date in the restored format, e.g. with DD.MM.YYYY selected the
        // date is written day, month, year separated by dots.
        if (listEntry.getValue() != null)
        {
            RenameDialog.DateValue dateValue = (RenameDialog.DateValue) listEntry.getValue();
            Date date = dateValue.getCustomDate();
            if (date != null)
            {
                selectedDate = date;
                String format = "";
                if (radioButtonDate1.isSelected()) format = "yyyy-MM-dd";
                if (radioButtonDate2.isSelected()) format = "yyyy.MM.dd";
                if (radioButtonDate3.isSelected()) format = "dd-MM-yyyy";
                if (radioButtonDate4.isSelected()) format = "dd.MM.yyyy";

                SimpleDateFormat sdf = new SimpleDateFormat(format);
                textFieldDate.setText(sdf.format(selectedDate));
            }
        }

        buttonDate = new JButton("...");
        // Fixed at 20 by 20 pixels in all three size hints, so the BoxLayout neither stretches nor
        // shrinks the "..." button.
        buttonDate.setMinimumSize(new Dimension(20, 20));
        buttonDate.setPreferredSize(new Dimension(20, 20));
        buttonDate.setMaximumSize(new Dimension(20, 20));
        // Usable while the custom date is selected, a restored one included.
        buttonDate.setEnabled(radioButtonDateCustomDate.isSelected());
        buttonDate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // The chooser always opens at the current date, not at the date already selected.
                final DateChooser dateChooser = new DateChooser(RenamePropertiesDialog.this,
                    bundle.getStringFromBundle("datechooser.dialog.title", true),
                    bundle.getStringFromBundle("datechooser.ok", true),
                    bundle.getStringFromBundle("datechooser.cancel", true),
                    new Date());
                dateChooser.showDialog();
                // Returns focus to this dialog's root pane after the chooser closes.
                getRootPane().grabFocus();
                // Only a chooser closed with OK changes selectedDate and the text; cancelling
                // keeps the previous date. The text uses the format selected at that moment.
                if (dateChooser.isDoneWithOk())
                {
                    selectedDate = dateChooser.getSelectedDate();

                    String format = "";
                    if (radioButtonDate1.isSelected()) format = "yyyy-MM-dd";
                    if (radioButtonDate2.isSelected()) format = "yyyy.MM.dd";
                    if (radioButtonDate3.isSelected()) format = "dd-MM-yyyy";
                    if (radioButtonDate4.isSelected()) format = "dd.MM.yyyy";

                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    textFieldDate.setText(sdf.format(selectedDate));
                }
            }
        });

        // Indents the date field 25 pixels so it lines up under the radio button labels, with glue
        // absorbing the remaining width.
        final JPanel datePanel = new JPanel();
        datePanel.setLayout(new BoxLayout(datePanel, BoxLayout.X_AXIS));
        datePanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        datePanel.add(Box.createRigidArea(new Dimension(25, 0)));
        datePanel.add(textFieldDate);
        datePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        datePanel.add(buttonDate);
        datePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        datePanel.add(Box.createHorizontalGlue());

        radioButtonPanel2.add(datePanel);

        panel.add(radioButtonPanel2, BorderLayout.WEST);

        return panel;
    }

    /**
     * Creates four new format buttons on each call and assigns them to the fields, so callers must
     * group them after calling. It lays them out in a 2 by 2 grid with the YYYY formats on the
     * first row.
     */
    private JPanel createPreDefinedDateFormatsPanel()
    {
        final JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(bundle.getStringFromBundle("label.format", false)));

        radioButtonDate1 = new JRadioButton("YYYY-MM-DD");
        radioButtonDate1.setSelected(true);
        radioButtonDate2 = new JRadioButton("YYYY.MM.DD");
        radioButtonDate3 = new JRadioButton("DD-MM-YYYY");
        radioButtonDate4 = new JRadioButton("DD.MM.YYYY");

        final JPanel radioButtonPanel = new JPanel();
        radioButtonPanel.setLayout(new GridLayout(2, 2));
        radioButtonPanel.add(radioButtonDate1);
        radioButtonPanel.add(radioButtonDate2);

        radioButtonPanel.add(radioButtonDate3);
        radioButtonPanel.add(radioButtonDate4);

        panel.add(radioButtonPanel, BorderLayout.NORTH);
        return panel;
    }

    private void CreateCounterPane()
    {
        // Incremented after each placed row, so the buttons land on row 4 below the four counter
        // rows.
        int row = 0;

        final JLabel labelText = new JLabel(bundle.getStringFromBundle("label.start", true));
        // Editable presets; the custom editor lets the user type other start values as well.
        comboBoxCounterStart = new JComboBox(new String[]{"1", "10", "100", "1000", "10000", "100000"});
        comboBoxCounterStart.setEditable(true);
        comboBoxCounterStart.setEditor(new EditableComboBoxEditor(this));
        final JPanel counterStartPanel = new JPanel();
        counterStartPanel.setLayout(new BoxLayout(counterStartPanel, BoxLayout.X_AXIS));
        counterStartPanel.add(labelText);
        counterStartPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        counterStartPanel.add(comboBoxCounterStart);
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, counterStartPanel, gbl, gbc,
            new Insets(5, 5, 0, 5), 0, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);

        final JLabel labelTextInterval = new JLabel(bundle.getStringFromBundle("label.interval", true));
        comboBoxCounterInterval = new JComboBox(new String[]{"1", "2"});
        comboBoxCounterInterval.setEditable(true);
        comboBoxCounterInterval.setEditor(new EditableComboBoxEditor(this));
        final JPanel counterIntervalPanel = new JPanel();
        counterIntervalPanel.setLayout(new BoxLayout(counterIntervalPanel, BoxLayout.X_AXIS));
        counterIntervalPanel.add(labelTextInterval);
        counterIntervalPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        counterIntervalPanel.add(comboBoxCounterInterval);
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, counterIntervalPanel, gbl, gbc,
            new Insets(5, 5, 0, 5), 0, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);

        // Toggling the box enables or disables the number-of-zeros field through CheckBoxCounter.
        checkBoxCounterLeadingZero = new JCheckBox(bundle.getStringFromBundle("label.leadingZeros", true));
        checkBoxCounterLeadingZero.setSelected(false);
        checkBoxCounterLeadingZero.setActionCommand(CMD_COUNTER);
        checkBoxCounterLeadingZero.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                CheckBoxCounter(event);
            }
        });
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, checkBoxCounterLeadingZero, gbl, gbc,
            new Insets(5, 5, 0, 5), 0, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);

        JLabel labelNumber = new JLabel(bundle.getStringFromBundle("label.number", true));
        // Disabled until the leading-zeros box is ticked, matching the unticked default above.
        textFieldCounterNumber = new NumbersOnlyTextField(1, 3);
        textFieldCounterNumber.setEnabled(false);
        final JPanel counterZeroPanel = new JPanel();
        counterZeroPanel.setLayout(new BoxLayout(counterZeroPanel, BoxLayout.X_AXIS));
        counterZeroPanel.add(labelNumber);
        counterZeroPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        counterZeroPanel.add(textFieldCounterNumber);
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, counterZeroPanel, gbl, gbc,
            new Insets(0, 30, 0, 5), 0, row++, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);

        if (listEntry.getValue() != null)
        {
            RenameDialog.CounterValue counterValue = (RenameDialog.CounterValue) listEntry.getValue();
            int nz = counterValue.getNumberZeros();
            int start = counterValue.getStart();
            int interval = counterValue.getInterval();
            boolean useLeadingZeros = counterValue.isUseLeadingZeros();

            // An editable combo accepts a selected item that is not in its list, so a stored start
            // such as 5 appears as typed text.
            comboBoxCounterStart.setSelectedItem(String.valueOf(start));
            comboBoxCounterInterval.setSelectedItem(String.valueOf(interval));
            checkBoxCounterLeadingZero.setSelected(useLeadingZeros);
            textFieldCounterNumber.setText(String.valueOf(nz));
            // Brings the number field's enabled state in line with the restored checkbox, since
            // setSelected does not fire the action listener.
            textFieldCounterNumber.setEnabled(checkBoxCounterLeadingZero.isSelected());
        }
        CreateOKCancelButtons(0, row++, 1, 1);
    }

    private void CreateFilenamePane()
    {
        JLabel label = new JLabel(bundle.getStringFromBundle("label.nameWOExtension", true));

        // to remove the extension of the filename
        int lastDotOfName = assetName.lastIndexOf(".");
        String name = assetName.substring(0, lastDotOfName > -1 ? lastDotOfName : assetName.length());
        JLabel labelName = new JLabel(name);
        labelName.setFont(labelName.getFont().deriveFont(Font.ITALIC));
        JPanel fileNamePanel = new JPanel();
        fileNamePanel.setLayout(new BoxLayout(fileNamePanel, BoxLayout.X_AXIS));
        fileNamePanel.add(label);
        fileNamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        fileNamePanel.add(labelName);

        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, fileNamePanel, gbl, gbc,
            new Insets(5, 5, 0, 5), 0, 0, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);

        label = new JLabel(bundle.getStringFromBundle("label.startPosition", true));
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, label, gbl, gbc,
            new Insets(5, 5, 0, 0), 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);

        label = new JLabel(bundle.getStringFromBundle("label.length", true));
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, label, gbl, gbc,
            new Insets(5, 5, 0, 0), 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);

        textFieldFileNameStart = new NumbersOnlyTextField(1, 3);
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, textFieldFileNameStart, gbl, gbc,
            new Insets(5, 5, 0, 5), 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);

        // The length field's first argument is the full length of the name without its extension,
        // e.g. 11 for "photo.final"; the start field uses 1.
        textFieldFileNameLength = new NumbersOnlyTextField(name.length(), 3);
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, textFieldFileNameLength, gbl, gbc,
            new Insets(5, 5, 0, 5), 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);

        // A stored value overwrites both numbers with the saved start and length.
        if (listEntry.getValue() != null)
        {
            RenameDialog.FileNameValue fileNameValue = (RenameDialog.FileNameValue) listEntry.getValue();
            int start = fileNameValue.getStart();
            int length = fileNameValue.getLength();
            textFieldFileNameStart.setText(String.valueOf(start));
            textFieldFileNameLength.setText(String.valueOf(length));
        }
        // Row 3, spanning both columns under the start and length rows.
        CreateOKCancelButtons(0, 3, 2, 1);
    }

    /**
     * Places the buttons at the given grid column and row, spanning the given width and height.
     * For example, (0, 1, 2, 1) puts the buttons on row 1 across two columns.
     */
    private void CreateOKCancelButtons(int gridX, int gridY, int gridWidth, int gridHeight)
    {

        // The buttons are built from the dialog's enter and escape actions; making OK the root
        // pane's default button lets Enter trigger it from any field.
        JButton buttonOK = new JButton(EXECUTE_ENTER_ACTION);
        buttonOK.setText(bundle.getStringFromBundle("cmd.ok", true));
        getRootPane().setDefaultButton(buttonOK);
        JButton buttonCancel = new JButton(EXECUTE_ESCAPE_ACTION);
        buttonCancel.setText(bundle.getStringFromBundle("cmd.cancel", true));

        JPanel buttonPanel = ComponentHelper.createButtonGroup(new JButton[]{buttonOK, buttonCancel});
        LayoutHelper.setGridBagConstraintsAndAdd(contentPane, buttonPanel, gbl, gbc,
            new Insets(5, 5, 5, 5), gridX, gridY, gridWidth, gridHeight, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0);
    }

    /**
     * Accepts an ActionEvent, whose command is read, or any other object, whose toString is used;
     * null gives no command and changes nothing.
     */
    private void RadioButtons(Object actionCommand)
    {
        String cmd = null;
        // from where did i get the message?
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

        // The extension commands never reach buttonDate, which matters because buttonDate is null
        // outside the date pane.
        if (cmd == CMD_KEEP_EXTENSION)
        {
            textFieldExtension.setEnabled(false);
        }
        if (cmd == CMD_NEW_EXTENSION)
        {
            textFieldExtension.setEnabled(true);
        }
        // Only the custom-date command enables the chooser button; the three other date sources
        // disable it, and any other command leaves it alone.
        if (cmd == CMD_CUSTOM_DATE)
        {
            buttonDate.setEnabled(true);
        }
        else
        {
            if (cmd == CMD_OTHER_DATE)
            {
                buttonDate.setEnabled(false);
            }
        }
    }

    /**
     * Mirrors the checkbox state onto the number field, but only for the counter command; other
     * commands are ignored.
     */
    private void CheckBoxCounter(Object actionCommand)
    {
        String cmd = null;
        // from where did i get the message?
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

        if (cmd == CMD_COUNTER)
        {
            if (checkBoxCounterLeadingZero.isSelected())
            {
                textFieldCounterNumber.setEnabled(true);
            }
            else
            {
                textFieldCounterNumber.setEnabled(false);
            }
        }
    }

    /**
     * Writes a new value into listEntry only when input is complete, and returns false otherwise,
     * leaving the entry's old value in place. Each case reads only the widgets its own pane
     * created.
     */
    protected boolean processOk()
    {
        boolean result = true;

        switch (listEntry.getType())
        {
            // Empty text is rejected; any non-empty string, spaces included, is stored as is.
            case RenameDialog.TYPE_TEXT:
                String s = textFieldText.getText();
                if (s.length() != 0)
                    listEntry.setValue(s);
                else
                    result = false;
                break;

            case RenameDialog.TYPE_DATE:
                // With a custom date the text is non-empty only after a restore or a chooser OK,
                // so this check requires that a date has been picked.
                s = textFieldDate.getText();
                // if empty and date then error
                if (s.length() == 0 && radioButtonDateCustomDate.isSelected())
                    result = false;
                else
                {
                    RenameDialog.DateValue value = new RenameDialog.DateValue();
                    // Exactly one format button is selected because of the button group, so
                    // exactly one format is stored.
                    if (radioButtonDate1.isSelected()) value.setFormat("yyyy-MM-dd");
                    if (radioButtonDate2.isSelected()) value.setFormat("yyyy.MM.dd");
                    if (radioButtonDate3.isSelected()) value.setFormat("dd-MM-yyyy");
                    if (radioButtonDate4.isSelected()) value.setFormat("dd.MM.yyyy");

                    if (radioButtonDateToday.isSelected()) value.setRadioDate(RenameDialog.DateValue.RADIO_TODAY);
                    if (radioButtonDateRecModDate.isSelected()) value.setRadioDate(RenameDialog.DateValue.RADIO_RECMODIFICATIONDATE);
                    if (radioButtonDateRecCreateDate.isSelected()) value.setRadioDate(RenameDialog.DateValue.RADIO_RECCREATIONDATE);
                    // The custom date is stored only for this source; the other sources store no
                    // date.
                    if (radioButtonDateCustomDate.isSelected())
                    {
                        value.setRadioDate(RenameDialog.DateValue.RADIO_CUSTOMDATE);
                        value.setCustomDate(selectedDate);
                    }
                    listEntry.setValue(value);
                }
                break;

            case RenameDialog.TYPE_COUNTER:
                // Start and interval are required; the number of zeros is required only when
                // leading zeros are ticked, e.g. an empty zeros field with the box unticked is
                // accepted.
                String s1 = (String) comboBoxCounterStart.getSelectedItem();
                String sI = (String) comboBoxCounterInterval.getSelectedItem();
                String s2 = textFieldCounterNumber.getText();
                // start or interval empty, or leading zeros without a number
                if (s1.length() == 0 || sI.length() == 0 || (s2.length() == 0 && checkBoxCounterLeadingZero.isSelected()))
                    result = false;
                else
                {
                    RenameDialog.CounterValue value = new RenameDialog.CounterValue();
                    // Parsed with Integer.parseInt, so the combo text must be a plain decimal int.
                    value.setStart(Integer.parseInt(s1));
                    value.setInterval(Integer.parseInt(sI));
                    value.setUseLeadingZeros(checkBoxCounterLeadingZero.isSelected());
                    // The zeros count is stored only with leading zeros on; otherwise the
                    // CounterValue keeps its own default.
                    if (value.isUseLeadingZeros())
                    {
                        value.setNumberZeros(Integer.parseInt(s2));
                    }
                    listEntry.setValue(value);
                }
                break;

            case RenameDialog.TYPE_FILENAME:
                s1 = textFieldFileNameStart.getText();
                s2 = textFieldFileNameLength.getText();
                // Both fields must be non-empty; their numbers are stored without checking them
                // against the name's length.
                if (s1.length() == 0 || s2.length() == 0)
                    result = false;
                else
                {
                    RenameDialog.FileNameValue value = new RenameDialog.FileNameValue();
                    value.setStart(Integer.parseInt(s1));
                    value.setLength(Integer.parseInt(s2));
                    listEntry.setValue(value);
                }
                break;

            case RenameDialog.TYPE_SEPERATOR:
                s = (String) comboBoxSeperator.getSelectedItem();
                if (s.length() != 0)
                    listEntry.setValue(s);
                else
                    result = false;
                break;

            case RenameDialog.TYPE_EXTENSION:
                s = textFieldExtension.getText();
                // if empty and radio is set to new extension then error
                if (s.length() == 0 && radioButtonNewExtension.isSelected())
                    result = false;
                else
                {
                    RenameDialog.ExtensionValue value = new RenameDialog.ExtensionValue();
                    // Keeping the extension stores no extension text; a new extension stores the
                    // typed text, without a leading dot.
                    if (radioButtonKeepExtension.isSelected())
                        value.setUseExistingExtension(true);
                    else
                    {
                        value.setUseExistingExtension(false);
                        value.setExtension(s);
                    }
                    listEntry.setValue(value);
                }
                break;

            case RenameDialog.TYPE_FIELD_VALUE:

                // With an empty field list the combo has no selected item, so this is null.
                FieldDefinition fieldDef = (FieldDefinition) fieldChooser.getSelectedItem();
                // With no field to choose from, nothing is selected.
                if (fieldDef == null)
                {
                    result = false;
                    break;
                }
                RenameDialog.FieldValue value = new RenameDialog.FieldValue();
                value.setFieldDefinition(fieldDef);
                // Stored before the date format is set; that still works because the entry holds
                // this same object, which the lines below change.
                listEntry.setValue(value);
                // date field
                if (fieldDef.getFieldType() == 4)
                {
                    if (radioButtonDate1.isSelected()) value.setDateFormat("yyyy-MM-dd");
                    if (radioButtonDate2.isSelected()) value.setDateFormat("yyyy.MM.dd");
                    if (radioButtonDate3.isSelected()) value.setDateFormat("dd-MM-yyyy");
                    if (radioButtonDate4.isSelected()) value.setDateFormat("dd.MM.yyyy");

                }
                break;
        }

        return result;
    }

    /**
     * Returns the text after the last dot, e.g. "photo.jpg" gives "jpg"; a name with no dot, or
     * ending in a dot, gives an empty string.
     */
    public static String getExtension(String name)
    {
        String sRet = "";
        if (!(name.lastIndexOf(".") <= -1 || name.lastIndexOf(".") == name.length() + 1))
        {
            sRet = name.substring(name.lastIndexOf(".") + 1);
        }
        return sRet;
    }

    /**
     * Swaps the text field that BasicComboBoxEditor uses for a NumbersOnlyTextField without a
     * border, so the counter combos are edited through it.
     */
    static class EditableComboBoxEditor extends BasicComboBoxEditor
    {
        private final RenamePropertiesDialog owner;

        public EditableComboBoxEditor(RenamePropertiesDialog owner)
        {
            this.owner = owner;
            editor = new NumbersOnlyTextField(1, 5);
            editor.setBorder(null);
        }

        /**
         * Forwards key listeners to the replacement text field, so they attach to the component
         * that actually receives typing.
         */
        public void addKeyListener(KeyListener keyListener)
        {
            editor.addKeyListener(keyListener);
        }

        public void removeKeyListener(KeyListener keyListener)

        {
            editor.removeKeyListener(keyListener);
        }


    }

    /**
     * Renders a FieldDefinition by its name in the class's language id instead of by toString; it
     * is one shared label reused for every cell.
     */
    static class FieldDefinitionCellRenderer extends JLabel implements ListCellRenderer
    {
        private final RenamePropertiesDialog owner;

        public FieldDefinitionCellRenderer(RenamePropertiesDialog owner)
        {
            this.owner = owner;
            setBorder(new EmptyBorder(1, 1, 1, 1));
        }

        public Component getListCellRendererComponent(
            JList list,
            Object value, // value to display
            int index, // cell index
            boolean isSelected, // is the cell selected
            boolean cellHasFocus) // the list and the cell have the focus
        {
            FieldDefinition descriptor = (FieldDefinition) value;
            // A null value, as when an empty combo shows its current item, renders as empty text.
            setText(descriptor == null ? "" : descriptor.getName(CUMULUS_LANGUAGE_ID));

            // Copies the list's selection or normal colours on every call, because the label is
            // reused and would otherwise keep the previous cell's colours.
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
            // Opaque so the background colours set above are actually painted.
            setOpaque(true);
            return this;
        }


    }
}
