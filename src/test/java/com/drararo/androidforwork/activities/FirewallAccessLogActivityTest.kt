/*
 * Checks that the firewall access-log screen requests the stored entries on the default EventBus
 * when it opens. It then expects the screen to show that batch together with a live entry, newest
 * first. The nested Firewall subscriber plays the other side: it counts requests and answers each
 * one with a one-entry batch. Order matters here, because the batch arrives during setup and the
 * live FirewallLogEvent is posted afterwards, so the live host must come first in the adapter.
 */
package com.drararo.androidforwork.activities

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.events.AskFirewallForLogEntriesEvent
import com.drararo.androidforwork.fragments.AccessLogRecyclerViewAdapter
import com.drararo.androidforwork.events.FirewallLogEvent
import com.drararo.androidforwork.events.GetFirewallAllLogEntriesEvent
import com.drararo.firewall.models.FirewallLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class FirewallAccessLogActivityTest {

    /** Plays the firewall: answers the screen's request with the log it has. */
    class Firewall {
        /**
         * Counts requests, so the test can show the screen asks exactly once on opening.
         */
        var asked = 0
        @Subscribe
        fun onEvent(event: AskFirewallForLogEntriesEvent) {
            asked++
            EventBus.getDefault().post(GetFirewallAllLogEntriesEvent(listOf(
                FirewallLog("example.com", 443, FirewallLog.Proto.TCP, "com.example.notes", FirewallLog.Action.values()[0], "", 3))))
        }
    }

    @Test
    fun showsTheFirewallLogNewestFirst() {
        val firewall = Firewall()
        EventBus.getDefault().register(firewall)
        try {
            val activity = Robolectric.buildActivity(FirewallAccessLogActivity::class.java).setup().get()
            // Lets main-thread work queued during setup run, so the request and its answer have
            // been handled before asked is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, firewall.asked)
            EventBus.getDefault().post(FirewallLogEvent(
                FirewallLog("example.org", 80, FirewallLog.Proto.UDP, null, FirewallLog.Action.values()[0], "", 1)))
            shadowOf(Looper.getMainLooper()).idle()

            val list = activity.findViewById<RecyclerView>(R.id.rvAccessLog)!!
            val rows = (list.adapter as AccessLogRecyclerViewAdapter).firewallLogEntries
            // Sorting is checked through the adapter's list rather than on-screen rows: the later
            // live entry (example.org) precedes the batch entry (example.com).
            assertEquals(listOf("example.org", "example.com"), rows.map { it.host })
        } finally {
            // Unregisters in finally because the default EventBus is shared across tests and would
            // keep this subscriber otherwise.
            EventBus.getDefault().unregister(firewall)
        }
    }
}
