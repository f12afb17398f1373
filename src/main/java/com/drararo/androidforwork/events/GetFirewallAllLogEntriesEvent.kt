/*
 * Event whose list of FirewallLog entries is a var and can be reassigned after creation.
 */
package com.drararo.androidforwork.events

import com.drararo.firewall.models.FirewallLog

class GetFirewallAllLogEntriesEvent(var logEntryList: List<FirewallLog>) {
}
