/*
 * Event carrying a package name and an installed flag, which defaults to false.
 */
package com.drararo.androidforwork.events

class FirewallExclusionsSyncEvent(val packageName:String, val packageInstalled:Boolean = false) {
}
