/*
 * Stand-in for the host's UI library, which cannot be had: hands out log4j loggers.
 */
package com.norridex.common.utils.log;

import org.apache.log4j.Logger;

public class Logging
{
    public static Logger getLogger(Class clazz)
    {
        return Logger.getLogger(clazz);
    }
}
