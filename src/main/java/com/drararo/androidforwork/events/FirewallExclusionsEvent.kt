/*
 * Event carrying a list of package/host/port firewall exclusion rules.
 */
package com.drararo.androidforwork.events

import com.drararo.firewall.models.FirewallPackageNameHostPortRule

class FirewallExclusionsEvent(val exclusions:List<FirewallPackageNameHostPortRule>) {
}
