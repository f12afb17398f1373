/*
 * Holds one queued sync job: its numeric type, a Bundle of extras, its state and the outcome of
 * its last attempt, which the sync loop fills in after each failure. Equality and hash use only
 * the type. Two requests of the same type are therefore equal even when their ids and extras
 * differ, and a hash set keeps one per type.
 */
package com.drararo.androidforwork.sync;

import android.os.Bundle;

public class SyncRequest {

    public int id;
    public int syncId;
    public SyncType type;
    public Bundle extras;
    public SyncState state;
    /**
     * Grows by one on each failed attempt whose result leaves updateRetries true.
     */
    public int retryCount;
    public String error;
    public String response;
    public int statusCode;
    /**
     * Seconds since the epoch, set in the sync loop as System.currentTimeMillis() / 1000.
     */
    public long lastAttemptTimestampInSecs;

    public SyncRequest(int syncId, SyncType type, Bundle extras, SyncState state, int retryCount, String error, String response, int statusCode, long lastAttemptTimestampInSecs) {
        this.syncId = syncId;
        this.type = type;
        this.extras = extras;
        this.state = state;
        this.retryCount = retryCount;
        this.error = error;
        this.response = response;
        this.statusCode = statusCode;
        this.lastAttemptTimestampInSecs = lastAttemptTimestampInSecs;
    }

    public SyncRequest() {
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SyncRequest)) {
            return false;
        }

        SyncRequest other = (SyncRequest) obj;
        return other.type == type;
    }

    /**
     * ANY is passed as a filter when loading requests. The sync loop itself sets only the two
     * FAILED values.
     */
    public enum SyncState {PENDING, FAILED_API_ERROR, FAILED_APP_ERROR, ANY}

    public enum SyncType {

        /**
         * The integer codes have gaps (8 to 11, 13 to 17), so lookups go through fromId instead of
         * ordinal().
         */
        RELOAD_REGISTRATION_INFO(1),
        RELOAD_SUPPORT_INFO(2),
        RELOAD_LEGAL_INFO(3),
        RELOAD_SETTINGS(4),
        RELOAD_SYSTEM_SETTINGS(5),
        RELOAD_APPS_RESTRICTIONS(6),
        RELOAD_APPS_CONF(7),
        RELOAD_USER_RESTRICTIONS(8),
        RELOAD_CERTS(11),
        RELOAD_PASSWORD_CONF(12),
        RELOAD_SOFTWARE_UPDATES_CONF(13),
        RELOAD_FRP_CONF(17),
        RELOAD_FIREWALL_CONF(19),
        UPLOAD_APP_INFO(21),
        UPLOAD_DEVICE_INFO(22),
        UPLOAD_GEOLOCATION_REPORTS(25),
        UPLOAD_LOG_ENTRIES(30),
        UPLOAD_GCM_TOKEN(32),
        UPLOAD_FIREWALL_LOG(33),
        ACCOUNTS(34),
        UPLOAD_DEBUG_FILES(36),
        UPLOAD_FIREWALL_LOG_ERROR_ENTRIES(38),
        CHECK_APP_VERSION(39),
        RELOAD_FIREWALL_EXCLUSIONS(40),
        RELOAD_AGREEMENTS(41),
        NONE(10001);


        private final int value;

        SyncType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Does a linear scan over values(). An id with no matching code, such as 9 or 0, returns
         * null instead of throwing.
         */
        public static SyncType fromId(int id) {
            for (SyncType syncType : values()) {
                if (syncType.getValue() == id) {
                    return syncType;
                }
            }
            return null;
        }
    }

    @Override
    public String toString() {
        // Returns the enum name in lower case; for example, RELOAD_SETTINGS gives reload_settings.
        return type.toString().toLowerCase();
    }
}
