/*
 * Builds a modal dialog with an editable list of names and a check box for the shared store, and
 * reports the trimmed name and the check box state. OK runs the enter action, which asks processOk
 * before closing, so a blank name keeps the dialog open. Callers read getName and isShared once
 * the dialog has closed.
 */
package com.norridex.cumulus.ejp.renamer;

import com.norridex.common.utils.ui.swing.dialogs.AbstractDialog;
import com.norridex.common.utils.ui.swing.helper.BundleHelper;
import com.norridex.common.utils.ui.swing.helper.ComponentHelper;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog that asks for the name of a set. The editable combo box offers the existing names,
 * so that picking one saves over that set, and the check box picks the shared store.
 */
public class InputNameDialog extends AbstractDialog
{
    private final JComboBox comboBoxName;
    private final JCheckBox checkBoxShared;

    public InputNameDialog(Frame owner, String title, String borderTitle, String label, String sharedLabel, String initialName, Collection existingNames)
    {
        super(owner, true);
        setTitle(title);
        // Button texts come from the bundle found through this class's loader.
        BundleHelper bundleHelper = BundleHelper.getInstance(getClass().getClassLoader());

        // existingNames must not be null, since toArray is called on it; its order is the order
        // offered in the list.
        comboBoxName = new JComboBox(existingNames.toArray());
        // Editable so a new name can be typed as well as an existing one picked.
        comboBoxName.setEditable(true);
        // initialName shows in the editor even when it is not among the existing names.
        comboBoxName.setSelectedItem(initialName);

        checkBoxShared = new JCheckBox(sharedLabel);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(borderTitle));
        panel.add(new JLabel(label), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
                0, 0));
        panel.add(comboBoxName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
                5), 0, 0));
        panel.add(checkBoxShared, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                0, 0));

        // Built on the enter action so clicking OK takes the same path as pressing Enter, and as
        // the default button it is pressed by Enter.
        JButton buttonOK = new JButton(EXECUTE_ENTER_ACTION);
        buttonOK.setText(bundleHelper.getStringFromBundle("cmd.ok", true));
        getRootPane().setDefaultButton(buttonOK);
        // The cancel button runs the escape action, the same one that Escape triggers.
        JButton buttonCancel = new JButton(EXECUTE_ESCAPE_ACTION);
        buttonCancel.setText(bundleHelper.getStringFromBundle("cmd.cancel", true));

        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.add(ComponentHelper.createButtonGroup(new JButton[]
        { buttonOK, buttonCancel }), BorderLayout.EAST);

        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        installDefaultClosingActions();
    }

    /**
     * An empty name, or one of spaces only, keeps the dialog open.
     */
    protected boolean processOk()
    {
        return getName().length() != 0;
    }

    /**
     * The typed or chosen name without surrounding spaces.
     */
    public String getName()
    {
        // Reads the editor rather than the selected item, so text that was typed but not yet
        // committed still counts, as when Enter is pressed right after typing.
        Object item = comboBoxName.getEditor().getItem();
        // A null item counts as empty, which processOk then refuses.
        return item == null ? "" : item.toString().trim();
    }

    public boolean isShared()
    {
        return checkBoxShared.isSelected();
    }
}
