/*
 * Holds the string keys for reading FCM control payloads: top-level fields such as action,
 * actions, flags and data, and keys inside the data JSON such as package_name and mins.
 */
package com.drararo.androidforwork.services

object GcmKeywords {
    const val ACTION = "action"
    const val ACTIONS = "actions"
    const val FLAGS = "flags"
    const val DATA = "data"

    const val DISABLE_ALL_POLICIES = "disable_all_policies"
    const val NO_VPN_LOCKDOWN = "no_vpn_lockdown"
    const val NO_HIDE_SYSTEM_APPS = "no_hide_system_apps"
    const val DISABLE_FIREWALL = "disable_firewall"

    const val TAG = "tag"
    const val TITLE = "title"
    const val BODY = "body"
    const val PACKAGE_NAME = "package_name"
    const val INTERVAL_MINUTES = "mins"

    const val TYPE = "type"
}
