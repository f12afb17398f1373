/*
 * Installs two launcher apps through the shadow package manager and feeds an apps configuration
 * straight into the app's restConfManager. It then builds LauncherActivity and reads which
 * packages the grid adapter shows as enabled. After the configuration changes, an
 * UpdateLauncherEvent on the default EventBus must reload the grid. The grid fills in the
 * background, so enabledPackages polls until enough apps appear.
 */
package com.drararo.s3launch

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.events.UpdateLauncherEvent
import com.drararo.androidforwork.models.AppsConfJsonAdapter
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.s3launch.dragboard.MyLauncherBoard
import com.squareup.moshi.Moshi
import org.greenrobot.eventbus.EventBus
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
class LauncherActivityTest {

    /**
     * Cast so the test can reach app.app.restConfManager.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ScreensTestApplication

    private fun addLauncherApp(pkg: String) {
        val component = ComponentName(pkg, "$pkg.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun allowOnLauncher(vararg packages: String) {
        // Each package becomes one visible, show-on-launcher entry. For example, ("a", "b") gives
        // two objects joined by a comma inside "apps".
        val apps = packages.joinToString(",") { """{"package_name":"$it","state":"visible","show_on_launcher":true}""" }
        val conf = AppsConfJsonAdapter(Moshi.Builder().build()).fromJson("""{"hide_all_apps":false,
            "enable_launcher":true,"enable_logging":false,"enable_schedules":false,"schedule_warning":0,
            "entitlements":[],"apps":[$apps]}""")
        // Applied as RELOAD_APPS_CONF before the activity is built in the first step, and before
        // the update event is posted in the second.
        app.app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_APPS_CONF, conf, null)
    }

    /** The apps on the grid once the background load has filled it with [count] of them. */
    private fun enabledPackages(adapter: DragListAdapter, count: Int): Set<String> {
        // Runs up to 100 rounds of idling the main looper and sleeping 20 ms. It returns as soon
        // as at least count packages are enabled, otherwise an empty set that fails the assertion.
        // A larger set than expected is also returned and fails the equality.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = adapter.itemList.filter { it.isEnabled }.map { it.packageName }.toSet()
            if (shown.size >= count) return shown
            Thread.sleep(20)
        }
        return emptySet()
    }

    @Test
    fun showsOnlyAllowedAppsAndReloadsOnUpdate() {
        addLauncherApp("com.example.notes")
        addLauncherApp("com.example.game")
        allowOnLauncher("com.example.notes")
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val grid = activity.findViewById<MyLauncherBoard>(R.id.dragListView)!!.recyclerView
        val adapter = grid.adapter as DragListAdapter
        // the launcher's own app is always there
        val own = app.packageName
        // The game is installed but not yet allowed, so only this app and the notes app are
        // enabled.
        assertEquals(setOf(own, "com.example.notes"), enabledPackages(adapter, 2))

        allowOnLauncher("com.example.notes", "com.example.game")
        // Posting the event after the new configuration is what should bring the game onto the
        // grid.
        EventBus.getDefault().post(UpdateLauncherEvent())
        assertEquals(setOf(own, "com.example.notes", "com.example.game"), enabledPackages(adapter, 3))
    }
}
