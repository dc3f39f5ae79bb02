/*
 * Stand-in for the host program, which cannot be had: preferences kept in a list pack, whose
 * packs are known by name and position.
 */
package com.norridex.cumulus.prefs;

import com.norridex.cumulus.utils.JPack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListPackManager extends BaseManager
{
    /**
     * One registered pack: its name (null allowed), its position in the list pack and its manager.
     */
    private static class Registration
    {
        String name;
        int pos;
        BaseManager manager;
    }

    private final List registrations = new ArrayList();

    public ListPackManager(JPack coreData, Saver saver)
    {
        super(coreData, saver);
    }

    /**
     * Names match ignoring case, and null matches null.
     */
    private Registration find(String name)
    {
        for (Iterator iterator = registrations.iterator(); iterator.hasNext();)
        {
            Registration registration = (Registration) iterator.next();
            if (name == null ? registration.name == null : name.equalsIgnoreCase(registration.name))
            {
                return registration;
            }
        }
        return null;
    }

    public void register(String name, int pos, BaseManager manager)
    {
        Registration registration = find(name);
        if (registration == null)
        {
            registration = new Registration();
            registrations.add(registration);
        }
        registration.name = name;
        registration.pos = pos;
        registration.manager = manager;
    }

    public BaseManager getBaseManager(String name)
    {
        Registration registration = find(name);
        return registration == null ? null : registration.manager;
    }

    public boolean isRegistered(String name)
    {
        return find(name) != null;
    }

    /**
     * The position of the named pack, or -1 when that name is not registered.
     */
    public int getPos(String name)
    {
        Registration registration = find(name);
        return registration == null ? -1 : registration.pos;
    }

    /**
     * Drops the named pack from the list; the packs after it move down one position.
     */
    public void remove(String name)
    {
        Registration registration = find(name);
        if (registration != null)
        {
            coreData.removePackageAt(registration.pos);
            registrations.remove(registration);
            shift(registration.pos, -1);
        }
    }

    /**
     * Inserts the pack at pos; the packs from there on move up one position.
     */
    public void insert(JPack pack, int pos)
    {
        coreData.insertPackageAt(pack, pos);
        shift(pos, 1);
    }

    private void shift(int from, int by)
    {
        for (Iterator iterator = registrations.iterator(); iterator.hasNext();)
        {
            Registration registration = (Registration) iterator.next();
            if (registration.pos >= from)
            {
                registration.pos += by;
            }
        }
    }

    /**
     * Appends the pack and returns its position.
     */
    public int append(JPack pack)
    {
        coreData.putPackageAt(pack);
        return coreData.countItems() - 1;
    }
}
