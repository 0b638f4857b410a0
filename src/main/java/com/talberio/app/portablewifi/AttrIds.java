package com.talberio.app.portablewifi;

/**
 * Declares no IDs, so any attribute constant used from here will not compile.
 */
public final class AttrIds
{
}
