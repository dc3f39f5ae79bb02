/*
 * Stand-in for the host program, which cannot be had: the error that its calls throw.
 */
package com.norridex.cumulus;

public class CumulusException extends RuntimeException
{
    public CumulusException(String message)
    {
        super(message);
    }
}
