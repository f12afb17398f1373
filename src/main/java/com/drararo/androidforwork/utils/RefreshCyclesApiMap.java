/*
 * Links each refresh-cycle API value to the kind of sync request that should run for it, through
 * one static lookup table that is filled once when the class loads. Callers read
 * REFRESH_CYCLE_API_MAP to turn an API value into a SyncRequest.SyncType.
 */
package com.drararo.androidforwork.utils;

import com.drararo.androidforwork.models.RestRefreshCycle;
import com.drararo.androidforwork.sync.SyncRequest;

import java.util.HashMap;

/**
 * Holds only static data; the private constructor keeps it from being instantiated.
 */
public final class RefreshCyclesApiMap {
    /**
     * The map is public and mutable, so an entry put here by any caller is seen by every later
     * lookup. Looking up an API value with no entry returns null, so callers must handle a missing
     * sync type.
     */
    public static final HashMap<RestRefreshCycle.Api, SyncRequest.SyncType> REFRESH_CYCLE_API_MAP = new HashMap<>();

    static {
        // An APK update cycle triggers an app version check rather than a reload.
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.APK_UPDATE, SyncRequest.SyncType.CHECK_APP_VERSION);

        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.REGISTRATION_INFO, SyncRequest.SyncType.RELOAD_REGISTRATION_INFO);
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.AGREEMENTS, SyncRequest.SyncType.RELOAD_AGREEMENTS);

        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.SUPPORT_INFO, SyncRequest.SyncType.RELOAD_SUPPORT_INFO);

        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.LEGAL_INFO, SyncRequest.SyncType.RELOAD_LEGAL_INFO);

        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.SETTINGS, SyncRequest.SyncType.RELOAD_SETTINGS);

        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.SYSTEM_SETTINGS, SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS);
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.FRP, SyncRequest.SyncType.RELOAD_FRP_CONF);
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.APPS_RESTRICTIONS, SyncRequest.SyncType.RELOAD_APPS_RESTRICTIONS);
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.APPS, SyncRequest.SyncType.RELOAD_APPS_CONF);
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.USER_RESTRICTIONS, SyncRequest.SyncType.RELOAD_USER_RESTRICTIONS);
        // PROXY shares RELOAD_FIREWALL_CONF with FIREWALL below, so a change in either API leads
        // to the same sync type.
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.PROXY, SyncRequest.SyncType.RELOAD_FIREWALL_CONF);
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.CERTS, SyncRequest.SyncType.RELOAD_CERTS);
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.PASSWORD, SyncRequest.SyncType.RELOAD_PASSWORD_CONF);
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.SOFTWARE_UPDATED_CONF, SyncRequest.SyncType.RELOAD_SOFTWARE_UPDATES_CONF);

        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.FIREWALL, SyncRequest.SyncType.RELOAD_FIREWALL_CONF);
        // Both firewall error-logging API values map to the same upload type, so either one
        // uploads the firewall error log entries.
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.FIREWALL_ERROR_LOGGING, SyncRequest.SyncType.UPLOAD_FIREWALL_LOG_ERROR_ENTRIES);
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.FIREWALL_ERROR_LOGGING_BC, SyncRequest.SyncType.UPLOAD_FIREWALL_LOG_ERROR_ENTRIES);

        // The last two entries are uploads from the device rather than reloads of configuration.
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.APP_INFO, SyncRequest.SyncType.UPLOAD_APP_INFO);
        REFRESH_CYCLE_API_MAP.put(RestRefreshCycle.Api.DEVICE_INFO, SyncRequest.SyncType.UPLOAD_DEVICE_INFO);
    }

    private RefreshCyclesApiMap() {
    }
}
