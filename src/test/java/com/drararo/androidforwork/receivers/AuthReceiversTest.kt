/*
 * Sends notification button broadcasts straight to the auth receivers. The first test points the
 * app's settings at a local EmmServer and sends dismiss and then approve for request 7. It then
 * waits for the post, and exactly one post with action "approve" shows that dismiss sent nothing.
 * The second test opens the PIN screen and checks that a dismiss broadcast with the same pin
 * finishes it. The server is closed and singletons are reset after each test.
 */
package com.drararo.androidforwork.receivers

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ComponentsTestSupport.app
import com.drararo.androidforwork.TestSingletons
import com.drararo.androidforwork.activities.AuthPinActivity
import com.drararo.androidforwork.models.AuthPinFullScreenNotification
import com.drararo.androidforwork.models.GeneralSettingsJsonAdapter
import com.drararo.androidforwork.sync.SyncRequest
import com.squareup.moshi.Moshi
import emmserver.EmmServer
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The buttons of the auth request and auth PIN notifications. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthReceiversTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own server, which
     * tearDown closes.
     */
    private val server = EmmServer()

    @After
    fun tearDown() {
        server.close()
        TestSingletons.reset()
    }

    private fun send(action: String, receiver: Class<*>, extra: (Intent) -> Intent) {
        // An explicit component delivers the broadcast only to the given receiver; idling the main
        // looper then runs its onReceive.
        app.sendBroadcast(extra(Intent(action).setComponent(ComponentName(app, receiver))))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun approveIsPostedAndDismissIsNot() {
        // the app's endpoint setting points at the EMM stand-in
        val settings = JSONObject(File("stubs/emm-data/settings.json").readText()).put("endpoint", server.url()).toString()
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_SETTINGS, GeneralSettingsJsonAdapter(Moshi.Builder().build()).fromJson(settings), null)
        // The API client is rebuilt after updateConf so that requests go to the server's URL.
        app.retrofitApiClient.updateRestApiService()
        server.serve("POST auth_request", """{"success":true,"error_code":0}""")

        // Dismiss is sent first, so any post it made would already be recorded when approve's post
        // is counted.
        send(AuthRequestReceiver.DISMISS_ACTION, AuthRequestReceiver::class.java) { it.putExtra(AuthRequestReceiver.REQUEST_ID_EXTRA, 7) }
        send(AuthRequestReceiver.APPROVE_ACTION, AuthRequestReceiver::class.java) { it.putExtra(AuthRequestReceiver.REQUEST_ID_EXTRA, 7) }

        // The post can complete after idle returns, so the loop waits up to 10 seconds, checking
        // every 20 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (server.received("POST auth_request").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        val posted = server.received("POST auth_request").map { JSONObject(it.body) }
        assertEquals(1, posted.size)
        // The posted JSON carries the request id 7 from the approve broadcast and the action
        // "approve".
        assertEquals(7, posted[0].getInt("request_id"))
        assertEquals("approve", posted[0].getString("action"))
    }

    @Test
    fun pinDismissClosesThePinScreen() {
        val screen = Robolectric.buildActivity(AuthPinActivity::class.java, Intent(app, AuthPinActivity::class.java)
            .putExtra("notification", AuthPinFullScreenNotification("Sign-in PIN", null)).putExtra("pin", "4711")).setup().get()

        // The dismiss broadcast carries the same pin, "4711", that the PIN screen was started
        // with.
        send(AuthPinReceiver.DISMISS_ACTION, AuthPinReceiver::class.java) { it.putExtra("pin", "4711") }

        assertTrue(screen.isFinishing)
    }
}
