package com.talberio.app.wifikingdom.service;

/**
 * The type of the fragment's discovery fields. Nothing hands them on, so it has no methods.
 */
public interface DiscoveryListener {
}
