package com.drararo.androidforwork.sync;

/**
 * Where a sync failure came from, or NONE when there was none.
 */
public enum SyncError {

    NONE,

    /**
     * error appeared on server side
     */
    API_ERROR,

    /**
     * error appeared on device side
     */
    APP_ERROR,
}
