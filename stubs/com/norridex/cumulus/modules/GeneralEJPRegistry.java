/*
 * Stand-in for the host program, which cannot be had: the plug-ins' preferences, in two stores, shared and
 * the user's, a pack per name, kept in memory for the life of the process. Like a server, it hands
 * out copies and keeps copies.
 */
package com.norridex.cumulus.modules;

import com.norridex.cumulus.CumulusSession;
import com.norridex.cumulus.utils.JPack;

import java.util.HashMap;
import java.util.Map;

public class GeneralEJPRegistry
{
    private final Map shared = new HashMap();
    private final Map user = new HashMap();

    public synchronized JPack getSharedPreferences(CumulusSession session, String name)
    {
        return read(shared, name);
    }

    public synchronized void setSharedPreferences(CumulusSession session, String name, JPack pack)
    {
        shared.put(name, pack.copy());
    }

    public synchronized JPack getPreferencesAsJPack(CumulusSession session, String name)
    {
        return read(user, name);
    }

    public synchronized void setPreferences(CumulusSession session, String name, JPack pack)
    {
        user.put(name, pack.copy());
    }

    /**
     * A copy of the stored pack, or an empty record pack when none is stored.
     */
    private static JPack read(Map store, String name)
    {
        JPack pack = (JPack) store.get(name);
        return pack == null ? JPack.newRecordPack() : pack.copy();
    }
}
