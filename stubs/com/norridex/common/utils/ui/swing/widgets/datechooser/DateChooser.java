/*
 * Stand-in for the host's UI library, which cannot be had: a dialog that picks a date with a
 * spinner.
 */
package com.norridex.common.utils.ui.swing.widgets.datechooser;

import com.norridex.common.utils.ui.swing.dialogs.AbstractDialog;

import java.awt.Dialog;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class DateChooser extends AbstractDialog
{
    private final JSpinner spinner;

    public DateChooser(Dialog owner, String title, String okText, String cancelText, Date initial)
    {
        super(owner, true);
        setTitle(title);

        spinner = new JSpinner(new SpinnerDateModel(initial, null, null, Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));

        layOut(spinner, okText, cancelText);
    }

    /**
     * A typed date that does not parse keeps the dialog open.
     */
    protected boolean processOk()
    {
        try
        {
            spinner.commitEdit();
            return true;
        }
        catch (ParseException e)
        {
            return false;
        }
    }

    public Date getSelectedDate()
    {
        return (Date) spinner.getValue();
    }
}
