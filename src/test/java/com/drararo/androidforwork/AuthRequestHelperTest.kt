/*
 * Feeds FCM RemoteMessages straight into GcmControlApiListenerService.onMessageReceived and reads
 * the outcome from the shadow NotificationManager and the app's log database. Each payload is a
 * JSON string under "data", with the kind of message under "action". The first test shows a
 * request, checks its action labels, and closes it by request id. It then sends a PIN whose expiry
 * has already passed, which must post nothing and only log an error. The second test posts two
 * requests and checks that the older one's Allow action still carries its own request id.
 */
package com.drararo.androidforwork

import android.app.NotificationManager
import com.drararo.androidforwork.ComponentsTestSupport.activateDpc
import com.drararo.androidforwork.ComponentsTestSupport.awaitLogged
import com.drararo.androidforwork.receivers.AuthRequestReceiver
import com.drararo.androidforwork.services.GcmControlApiListenerService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Auth requests and PINs pushed through FCM become notifications (AuthRequestHelper). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRequestHelperTest {

    @After
    fun reset() = TestSingletons.reset()

    @Test
    fun requestIsNotifiedUntilClosedAndAnExpiredPinIsOnlyLogged() {
        activateDpc()
        val service = Robolectric.buildService(GcmControlApiListenerService::class.java).create().get()
        val notifications = shadowOf(ComponentsTestSupport.app.getSystemService(NotificationManager::class.java))
        // expires is in Unix seconds: currentTimeMillis / 1000 gives seconds now, plus 600 puts it
        // ten minutes ahead.
        val expires = System.currentTimeMillis() / 1000 + 600

        service.onMessageReceived(RemoteMessage("sender", mapOf("action" to "auth_request", "data" to
            """{"request_id":5,"expires":$expires,"notification":{"title":"Sign in to Mail?","body":"from Paris","approve":null,"deny":"No"}}""")))
        val shown = notifications.allNotifications.single()
        assertEquals("Sign in to Mail?", shown.extras.getString("android.title"))
        // approve is null in the payload yet the first label reads "Approve", while deny "No" is
        // used as given, so a null label falls back to a default.
        assertEquals(listOf("Approve", "No"), shown.actions.map { it.title.toString() })

        service.onMessageReceived(RemoteMessage("sender", mapOf("action" to "close_auth_request", "data" to """{"request_id":5}""")))
        assertTrue(notifications.allNotifications.isEmpty())

        // expires 1 is one second after the epoch, so this PIN is already past its expiry when it
        // arrives.
        service.onMessageReceived(RemoteMessage("sender", mapOf("action" to "auth_pin", "data" to
            """{"pin":"4711","expires":1,"notification":{"title":"PIN","body":"4711"}}""")))
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(awaitLogged("ERROR", "Auth PIN 4711 has expired"))
    }

    @Test
    fun anOlderRequestsAllowActsOnThatRequest() {
        activateDpc()
        val service = Robolectric.buildService(GcmControlApiListenerService::class.java).create().get()
        val expires = System.currentTimeMillis() / 1000 + 600
        for (id in listOf(4101, 4102)) {
            service.onMessageReceived(RemoteMessage("sender", mapOf("action" to "auth_request", "data" to
                """{"request_id":$id,"expires":$expires,"notification":{"title":"Sign in?","body":"","approve":"Allow","deny":null}}""")))
        }
        // Looked up by tag "request:4101" with id 324, so each request's notification is told
        // apart by its tag.
        val older = shadowOf(ComponentsTestSupport.app.getSystemService(NotificationManager::class.java)).getNotification("request:4101", 324)
        // savedIntent is the Intent inside the action's PendingIntent, that is, what tapping Allow
        // would send.
        val allow = shadowOf(older.actions.single { it.title == "Allow" }.actionIntent).savedIntent
        assertEquals(AuthRequestReceiver.APPROVE_ACTION, allow.action)
        assertEquals(4101, allow.getIntExtra(AuthRequestReceiver.REQUEST_ID_EXTRA, -1))
    }
}
