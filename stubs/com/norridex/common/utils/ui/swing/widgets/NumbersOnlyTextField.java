/*
 * Stand-in for the host's UI library, which cannot be had: a text field that takes digits only.
 */
package com.norridex.common.utils.ui.swing.widgets;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumbersOnlyTextField extends JTextField
{
    public NumbersOnlyTextField(int value, int columns)
    {
        super(new PlainDocument()
        {
            public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
            {
                if (text != null && text.matches("[0-9]*"))
                {
                    super.insertString(offset, text, attributes);
                }
            }
        }, String.valueOf(value), columns);
    }
}
