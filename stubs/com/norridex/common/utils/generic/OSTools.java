/*
 * Stand-in for the host's UI library, which cannot be had: operating system checks.
 */
package com.norridex.common.utils.generic;

public class OSTools
{
    public static boolean isWin()
    {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
