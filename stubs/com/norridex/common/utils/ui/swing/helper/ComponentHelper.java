/*
 * Stand-in for the host's UI library, which cannot be had: window and button helpers.
 */
package com.norridex.common.utils.ui.swing.helper;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ComponentHelper
{
    /**
     * Centres the window on the screen.
     */
    public static void centerWindow(Window window)
    {
        window.setLocationRelativeTo(null);
    }

    /**
     * Gives every button the width and height of the largest one.
     */
    public static void equalizeButtonSizes(Container container, JButton[] buttons)
    {
        Dimension max = new Dimension(0, 0);
        for (int i = 0; i < buttons.length; i++)
        {
            Dimension size = buttons[i].getPreferredSize();
            max.width = Math.max(max.width, size.width);
            max.height = Math.max(max.height, size.height);
        }
        for (int i = 0; i < buttons.length; i++)
        {
            buttons[i].setPreferredSize(max);
            buttons[i].setMinimumSize(max);
            buttons[i].setMaximumSize(max);
        }
        container.revalidate();
    }

    /**
     * A panel with the buttons in one row, all of one size.
     */
    public static JPanel createButtonGroup(JButton[] buttons)
    {
        JPanel panel = new JPanel(new GridLayout(1, buttons.length, 5, 0));
        for (int i = 0; i < buttons.length; i++)
        {
            panel.add(buttons[i]);
        }
        return panel;
    }
}
