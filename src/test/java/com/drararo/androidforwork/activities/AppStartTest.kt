/*
 * Runs the app's start in one test. The device gets an Android ID, device-owner status and every
 * permission the app requests. An EmmServer loaded from a data folder serves settings, and the app
 * is pointed at it. SplashActivity is then launched, and a loop plays the system's part until
 * MainActivity shows and the server has received GET registration_info. Each round idles the main
 * looper two seconds of virtual time, runs a pending sync job, fills in the activation screen, and
 * grants permission requests or launches the next started activity. The final screen's visible
 * texts are printed, saved as a PNG and checked against the served registered_to.
 */
package com.drararo.androidforwork.activities

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.app.job.JobScheduler
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.R
import com.drararo.androidforwork.TestKeyStore
import com.drararo.androidforwork.TestSingletons
import com.drararo.androidforwork.models.GeneralSettingsJsonAdapter
import com.drararo.androidforwork.sync.SyncAppService
import com.drararo.androidforwork.sync.SyncRequest
import com.squareup.moshi.Moshi
import emmserver.EmmServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The program's start, as Android runs it: the manifest's Application is created, the launcher
 * activity (SplashActivity) is launched, and each activity it starts is launched in turn until
 * MainActivity shows, against the EMM server stand-in on loopback. The device is a provisioned one
 * (this app is its device owner); the EMM activation screen is filled in as a person would.
 * Also the README's start command (main below), with the stand-in's data folder as argument.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @After
    fun reset() = TestSingletons.reset()

    @Test
    fun startShowsMainWithTheServedRegistration() {
        // start.data is set by main from its first argument; otherwise the relative default folder
        // is used.
        val data = File(System.getProperty("start.data") ?: "stubs/emm-data")
        val app = Application.instance!!
        // The key store provider is registered before any app code asks for AndroidKeyStore.
        TestKeyStore.install()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setDeviceOwner(AfwDeviceAdminReceiver.getComponentName(app))
        // a device owner's permissions are granted (PermissionsHelper asks for them)
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName,
            PackageManager.GET_PERMISSIONS).requestedPermissions!!)

        // use closes the server when the block ends, whether the assertions pass or fail.
        EmmServer().load(data).use { server ->
            // the app's endpoint setting points at the stand-in
            val settings = JSONObject(File(data, "settings.json").readText()).put("endpoint", server.url()).toString()
            // The same settings JSON, with endpoint replaced by the server's URL, is both served
            // and applied locally.
            server.serve("GET settings", settings)
            app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_SETTINGS,
                GeneralSettingsJsonAdapter(Moshi.Builder().build()).fromJson(settings), null)
            app.retrofitApiClient.updateRestApiService()

            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // A wall-clock deadline of 30 seconds; the looper's virtual time moves separately
            // through idleFor.
            val deadline = System.currentTimeMillis() + 30_000
            var activated = false
            while (activity !is MainActivity || server.received("GET registration_info").isEmpty()) {
                // On timeout the message names the current activity, every route the server got,
                // the visible texts and whether activation was done, which shows where the start
                // stalled.
                check(System.currentTimeMillis() < deadline) { "the start stopped at ${activity.javaClass.simpleName} after ${server.received().map { it.method + " " + it.route }} showing ${texts(activity.window.decorView)} activated=$activated" }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
                runScheduledSync(app)
                // activate runs every round but returns true only while an activation button is
                // present; once true, activated stays true for the failure message.
                activated = activated || activate(activity)
                // Takes the next recorded startActivity intent off the shadow's queue, so each one
                // is handled once.
                val next = shadowOf(app).nextStartedActivity
                if (next?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                    // the permission dialog: granted
                    val request = shadowOf(activity).lastRequestedPermission
                    // IntArray(size) is all zeros, and PERMISSION_GRANTED is 0, so every requested
                    // permission is answered as granted.
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        IntArray(request.requestedPermissions.size))
                } else if (next != null) {
                    @Suppress("UNCHECKED_CAST")
                    val type = Class.forName(next.component!!.className) as Class<Activity>
                    activity = Robolectric.buildActivity(type, next).setup().get()
                } else {
                    // Nothing started this round: 50 ms of real time let work on other threads
                    // move on.
                    Thread.sleep(50)
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
            val screen = activity
            val texts = texts(screen.window.decorView)
            println("Screen: ${screen.javaClass.simpleName}")
            texts.forEach { println("  $it") }
            // start.png is set by main from its second argument.
            val png = File(System.getProperty("start.png") ?: "target/start-screen.png")
            save(screen.window.decorView, png)
            println("Picture: ${png.absolutePath}")

            val registeredTo = JSONObject(File(data, "registration_info.json").readText()).getString("registered_to")
            // texts.toString() is the failure message, listing what the screen showed.
            assertTrue(texts.toString(), texts.contains(registeredTo))
            // the graph injected the Application's fields and the activity's
            assertNotNull(app.syncRequestsManager)
            assertNotNull((screen as MainActivity).restConfManager)
        }
    }

    /** Android's job scheduler runs the sync job that the app enqueued. */
    private fun runScheduledSync(app: Application) {
        // Returns at once when no job with SYNC_JOB_ID is pending. Otherwise the job is cancelled
        // first, so a later round does not run it again. The service's onHandleWork is then called
        // directly with SyncState.ANY, by reflection because it is not callable from here.
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        if (scheduler.getPendingJob(SyncAppService.SYNC_JOB_ID) == null) return
        scheduler.cancel(SyncAppService.SYNC_JOB_ID)
        val service = Robolectric.buildService(SyncAppService::class.java).create().get()
        val work = Intent(app, SyncAppService::class.java)
            .putExtra(SyncAppService.INTENT_SYNC_STATE, SyncRequest.SyncState.ANY)
        SyncAppService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, work)
    }

    /** On the EMM activation screen: the code, both confirmations, Activate. */
    private fun activate(activity: Activity): Boolean {
        // Returns false, doing nothing, when the current screen has no activateButton.
        val button = activity.findViewById<View>(R.id.activateButton) ?: return false
        // The code field may be absent (?.), but both checkboxes must exist (!!) whenever the
        // button does.
        activity.findViewById<EditText>(R.id.etActivationCode)?.setText("1234")
        activity.findViewById<CheckBox>(R.id.cbActivationConfirmation)!!.isChecked = true
        activity.findViewById<CheckBox>(R.id.cbLocationConfirmation)!!.isChecked = true
        button.performClick()
        return true
    }

    /** The texts a person sees: shown views inside the window. */
    private fun texts(view: View): List<String> = when {
        // A view counts only if it is VISIBLE and part of it lies on screen; getGlobalVisibleRect
        // is false for views clipped away or outside the window.
        view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(android.graphics.Rect()) -> emptyList()
        // Blank texts are dropped; Buttons and EditTexts are TextViews, so their texts count too.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(view: View, file: File) {
        // Measures and lays out at the view's current size, so the drawing matches the on-screen
        // layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.width, view.height)
        // coerceAtLeast(1) keeps a zero width or height away from createBitmap, which rejects
        // sizes below 1.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        /** The README's start command: AppStartTest DATA_FOLDER [PNG]. */
        @JvmStatic
        fun main(args: Array<String>) {
            // Arguments become system properties before the run, where the test reads them.
            args.getOrNull(0)?.let { System.setProperty("start.data", it) }
            args.getOrNull(1)?.let { System.setProperty("start.png", it) }
            // Running through JUnitCore keeps the Robolectric runner named by @RunWith; the exit
            // code is 0 only if the test passed.
            val result = JUnitCore.runClasses(AppStartTest::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
