/*
 * Overall sync status: synchronized, waiting for a network, synchronizing, or failed.
 */
package com.drararo.androidforwork.sync;

public enum SyncStatus {SYNCHRONIZED, AWAITING_FOR_NETWORK_CONNECTION, SYNCHRONIZING, ERROR}
