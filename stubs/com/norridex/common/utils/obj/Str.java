/*
 * Stand-in for the host's UI library, which cannot be had: string helpers.
 */
package com.norridex.common.utils.obj;

public class Str
{
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }
}
