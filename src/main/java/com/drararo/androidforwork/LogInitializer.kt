/*
 * Sets up Timber logging: every call first removes all trees, then plants either a full debug tree
 * or one that passes only errors. Which tree is planted depends on three debug options in
 * ConfManager. initialize(context) also asks FirewallService to apply the logging level.
 */
package com.drararo.androidforwork

import android.content.Context
import android.util.Log

import com.drararo.androidforwork.services.firewall.FirewallService

import timber.log.Timber

object LogInitializer {
    fun initialize(context: Context) {
        LogInitializer.initialize()
        FirewallService.sendFirewallAction(context, FirewallService.ACTION_LOGGING_LEVEL)
    }

    fun initialize() {
        // Removing the existing trees first keeps repeated initialization from stacking duplicate
        // trees.
        Timber.uprootAll()
        // Any one of the three options is enough to enable full debug logging.
        val debug: Boolean = ConfManager.getInstance().isDebugModeEnabled
                || ConfManager.getInstance().isFullDebugModeEnabled
                || ConfManager.getInstance().isLogcatDebugOptionEnabled
        Timber.plant(if (debug) Timber.DebugTree() else ErrorsTimberTree())
    }

    fun dispose() {
        Timber.uprootAll()
    }

    /**
     * Overrides [Timber.DebugTree] so that only errors are transmitted
     */
    private class ErrorsTimberTree : Timber.DebugTree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Transmit errors only
            if (Log.ERROR != priority) {
                return
            }
            super.log(priority, tag, message, t)
        }
    }
}
