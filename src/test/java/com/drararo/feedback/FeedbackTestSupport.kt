/*
 * Holds the helpers shared by the feedback tests, which are used in a fixed order: startServer
 * before opening the screen, the UI helpers while it is open, and stop at the end. Every UI helper
 * idles the main looper after acting, so posted work, dialogs and started activities are in place
 * for the next step or assertion.
 */
package com.drararo.feedback

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.widget.EditText
import com.drararo.feedback.common.network.swc.SwcApiClient
import com.drararo.feedback.common.preferences.SharedPreferencesCache
import com.drararo.feedback.common.preferences.SharedPreferencesContainer
import com.drararo.feedback.features.feedback.fullscreen.FeedbackActivity
import com.drararo.feedback.standin.SwcApiStandInServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Shared set-up of the feedback screen tests: the SWC API stand-in as the module's endpoint, RxJava's
 * io work run in place, and the screen opened through FeedbackActivity.start as the main screen does.
 */
object FeedbackTestSupport {

    fun startServer(): SwcApiStandInServer {
        // The io scheduler runs work on the calling thread, so network calls finish inside idle()
        // without real threads.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Cached preference values and the SwcApiClient are cleared before the endpoint is
        // written. This makes the client use this server rather than one left over from an earlier
        // test.
        SharedPreferencesCache.cacheMapStrings.clear()
        SharedPreferencesCache.cacheMapBooleans.clear()
        SharedPreferencesCache.cacheMapIntegers.clear()
        SwcApiClient.reset()
        val server = SwcApiStandInServer()
        SharedPreferencesContainer().mainApiEndpointUrl = server.url()
        return server
    }

    fun stop(server: SwcApiStandInServer) {
        server.close()
        // Resets the io scheduler handler that startServer set.
        RxJavaPlugins.reset()
    }

    fun openFeedback(): ActivityController<FeedbackActivity> {
        // start needs an activity to launch from, so a plain one is built. The intent that start
        // fires is then taken from it and used to build FeedbackActivity.
        val mainScreen = Robolectric.buildActivity(Activity::class.java).setup().get()
        FeedbackActivity.start(mainScreen, "SFA", "Streamline3 for Android", "Beta", "SFA")
        val intent = shadowOf(mainScreen).nextStartedActivity
        val controller = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup()
        idle()
        return controller
    }

    /**
     * Taps "attach files" and answers the system photo picker (API 33+) with [uris].
     */
    fun pickAttachments(activity: Activity, uris: List<Uri>) {
        activity.requireViewById<View>(R.id.attachmentsButton).performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.action)
        // uris must not be empty, because uris[0] opens the ClipData. The remaining Uris are added
        // as extra items, so the result carries every Uri in order.
        val clip = ClipData.newRawUri("", uris[0])
        uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) }
        val data = Intent().apply { clipData = clip }
        // The assertEquals above has already failed if the button launched anything other than the
        // photo picker.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle()
    }

    /**
     * A file in the app's files folder, as a file: Uri.
     */
    fun attachmentFile(activity: Activity, name: String, content: String): Uri {
        // Overwrites any existing file with the same name.
        val file = File(activity.filesDir, name)
        file.writeText(content)
        return Uri.fromFile(file)
    }

    /**
     * Submits the filled form: Submit, then Submit in the review dialog.
     */
    fun submit(activity: Activity) {
        activity.requireViewById<View>(R.id.submit).performClick()
        idle()
        // The review dialog is the latest dialog shown, and its submit button sends the feedback.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.submitButton).performClick()
        idle()
    }

    /**
     * Runs everything queued on the main looper, including work posted by clicks and text changes.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun type(activity: Activity, fieldId: Int, text: String) {
        // setText triggers the field's listeners, and idling lets any posted work finish before
        // the caller asserts.
        activity.requireViewById<EditText>(fieldId).setText(text)
        idle()
    }

    fun fillValidForm(activity: Activity) {
        // These values pass every check. Once the accept box is ticked, Submit is enabled, as
        // FeedbackActivityTest asserts.
        type(activity, R.id.fullNameFieldEditText, "Alice Example")
        type(activity, R.id.emailAddressFieldEditText, "alice@example.com")
        type(activity, R.id.summaryFieldEditText, "Sync is slow")
        type(activity, R.id.descriptionFieldEditText, "It takes minutes.")
        activity.requireViewById<View>(R.id.acceptCheckBox).performClick()
        idle()
    }
}
