/*
 * Mutable outcome that a sync delegate fills in for one request attempt.
 */
package com.drararo.androidforwork.sync;

public class SyncResult {
    public SyncError syncError;
    public String error;
    public String apiResponse;
    public boolean updateRetries;
    public int statusCode;
}
