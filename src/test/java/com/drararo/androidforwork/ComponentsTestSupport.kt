/*
 * Shared helpers for the component tests that run inside the manifest Application. They make the
 * app a device owner, install launcher apps into the shadow PackageManager, wait for log rows, and
 * read the sync queue. They all reach the app through RuntimeEnvironment, so they work only inside
 * a Robolectric test.
 */
package com.drararo.androidforwork

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import com.drararo.androidforwork.db.LogEntriesDatabase
import com.drararo.androidforwork.sync.SyncRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Tests of the components run in the app itself (its Dagger graph injects them). */
object ComponentsTestSupport {
    /**
     * A getter rather than a stored value, so each test sees its own Application.
     */
    val app: Application get() = RuntimeEnvironment.getApplication() as Application

    /** The app as an activated device owner on a provisioned device. */
    fun activateDpc() {
        ConfManager.getInstance().setProfileActivated()
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)!!)
            .setDeviceOwner(AfwDeviceAdminReceiver.getComponentName(app))
        // DEVICE_PROVISIONED = 1 marks device setup as finished in the global settings.
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
    }

    /** An installed app with a launcher activity (one without counts as a system package). */
    fun installLauncherApp(name: String, flags: Int = 0) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name; this.flags = flags }
        })
        // The activity is named after the package plus ".Main"; with the MAIN/LAUNCHER filter
        // below, the package resolves as a launcher app.
        val main = ComponentName(name, "$name.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Messages the app logged for the server at this level (the log is written off the main thread). */
    fun awaitLogged(type: String, part: String): Boolean {
        val dao = LogEntriesDatabase.getInstance(app).logEntriesDao
        // At most 100 rounds of about 20 ms, roughly two seconds. Each round first runs the main
        // looper so posted work can finish, then queries the log entries of that type.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (dao.getLogEntriesByType(type).any { it.message.contains(part) }) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Types of all queued sync requests whatever their state, in the order getSyncRequestsByState
     * returns them.
     */
    fun queuedSyncTypes(): List<SyncRequest.SyncType> =
        app.syncRequestsManager.getSyncRequestsByState(SyncRequest.SyncState.ANY).map { it.type }
}
