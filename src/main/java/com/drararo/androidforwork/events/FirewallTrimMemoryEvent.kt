/*
 * Event carrying a memory trim level, held as a string rather than a number.
 */
package com.drararo.androidforwork.events

class FirewallTrimMemoryEvent(val trimLevel: String) {
}
