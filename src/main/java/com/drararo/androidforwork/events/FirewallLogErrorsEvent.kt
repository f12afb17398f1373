/*
 * Event carrying a set of FirewallLogError, so equal errors appear only once.
 */
package com.drararo.androidforwork.events

import com.drararo.androidforwork.models.FirewallLogError

class FirewallLogErrorsEvent(val errors:Set<FirewallLogError> ) {
}
