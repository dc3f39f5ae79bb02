/*
 * Stand-in for the host's UI library, which cannot be had: the base of its dialogs. Enter runs
 * processOk and closes the dialog as done with OK when it agrees; Escape and the window's close
 * button close it without OK.
 */
package com.norridex.common.utils.ui.swing.dialogs;

import com.norridex.common.utils.ui.swing.helper.ComponentHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class AbstractDialog extends JDialog
{
    private boolean doneWithOk = false;

    protected final Action EXECUTE_ENTER_ACTION = new AbstractAction()
    {
        public void actionPerformed(ActionEvent e)
        {
            if (processOk())
            {
                close(true);
            }
        }
    };

    protected final Action EXECUTE_ESCAPE_ACTION = new AbstractAction()
    {
        public void actionPerformed(ActionEvent e)
        {
            close(false);
        }
    };

    public AbstractDialog(Frame owner, boolean modal)
    {
        super(owner, modal);
    }

    public AbstractDialog(Dialog owner, boolean modal)
    {
        super(owner, modal);
    }

    /**
     * Decides whether Enter closes the dialog as done with OK.
     */
    protected boolean processOk()
    {
        return true;
    }

    private void close(boolean ok)
    {
        doneWithOk = ok;
        dispose();
    }

    /**
     * Lays out the dialogs of this library: the content above a row of OK and Cancel, then packs,
     * centres and installs the closing actions.
     */
    protected void layOut(Component content, String okText, String cancelText)
    {
        JButton buttonOk = new JButton(EXECUTE_ENTER_ACTION);
        buttonOk.setText(okText);
        JButton buttonCancel = new JButton(EXECUTE_ESCAPE_ACTION);
        buttonCancel.setText(cancelText);
        getRootPane().setDefaultButton(buttonOk);

        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(ComponentHelper.createButtonGroup(new JButton[]
        { buttonOk, buttonCancel }), BorderLayout.SOUTH);

        pack();
        ComponentHelper.centerWindow(this);
        installDefaultClosingActions();
    }

    public void keepMinimumSize()
    {
        setMinimumSize(getSize());
    }

    public void installDefaultClosingActions()
    {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                EXECUTE_ESCAPE_ACTION.actionPerformed(null);
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        getRootPane().getActionMap().put("escape", EXECUTE_ESCAPE_ACTION);
    }

    public void showDialog()
    {
        setVisible(true);
    }

    public void showDialogAndKeepMinimumSize()
    {
        pack();
        keepMinimumSize();
        ComponentHelper.centerWindow(this);
        showDialog();
    }

    public boolean isDoneWithOk()
    {
        return doneWithOk;
    }
}
