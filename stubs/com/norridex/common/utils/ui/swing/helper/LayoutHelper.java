/*
 * Stand-in for the host's UI library, which cannot be had: adds a component to a GridBagLayout.
 */
package com.norridex.common.utils.ui.swing.helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class LayoutHelper
{
    public static void setGridBagConstraintsAndAdd(Container container, Component component, GridBagLayout layout, GridBagConstraints constraints,
            Insets insets, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor, double weightx, double weighty)
    {
        constraints.insets = insets;
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.fill = fill;
        constraints.anchor = anchor;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        layout.setConstraints(component, constraints);
        container.add(component);
    }
}
