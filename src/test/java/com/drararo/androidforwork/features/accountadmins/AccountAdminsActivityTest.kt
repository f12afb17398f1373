/*
 * Drives the account admins screen with registration info parsed from JSON and pushed into the
 * app's rest conf manager before the activity is built. screenWith splices an extra JSON fragment
 * right after the fixed fields, so each test adds or leaves out the account_admins array. The
 * tests then read the RecyclerView rows and the count label, and check the Intent started by a
 * row's mail icon.
 */
package com.drararo.androidforwork.features.accountadmins

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.models.api.RegistrationInfoJsonAdapter
import com.drararo.androidforwork.sync.SyncRequest
import com.squareup.moshi.Moshi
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
class AccountAdminsActivityTest {

    /** The screen, with the registration info served with these extra fields. */
    private fun screenWith(fields: String): AccountAdminsActivity {
        // A non-empty fields string must begin with a comma because it is appended after the last
        // fixed field; an empty string yields an object with no admins key.
        val info = RegistrationInfoJsonAdapter(Moshi.Builder().build()).fromJson("""{"device_serial":"S1",
            "registered_to":"Example Corp","status":"ok","play_enabled":false,"is_emm_managed":false,
            "feedback_enabled":false,"report_problem_enabled":false,"frp_username":"","frp_password_hash":""$fields}""")
        val app = RuntimeEnvironment.getApplication() as ScreensTestApplication
        // The conf is updated before the activity is built, so the screen finds it when it is set
        // up.
        app.app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO, info, null)

        val activity = Robolectric.buildActivity(AccountAdminsActivity::class.java).setup().get()
        // Idling the main looper runs posted work, so the list is bound before the caller inspects
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun listsTheAdminsAndTheMailIconWritesToThem() {
        val activity = screenWith(""","account_admins":[{"name":"Ann","email":"ann@example.com","type":"console"}]""")
        val list = activity.findViewById<RecyclerView>(R.id.rv_account_admins)!!
        // Measuring and laying out with 1000 by 1000 bounds makes the RecyclerView create its view
        // holders; without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ann", row.findViewById<TextView>(R.id.tvAdminName)!!.text.toString())

        row.findViewById<ImageView>(R.id.imgvMail)!!.performClick()

        // The mail icon must start an ACTION_VIEW Intent whose data is a mailto URI built from the
        // row's email.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, mail.action)
        assertEquals("mailto:ann@example.com", mail.dataString)
    }

    @Test
    fun withNoAdminsServedShowsAnEmptyListAndZero() {
        // With no account_admins key in the JSON, the adapter holds zero items and the count label
        // reads "0".
        val activity = screenWith("")
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv_account_admins)!!.adapter!!.itemCount)
        assertEquals("0", activity.findViewById<TextView>(R.id.tv_account_admins)!!.text.toString())
    }
}
