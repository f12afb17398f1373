/*
 * Runs the terms acceptance screen against a local EmmServer that answers POST agreements. General
 * settings are parsed from JSON with the endpoint set to the server's URL and pushed into the rest
 * conf manager. The Retrofit client is then rebuilt, and only after that is the activity started.
 * The test checks that OK stays disabled until the checkbox is ticked. It then checks that
 * accepting posts the agreement id and finishes with RESULT_OK.
 */
package com.drararo.androidforwork.features.terms.accept

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.models.GeneralSettingsJsonAdapter
import com.drararo.androidforwork.models.api.Agreement
import com.drararo.androidforwork.sync.SyncRequest
import com.squareup.moshi.Moshi
import emmserver.EmmServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class TermsAcceptActivityTest {

    @Test
    fun acceptingSendsTheAgreementAndCloses() {
        val app = RuntimeEnvironment.getApplication() as ScreensTestApplication
        // use closes the server when the block ends, including when an assertion fails.
        EmmServer().use { server ->
            server.serve("POST agreements", "{}")
            // The endpoint field carries the server's URL; the remaining fields give the adapter a
            // full settings object to parse.
            val settings = GeneralSettingsJsonAdapter(Moshi.Builder().build()).fromJson("""{"retry_after_value":60,
                "max_attempts":3,"check_updates":86400,"firewall":{"truview_proxy":{"host":"127.0.0.1","port":1,
                "user":"u","pass":"p"},"html_block_page":"","content_threshold":0},"lock_screen_info":"",
                "short_dpc_support_message":"","persistent_preffered_activities":[],"refresh_cycles":[],
                "firewall_error_logging":[],"endpoint":"${server.url()}"}""")
            app.app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_SETTINGS, settings, null)
            // Called after updateConf so the API client is rebuilt with the server's endpoint
            // before any request is made.
            app.app.retrofitApiClient.updateRestApiService()

            // The agreement has id 12, which the posted body is later checked for.
            val intent = Intent(app, TermsAcceptActivity::class.java).putExtra(TermsAcceptActivity.AGREEMENT,
                Agreement(12, "Usage policy", "<p>Be nice</p>", false, "I agree", "Accept"))
            val activity = Robolectric.buildActivity(TermsAcceptActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Usage policy", activity.findViewById<TextView>(R.id.tvTermsTitle)!!.text.toString())
            val ok = activity.findViewById<Button>(R.id.btnTermsOk)!!
            // The OK button starts disabled and only becomes usable once the accept checkbox is
            // ticked.
            assertFalse(ok.isEnabled)

            activity.findViewById<CheckBox>(R.id.cbTermsAccept)!!.performClick()
            ok.performClick()
            // The post completes asynchronously, so the loop idles the looper 100 times. It sleeps
            // 20 ms per pass while the activity is not yet finishing, about two seconds at most.
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (!activity.isFinishing) Thread.sleep(20)
            }

            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // single() also requires that the agreement was posted exactly once.
            assertTrue(server.received("POST agreements").single().body.contains("\"id\":12"))
        }
    }
}
