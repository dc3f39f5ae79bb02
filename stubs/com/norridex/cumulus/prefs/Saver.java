/*
 * Stand-in for the host program, which cannot be had: what writes preferences back; every caller here passes null.
 */
package com.norridex.cumulus.prefs;

public interface Saver
{
}
