/*
 * Stand-in for the host program, which cannot be had: the registry that keeps the preferences of plug-ins.
 */
package com.norridex.cumulus.modules;

public class RegistryManager
{
    private static final RegistryManager instance = new RegistryManager();

    private final GeneralEJPRegistry generalEJPRegistry = new GeneralEJPRegistry();

    public static RegistryManager getInstance()
    {
        return instance;
    }

    public GeneralEJPRegistry getGeneralEJPRegistry()
    {
        return generalEJPRegistry;
    }
}
