/*
 * Robolectric tests for FirewallService and FirewallTesterIpcService. The tests check four things.
 * Logged entries are handed over through EventBus and then cleared. The VPN firewall starts when
 * VPN permission is already granted. Tunnel start and stop reach MainActivity as activity intents.
 * Action codes are only forwarded while the static running flag is set. The shared state lives in
 * statics and EventBus, so tearDown destroys every built service, unregisters the subscriber,
 * clears running and resets the singletons.
 */
package com.drararo.androidforwork.services.firewall

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ComponentsTestSupport.app
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.TestSingletons
import com.drararo.androidforwork.activities.MainActivity
import com.drararo.androidforwork.events.AskFirewallForLogEntriesEvent
import com.drararo.androidforwork.events.ClearFirewallLogEvent
import com.drararo.androidforwork.events.GetFirewallAllLogEntriesEvent
import com.drararo.androidforwork.utils.MiscUtils
import com.drararo.firewall.models.FirewallLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirewallServiceTest {
    /**
     * Each GetFirewallAllLogEntriesEvent answer is appended here in arrival order.
     */
    private val answers = ArrayList<List<FirewallLog>>()
    private val subscriber = object {
        @Subscribe
        fun onEntries(event: GetFirewallAllLogEntriesEvent) {
            answers.add(event.logEntryList)
        }
    }

    /**
     * Controllers collected so tearDown can destroy each service even when an assertion fails.
     */
    private val services = ArrayList<org.robolectric.android.controller.ServiceController<*>>()

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        EventBus.getDefault().unregister(subscriber)
        // running is static, so it must be cleared or later tests would see a running firewall.
        FirewallService.running = false
        TestSingletons.reset()
    }

    /**
     * Builds a log entry that differs only in host, using the first Action constant.
     */
    private fun log(host: String) = FirewallLog(host, 443, FirewallLog.Proto.TCP, "com.example", FirewallLog.Action.values()[0], "rule", 1)

    @Test
    fun logEntriesAreHandedToTheUploadOnRequestAndCleared() {
        // The log debug option is enabled before create so the service keeps log entries.
        ConfManager.getInstance().setFirewallLogDebugOptionEnabled(true)
        val service = Robolectric.buildService(FirewallService::class.java).create().also { services.add(it) }.get()
        EventBus.getDefault().register(subscriber)

        // Trace: a is logged, then the clear drops it, then b is logged. The first request answers
        // [b] and hands the entries over, so the second request answers empty.
        service.onLog(log("a.example"))
        EventBus.getDefault().post(ClearFirewallLogEvent())
        service.onLog(log("b.example"))
        EventBus.getDefault().post(AskFirewallForLogEntriesEvent())
        EventBus.getDefault().post(AskFirewallForLogEntriesEvent())

        assertEquals(listOf("b.example"), answers[0].map { it.host })
        assertTrue(answers[1].isEmpty())
    }

    /** The firewall is set up and started; the tunnel itself Robolectric can't establish (no VPN backend). */
    @Test
    fun firewallStartsWhenTheVpnIsAllowed() {
        ConfManager.getInstance().setProfileActivated()
        // A null prepare result means VpnService.prepare needs no user consent.
        ShadowVpnService.setPrepareResult(null) // the VPN is allowed
        // Toggling must start FirewallService, which the next assertion reads from the shadow.
        MiscUtils.toggleFirewallState(app)
        val start = shadowOf(app).nextStartedService
        assertEquals(FirewallService::class.java.name, start.component!!.className)

        // The intent that toggling produced is passed on, so onStartCommand sees the same action.
        val service = Robolectric.buildService(FirewallService::class.java, start).create().startCommand(0, 1).also { services.add(it) }.get()
        assertTrue(FirewallService.running)
        assertNotNull(service.vpnFirewall)
    }

    @Test
    fun mainActivityHearsTheVpnStartAndStop() {
        val service = Robolectric.buildService(FirewallService::class.java).create().startCommand(0, 1).also { services.add(it) }.get()
        // The listener callbacks must each start MainActivity with the matching action.
        service.vpnFirewall!!.listener!!.onStarted()
        assertEquals(MainActivity.VPN_STARTED_ACTION, shadowOf(app).nextStartedActivity.action)
        service.vpnFirewall!!.listener!!.onStopped("tunnel closed")
        assertEquals(MainActivity.VPN_STOPPED_ACTION, shadowOf(app).nextStartedActivity.action)
        // A revoked VPN is reported to the activity the same way as a stopped tunnel.
        service.onRevoke()
        assertEquals(MainActivity.VPN_STOPPED_ACTION, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun actionCodesGoToTheFirewallOnlyWhileItRuns() {
        // running is false, so nothing is started.
        FirewallService.sendFirewallAction(app, FirewallService.ACTION_RELOAD_CONF)
        assertNull(shadowOf(app).nextStartedService)

        FirewallService.running = true
        FirewallService.sendFirewallAction(app, FirewallService.ACTION_LOGGING_LEVEL)
        val action = shadowOf(app).nextStartedService
        assertEquals(FirewallService::class.java.name, action.component!!.className)
        // The code travels as an int extra on an ACTION_FIREWALL intent; -1 is the default that
        // shows a missing extra.
        assertEquals(FirewallService.ACTION_FIREWALL, action.action)
        assertEquals(FirewallService.ACTION_LOGGING_LEVEL, action.getIntExtra(FirewallService.EXTRA_ACTION_CODE, -1))
    }

    @Test
    fun testerAsksForTheFirewallConf() {
        val service = Robolectric.buildService(FirewallTesterIpcService::class.java).create().get()
        val replies = ArrayList<Bundle>()
        // Replies arrive on a main-looper Handler that stores each message's data bundle.
        val replyTo = Messenger(Handler(Looper.getMainLooper()) { replies.add(it.data); true })

        // replyTo is set on the request so the service knows where to answer.
        Messenger(service.onBind(Intent())).send(Message.obtain(null, FirewallTesterIpcService.MSG_GET_FIREWALL_CONF).apply { this.replyTo = replyTo })
        // The reply is queued on the main looper, so it must be drained before counting.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, replies.size)
        assertTrue(replies[0].containsKey(FirewallTesterIpcService.KEY_FIREWALL_CONF))
    }
}
