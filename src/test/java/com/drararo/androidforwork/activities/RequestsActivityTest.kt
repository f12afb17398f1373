/*
 * Checks that RequestsActivity opened for website requests spreads the server's list over pager
 * fragments keyed by RequestState. It also checks that the pending page switches between admin and
 * tech requests. An EmmServer serves one canned list, and the async tasks' work is held back until
 * every page has been built, so responses arrive after the views exist. Pages are found through
 * their "requestState" argument, and urls reads each page's ListView adapter.
 */
package com.drararo.androidforwork.activities

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.RadioButton
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.fragments.RequestPagerFragment
import com.drararo.androidforwork.fragments.RequestPagerFragment.RequestState
import com.drararo.androidforwork.models.RequestData
import emmserver.EmmServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class RequestsActivityTest {

    @Test
    fun websiteRequestsArePagedByStateAndThePendingPageTogglesAdminAndTech() {
        val app = RuntimeEnvironment.getApplication() as ScreensTestApplication
        EmmServer().use { server ->
            val requests = listOf("a.com" to """"pending","status":"admin"""", "b.com" to """"pending","status":"tech"""",
                "c.com" to "\"approved\"", "d.com" to "\"denied\"", "e.com" to "\"approved\",\"type\":\"app\"")
            // joinToString wraps the objects in a JSON array, for example
            // [{"url":"a.com",...,"state":"pending","status":"admin"},{...}].
            server.serve("GET requests", requests.joinToString(",", "[", "]") { (url, state) ->
                """{"url":"$url","requested":1,"processed":2,"type":"website","state":$state}""" })
            app.useServer(server)
            val intent = Intent(app, RequestsActivity::class.java).putExtra("type", RequestsActivity.WEB)
            // the server answers once the pages show, as over a real network
            val held = mutableListOf<Runnable>()
            // Every runnable handed to the async task executor is stored instead of run, so the
            // activity and its pages finish setup before any request completes.
            ShadowPausedAsyncTask.overrideExecutor { held.add(it) }
            val activity = Robolectric.buildActivity(RequestsActivity::class.java, intent).setup().get()
            val pages = activity.supportFragmentManager.fragments.filterIsInstance<RequestPagerFragment>()
                .associateBy { it.requireArguments().getSerializable("requestState") as RequestState }
            fun urls(state: RequestState): List<String?> {
                val list = pages[state]!!.requireView().findViewById<ListView>(R.id.list_view)!!
                return (0 until list.adapter.count).map { (list.adapter.getItem(it) as RequestData).url }
            }
            // Releases the held work, then idles the main looper so results posted back to the UI
            // thread reach the adapters before they are read.
            held.forEach { it.run() }
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(listOf("a.com"), urls(RequestState.PENDING))
            assertEquals(listOf("c.com"), urls(RequestState.APPROVED))
            assertEquals(listOf("d.com"), urls(RequestState.DENIED))
            // The pending page first lists only the admin-status request; tapping the tech radio
            // button is expected to show b.com in its place.
            pages[RequestState.PENDING]!!.requireView().findViewById<RadioButton>(R.id.requests_awaiting_tech)!!.performClick()
            assertEquals(listOf("b.com"), urls(RequestState.PENDING))
        }
    }
}
