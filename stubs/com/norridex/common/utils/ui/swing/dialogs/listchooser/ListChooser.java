/*
 * Stand-in for the host's UI library, which cannot be had: a dialog that picks one item of a
 * list.
 */
package com.norridex.common.utils.ui.swing.dialogs.listchooser;

import com.norridex.common.utils.ui.swing.dialogs.AbstractDialog;

import java.awt.Dialog;
import java.util.List;

import javax.swing.BorderFactory;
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

        JScrollPane scrollPane = new JScrollPane(list);
        scrollPane.setBorder(BorderFactory.createTitledBorder(borderTitle));

        layOut(scrollPane, okText, cancelText);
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
