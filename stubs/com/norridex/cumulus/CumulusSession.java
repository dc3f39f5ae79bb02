/*
 * Stand-in for the host program, which cannot be had: a user's connection to the server.
 */
package com.norridex.cumulus;

public class CumulusSession
{
}
