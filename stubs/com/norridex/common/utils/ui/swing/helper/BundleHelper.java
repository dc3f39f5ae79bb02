/*
 * Stand-in for the host's UI library, which cannot be had: reads texts and images named in the
 * bundle.properties that the given class loader finds.
 */
package com.norridex.common.utils.ui.swing.helper;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class BundleHelper
{
    /**
     * The host's language ids in order: the position of the locale's language, English for any
     * other language.
     */
    private static final List LANGUAGES = Arrays.asList(new String[]
    { "en", "de", "fr", "it", "es", "ja" });

    private static final Map instances = new HashMap();

    private final ClassLoader classLoader;
    private final ResourceBundle bundle;

    private BundleHelper(ClassLoader classLoader)
    {
        this.classLoader = classLoader;
        bundle = ResourceBundle.getBundle("bundle", Locale.getDefault(), classLoader);
    }

    public static synchronized BundleHelper getInstance(ClassLoader classLoader)
    {
        BundleHelper helper = (BundleHelper) instances.get(classLoader);
        if (helper == null)
        {
            helper = new BundleHelper(classLoader);
            instances.put(classLoader, helper);
        }
        return helper;
    }

    /**
     * A missing key throws MissingResourceException.
     */
    public String getStringFromBundle(String key)
    {
        return bundle.getString(key);
    }

    /**
     * What the flag changes in the library cannot be read from its callers; this stand-in takes it
     * and returns the text unchanged.
     */
    public String getStringFromBundle(String key, boolean flag)
    {
        return getStringFromBundle(key);
    }

    /**
     * The text with {0}, {1}, ... filled from args by MessageFormat.
     */
    public String getStringFromBundle(String key, boolean flag, Object[] args)
    {
        return MessageFormat.format(getStringFromBundle(key, flag), args);
    }

    /**
     * The image at the resource path that the key's text names, or null when there is none.
     */
    public ImageIcon getImageIconFromBundle(String key)
    {
        URL url = classLoader.getResource(getStringFromBundle(key));
        return url == null ? null : new ImageIcon(url);
    }

    public static int getCumulusLanguageId(Locale locale)
    {
        return Math.max(0, LANGUAGES.indexOf(locale.getLanguage()));
    }
}
