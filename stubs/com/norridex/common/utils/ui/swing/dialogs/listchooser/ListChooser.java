/*
 * Stand-in for the host's UI library, which cannot be had: a dialog that picks one item of a
 * list.
 */
package com.norridex.common.utils.ui.swing.dialogs.listchooser;

import com.norridex.common.utils.ui.swing.dialogs.AbstractDialog;
import com.norridex.common.utils.ui.swing.helper.ComponentHelper;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class ListChooser extends AbstractDialog
{
    private final JList list;

    public ListChooser(Dialog owner, String title, String borderTitle, String okText, String cancelText, List items, int selectedIndex,
            ListCellRenderer renderer)
    {
        super(owner, true);
        setTitle(title);

        list = new JList(items.toArray());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(renderer);
        list.setSelectedIndex(selectedIndex);
        list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2)
                {
                    EXECUTE_ENTER_ACTION.actionPerformed(null);
                }
            }
        });

        JScrollPane scrollPane = new JScrollPane(list);
        scrollPane.setBorder(BorderFactory.createTitledBorder(borderTitle));

        JButton buttonOk = new JButton(EXECUTE_ENTER_ACTION);
        buttonOk.setText(okText);
        JButton buttonCancel = new JButton(EXECUTE_ESCAPE_ACTION);
        buttonCancel.setText(cancelText);
        getRootPane().setDefaultButton(buttonOk);

        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(ComponentHelper.createButtonGroup(new JButton[]
        { buttonOk, buttonCancel }), BorderLayout.SOUTH);

        pack();
        ComponentHelper.centerWindow(this);
        installDefaultClosingActions();
    }

    protected boolean processOk()
    {
        return list.getSelectedIndex() > -1;
    }

    public String getSelection()
    {
        Object value = list.getSelectedValue();
        return value == null ? null : value.toString();
    }
}
