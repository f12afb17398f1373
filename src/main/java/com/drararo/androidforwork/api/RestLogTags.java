/*
 * Groups string tags as interface fields, which are implicitly public static final; many equal a
 * RestApiService path exactly, such as "user/restrictions".
 */
package com.drararo.androidforwork.api;

public interface RestLogTags {
    String AUTH_PIN = "auth_pin";
    String AUTH_REQUEST = "auth_request";
    String RESET_PASSWORD = "reset_password";
    String RECOVERY_WIPE = "recovery_wipe";
    String REBOOT = "reboot";
    String CONTENT_PROVIDER = "content_provider";
    String REGISTRATION_INFO = "registration_info";
    String SETTINGS = "settings";
    String PASSWORD = "password";
    String USER_RESTRICTIONS = "user/restrictions";
    String SYSTEM_SETTINGS = "system_settings";
    String APPS_RESTRICTIONS = "apps/restrictions";
    String APPS = "apps";
    /**
     * VPN and VPN_EXCLUSIONS match no RestApiService path; that service's exclusions endpoint is
     * firewall/exclusions.
     */
    String VPN = "vpn";
    String VPN_EXCLUSIONS = "vpn/exclusions";
    String CERTS = "certs";
    String FRP = "frp";
    String GEOLOCATION = "geolocation";
    String LEGAL_INFO = "legal_info";
    String AGREEMENTS = "agreements";
    String GCM = "gcm";
    String LOCK_GCM = "lock";
    String WIPE_GCM = "wipe";
    /**
     * CORE, BUG_REPORT, LOCK_TASK_MODE and HIDE_NON_SYSTEM_APPS_TEST match no endpoint path, while
     * ACCOUNTS, APK_UPDATE, SOFTWARE_UPDATES_CONF and SUPPORT_INFO do.
     */
    String CORE = "core";
    String BUG_REPORT = "bug_report";
    String ACCOUNTS = "accounts";
    String APK_UPDATE = "apk_update";
    String LOCK_TASK_MODE = "lock_task_mode";
    String HIDE_NON_SYSTEM_APPS_TEST = "hide_non_system_apps_test";
    String SOFTWARE_UPDATES_CONF = "software_updates_conf";
    String SUPPORT_INFO = "support_info";
}
