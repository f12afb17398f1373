/*
 * Two screen tests of ReportProblemActivity under Robolectric. The first picks the reported app
 * from the installed launcher activities and adds an attachment. The second checks how the consent
 * screen routes to the permission guide. The package manager and the overlay setting are shaped
 * through shadows before the activity is built. The helper top finds views in the most recently
 * added fragment, the screen in front. The helper idle lets posted work run between presses.
 */
package com.drararo.reportproblem.features

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.drararo.reportproblem.R
import com.drararo.reportproblem.TestReportProblemApplication
import com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsFragment
import com.drararo.reportproblem.features.reportproblem.ReportProblemActivity
import com.drararo.reportproblem.features.reportproblem.SharedReportProblemViewModel
import com.drararo.reportproblem.features.reportproblem.fragments.ReportProblemFragment
import com.drararo.reportproblem.features.turnonpermission.TurnOnPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestReportProblemApplication::class)
class ReportProblemActivityTest {

    /**
     * This is a getter, so each read returns the application Robolectric created for the running
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * App report: the form's app comes from the launcher list, and a picked file joins the
     * attachments.
     */
    @Test
    fun theReportFormTakesTheAppFromTheLauncherListAndAttachments() {
        // The app's own launcher entry (SplashActivity) is left out: the list should hold only the notes app.
        shadowOf(app.packageManager).removeActivity(ComponentName(app, "com.drararo.androidforwork.activities.SplashActivity"))
        // Registered with a MAIN/LAUNCHER filter so that a query for launcher activities returns
        // it.
        val launcher = ComponentName("com.example.notes", "com.example.notes.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Built only after the package manager holds the notes entry, so the list the activity
        // loads can include it.
        val activity = Robolectric.buildActivity(ReportProblemActivity::class.java).setup().get()

        activity.top<View>(R.id.select_app_container).performClick()
        idle()
        activity.top<View>(R.id.select_app_container).performClick()
        idle()
        val list = activity.top<RecyclerView>(R.id.rv_selected_app)
        // A RecyclerView creates view holders only during layout, which nothing drives here, so it
        // is measured and laid out by hand. Without this, the holder at position 0 would be null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Position 0 is the notes app, the only launcher entry left after SplashActivity was
        // removed.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // ViewModelProvider on the activity returns the activity-scoped instance, the one expected
        // to hold the pick.
        val picked = ViewModelProvider(activity)[SharedReportProblemViewModel::class.java].selectedApp.value!!
        assertEquals("com.example.notes", picked.packageName)
        assertEquals(picked.appName, activity.top<TextView>(R.id.selected_app_name).text.toString())

        val form = activity.supportFragmentManager.fragments.last() as ReportProblemFragment
        // The result is handed straight to the form and no picker is shown. The file at that URI
        // is never written, yet one attachment is expected.
        form.onActivityResult(ReportProblemFragment.REQUEST_ATTACHMENT, Activity.RESULT_OK, Intent().setData(Uri.fromFile(java.io.File(app.cacheDir, "crash.png"))))
        assertEquals(1, activity.top<RecyclerView>(R.id.attachmentsList).adapter!!.itemCount)
    }

    /**
     * The debug-log consent goes on only once accepted, and without the overlay permission to the
     * permission guide.
     */
    @Test
    fun consentLeadsToThePermissionGuideWithoutOverlayPermission() {
        // Set before the activity is built, so Settings.canDrawOverlays reports false throughout.
        ShadowSettings.setCanDrawOverlays(false)
        val activity = Robolectric.buildActivity(ReportProblemActivity::class.java).setup().get()
        activity.loadCollectDebugEventLogsFragment()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.last() is CollectDebugEventLogsFragment)

        // This press comes before the box is ticked, so no activity may start.
        activity.top<View>(R.id.verifyButton).performClick()
        idle()
        assertEquals(null, shadowOf(app).nextStartedActivity)

        activity.top<View>(R.id.acceptCheckBox).performClick()
        activity.top<View>(R.id.verifyButton).performClick()
        idle()
        // Without overlay permission, the accepted consent opens TurnOnPermissionActivity and the
        // report activity finishes.
        assertEquals(TurnOnPermissionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * The last fragment in the manager is the one added last. requireView throws if it has no
     * view, and !! fails if the id is not in it.
     */
    private fun <T : View> FragmentActivity.top(id: Int): T =
        supportFragmentManager.fragments.last().requireView().findViewById(id)!!

    // binding listeners are installed on the next frame
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
