/*
 * Stand-in for the host program, which cannot be had: packs are the host's keyed data containers.
 */
package com.norridex.cumulus;

public class Pack
{
    /**
     * The type of raw byte data in a pack.
     */
    public static final int PACK_TYPE_BYTE = 1;

    /**
     * Packs the first four characters of the text into an int, the first one in the highest byte.
     */
    public static int buildKey(String key)
    {
        int result = 0;
        for (int i = 0; i < 4; i++)
        {
            result = (result << 8) | (key.charAt(i) & 0xFF);
        }
        return result;
    }
}
