package com.norridex.cumulus.ejp.renamer;

import com.norridex.common.utils.ui.swing.helper.BundleHelper;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Helpers shared by the dialogs of the plug-in.
 */
public class UIHelper
{
    /**
     * Shows the help text of the topic, the bundle text under "help." + topic, in a message dialog.
     */
    public static void showHelp(Component owner, String topic)
    {
        BundleHelper bundleHelper = BundleHelper.getInstance(UIHelper.class.getClassLoader());
        JOptionPane.showMessageDialog(owner, bundleHelper.getStringFromBundle("help." + topic), bundleHelper.getStringFromBundle("cmd.help"),
                JOptionPane.INFORMATION_MESSAGE);
    }
}
