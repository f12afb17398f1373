/*
 * Drives the two full-screen sign-in prompts through Robolectric, using ScreensTestApplication as
 * the application. Each test builds the activity from an Intent carrying the extras the screen
 * reads. It then checks what the layout shows, performs one click and inspects the side effect
 * through the application's shadow. The PIN screen is expected to put its PIN on the system
 * clipboard when its box is tapped. The request screen is expected to send an explicit broadcast
 * to AuthRequestReceiver that carries the request id.
 */
package com.drararo.androidforwork.activities

import android.content.ClipboardManager
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.models.AuthPinFullScreenNotification
import com.drararo.androidforwork.models.AuthRequestFullScreenNotification
import com.drararo.androidforwork.models.AuthRequestFullScreenNotificationInfo
import com.drararo.androidforwork.receivers.AuthRequestReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class AuthScreensTest {

    /**
     * A getter rather than a stored value, so each access returns the application Robolectric
     * created for the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pinScreenShowsThePinAndATapCopiesIt() {
        val intent = Intent(app, AuthPinActivity::class.java)
            .putExtra("notification", AuthPinFullScreenNotification("Sign-in PIN", null))
            .putExtra("pin", "4711")
        val activity = Robolectric.buildActivity(AuthPinActivity::class.java, intent).setup().get()
        assertEquals("4711", activity.findViewById<TextView>(R.id.authRequestPin)!!.text.toString())

        // The click goes to the surrounding box, not to the PIN text, so the copy behaviour is
        // expected on the container.
        activity.findViewById<ViewGroup>(R.id.authRequestPinBox)!!.performClick()

        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        assertEquals("4711", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun requestScreenShowsTheRequesterAndApproveBroadcastsTheRequestId() {
        val notification = AuthRequestFullScreenNotification("Sign in?",
            listOf(AuthRequestFullScreenNotificationInfo("Where", "Office")), "Yes", "No")
        val intent = Intent(app, AuthRequestActivity::class.java)
            .putExtra("notification", notification).putExtra("app", "Mail").putExtra("requestId", 7)
        val activity = Robolectric.buildActivity(AuthRequestActivity::class.java, intent).setup().get()
        val rows = activity.findViewById<ViewGroup>(R.id.authRequestInfo)!!
        // One info entry gives two rows, so the screen adds one row of its own; that first row
        // shows the "app" extra, "Mail", ahead of the Where/Office entry.
        assertEquals(2, rows.childCount)
        assertEquals("Mail", rows.getChildAt(0).findViewById<TextView>(R.id.authRequestInfoText)!!.text.toString())

        activity.findViewById<TextView>(R.id.authRequestApprove)!!.performClick()

        // last() takes the newest broadcast, so anything sent during setup is ignored. The -1
        // default below makes a missing requestId fail instead of reading as 0.
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("com.drararo.androidforwork.APPROVE", sent.action)
        assertEquals(AuthRequestReceiver::class.java.name, sent.component!!.className)
        assertEquals(7, sent.getIntExtra("requestId", -1))
    }
}
