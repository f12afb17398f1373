/*
 * Each test stores one kind of data through the app's conf or sync managers and opens
 * BaseFragmentActivity with the matching FragmentType. It then checks both the rendered text and
 * what a tap does. About renders HTML legal info and swaps in a tab fragment. Contact joins the
 * address lines and starts a geo Intent. Sync requests lists the queue and shows a request's
 * details in an alert dialog.
 */
package com.drararo.androidforwork.fragments

import android.app.AlertDialog
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.activities.BaseFragmentActivity
import com.drararo.androidforwork.activities.BaseFragmentActivity.FragmentType
import com.drararo.androidforwork.models.LegalInfo
import com.drararo.androidforwork.models.LegalInfoTab
import com.drararo.androidforwork.models.SupportInfo
import com.drararo.androidforwork.models.TelephoneInfo
import com.drararo.androidforwork.sync.SyncRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** About, Contact and Sync requests show what the app has stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class InfoScreensTest {

    /**
     * A getter, so each test reaches the app object of its own Robolectric application.
     */
    private val app get() = (RuntimeEnvironment.getApplication() as ScreensTestApplication).app

    private fun open(type: FragmentType): BaseFragmentActivity {
        val intent = Intent(app, BaseFragmentActivity::class.java).putExtra("fragment_type", type)
        return Robolectric.buildActivity(BaseFragmentActivity::class.java, intent).setup().get()
    }

    /**
     * Reads a TextView by id as a plain String, failing if the view is absent.
     */
    private fun BaseFragmentActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun aboutShowsTheLegalInfoAndATabOpensItsPage() {
        // The header is stored as HTML and compared as plain text, so the screen must render the
        // markup rather than show the tags.
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_LEGAL_INFO, LegalInfo("<p>Example Corp</p>", "Footer",
            listOf(LegalInfoTab("Privacy", "<b>We keep nothing</b>"))), null)
        val activity = open(FragmentType.ABOUT)
        assertEquals("Example Corp", activity.text(R.id.tvHeader))
        val tab = activity.findViewById<TextView>(R.id.tvTabLabel)!!
        assertEquals("Privacy", tab.text.toString())

        (tab.parent as android.view.View).performClick()
        // Idling runs the fragment transaction started by the click on the tab label's parent row.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is AboutInfoTabFragment)
        // The tab's HTML content appears in the new fragment's tvContent with its bold markup
        // rendered away.
        assertEquals("We keep nothing", activity.text(R.id.tvContent))
    }

    @Test
    fun contactShowsTheSupportRowsAndTheAddressOpensAMap() {
        // Two address lines and one telephone entry; the remaining fields are null.
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_SUPPORT_INFO, SupportInfo(listOf("1 Main St", "Springfield"),
            listOf(TelephoneInfo("Helpdesk", "555 0100")), null, null, null, null), null)
        val activity = open(FragmentType.CONTACT)
        val values = activity.findViewById<android.view.ViewGroup>(R.id.tlInfo)!!
        // The address lines are joined with a single space into one row and the phone number forms
        // the second row, giving exactly two rows in tlInfo.
        assertEquals(listOf("1 Main St Springfield", "555 0100"), (0 until values.childCount).map {
            values.getChildAt(it).findViewById<TextView>(R.id.tvRowValue)!!.text.toString() })

        values.getChildAt(0).findViewById<TextView>(R.id.tvRowValue)!!.performClick()

        // Tapping the address row starts an Intent whose data is a geo URI at 0,0 with the joined
        // address as its query.
        assertEquals("geo:0,0?q=1 Main St Springfield", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun syncRequestsListsTheQueueAndARowShowsItsError() {
        app.syncRequestsManager.addSyncRequest(SyncRequest.SyncType.RELOAD_SETTINGS)
        // The one queued request is given a failed state, an error, status 504 and a response for
        // the detail dialog to show.
        app.syncRequestsManager.getSyncRequestsByState(SyncRequest.SyncState.ANY).single().apply {
            state = SyncRequest.SyncState.FAILED_API_ERROR; error = "Timeout"; statusCode = 504; response = "busy"
        }
        val activity = open(FragmentType.SYNC)
        val list = activity.findViewById<ListView>(R.id.listView)!!
        // The ListView creates no child views until it is measured and laid out, here at 320 by
        // 400.
        list.measure(0, 0); list.layout(0, 0, 320, 400)
        // The row shows the request type in lower case.
        assertEquals("reload_settings", (list.getChildAt(0) as TextView).text.toString())

        list.performItemClick(list.getChildAt(0), 0, 0)

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("FAILED_API_ERROR", dialog.findViewById<TextView>(R.id.state)!!.text.toString())
        val details = dialog.findViewById<TextView>(R.id.description)!!.text.toString()
        // The details start with the error and a newline, include the status code and end with the
        // response.
        assertTrue(details, details.startsWith("Timeout\n") && details.contains("504") && details.endsWith("busy"))
    }
}
