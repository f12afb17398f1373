/*
 * Drives the feedback screen end to end. The tests cover form validation, the privacy and terms
 * links, a submission with attachments, a refused submission, attachment limits, and the
 * storage-permission path used below Android 13. setUp gives each test a fresh server from
 * FeedbackTestSupport.startServer, and tearDown stops it. Each test opens the screen with
 * openFeedback and acts through the support helpers, which idle the main looper after every action
 * so assertions see settled views.
 */
package com.drararo.feedback

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.drararo.feedback.features.feedback.FeedbackAttachmentsPermissionDialogFragment
import droidninja.filepicker.FilePickerActivity
import org.robolectric.util.ReflectionHelpers
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drararo.feedback.FeedbackTestSupport.attachmentFile
import com.drararo.feedback.FeedbackTestSupport.pickAttachments
import com.drararo.feedback.FeedbackTestSupport.submit
import com.drararo.feedback.common.utilities.BroadcastLoggingHelper
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowToast
import com.drararo.feedback.FeedbackTestSupport.fillValidForm
import com.drararo.feedback.FeedbackTestSupport.idle
import com.drararo.feedback.FeedbackTestSupport.openFeedback
import com.drararo.feedback.FeedbackTestSupport.type
import com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeFragment
import com.drararo.feedback.standin.SwcApiStandInServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestFeedbackApplication::class)
class FeedbackActivityTest {

    /**
     * setUp recreates this for every test, so queued responses and taken requests never carry
     * across tests.
     */
    private lateinit var server: SwcApiStandInServer

    @Before
    fun setUp() {
        server = FeedbackTestSupport.startServer()
    }

    @After
    fun tearDown() = FeedbackTestSupport.stop(server)

    @Test
    fun startOpensTheFormWhichKeepsSubmitOffUntilEveryFieldIsValid() {
        val activity = openFeedback().get()
        assertTrue(
            activity.supportFragmentManager.findFragmentByTag(FeedbackHomeFragment::class.java.name)
                is FeedbackHomeFragment
        )
        val submit = activity.requireViewById<View>(R.id.submit)
        // Submit is disabled on an empty form. fillValidForm fills all four fields and ticks the
        // accept box, which enables it.
        assertFalse(submit.isEnabled)

        fillValidForm(activity)
        assertTrue(submit.isEnabled)

        // One invalid field turns Submit off again and puts the email error on its layout. An
        // address with no dot after the @ counts as invalid here.
        type(activity, R.id.emailAddressFieldEditText, "alice@example")
        assertFalse(submit.isEnabled)
        assertEquals(
            activity.getString(R.string.feedback_invalid_email_address),
            activity.requireViewById<TextInputLayout>(R.id.emailAddressFieldLayout).error.toString()
        )
        // The name is two letters padded with spaces, and it still gets the name error.
        type(activity, R.id.fullNameFieldEditText, "  Al  ")
        assertEquals(
            activity.getString(R.string.feedback_name_error),
            activity.requireViewById<TextInputLayout>(R.id.fullNameFieldLayout).error.toString()
        )
    }

    @Test
    fun privacyLinkOpensThePolicyPageAndTermsNeedTheAdminApp() {
        val activity = openFeedback().get()
        val acknowledgement = activity.requireViewById<TextView>(R.id.acknowledgementText)
        val text = acknowledgement.text as android.text.Spanned
        // Finds where the privacy-policy text starts inside the acknowledgement and clicks the
        // ClickableSpan covering that first character.
        val start = text.indexOf(activity.getString(R.string.feedback_privacy_policy))
        text.getSpans(start, start + 1, android.text.style.ClickableSpan::class.java)[0].onClick(acknowledgement)

        val opened = shadowOf(activity).nextStartedActivity
        // The click starts an ACTION_VIEW intent for the policy page's address.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://www.feedback-vendor.example/legal/privacy.php"), opened.data)

        // The terms page lives in the admin app, which this app doesn't contain: nothing opens.
        activity.launchTermsOfUseScreen()
        // A null nextStartedActivity means no activity start was recorded.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun feedbackWithTwoAttachmentsReachesTheSwcApiAndShowsTheSuccessPane() {
        val activity = openFeedback().get()
        fillValidForm(activity)
        // Creates two files in the app's files folder, which are then chosen through the system
        // photo picker.
        val screenshot = attachmentFile(activity, "screenshot.png", "png bytes")
        val log = attachmentFile(activity, "log.txt", "log lines")
        pickAttachments(activity, listOf(screenshot, log))
        assertEquals(2, activity.requireViewById<RecyclerView>(R.id.attachmentsList).adapter!!.itemCount)

        submit(activity)

        // The !! fails the test if no request is returned within five seconds.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertTrue(request.path.endsWith("/feedback/create"))
        // The summary carries the prefix passed to FeedbackActivity.start, "SFA", before the typed
        // "Sync is slow".
        assertEquals("SFA Sync is slow", request.text("summary"))
        assertTrue(request.text("description")!!.contains("It takes minutes."))
        val attachments = request.parts("attachments[]")
        // Attachments are sent as repeated attachments[] parts, in the order they were picked,
        // with their contents intact.
        assertEquals(listOf("screenshot.png", "log.txt"), attachments.map { it.fileName })
        assertEquals("log lines", String(attachments[1].body))
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.feedback_successfully_sent).visibility)
    }

    @Test
    fun refusedFeedbackLogsTheApiErrorAndShowsNoSuccessPane() {
        // The server answers the submission with a 500 whose body lists one error message.
        server.respondWith(500, "{\"errors\":[{\"message\":\"Tracker is down\"}]}")
        val activity = openFeedback().get()
        fillValidForm(activity)

        submit(activity)

        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.feedback_successfully_sent).visibility)
        // After the failure, the progress overlay is hidden again and the success pane never
        // appears.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.progressOverlay).visibility)
        val logged = shadowOf(activity.application).broadcastIntents
            .map { it.getStringExtra(BroadcastLoggingHelper.BROADCAST_LOGGING_MESSAGE) }
        // The logged message is the error text with a leading space. Passing logged.toString()
        // prints the whole list if the assertion fails.
        assertTrue(logged.toString(), logged.contains(" Tracker is down"))
    }

    @Test
    fun attachmentsCanBeRemovedAndAreLimitedInCountAndSize() {
        val activity = openFeedback().get()
        val list = activity.requireViewById<RecyclerView>(R.id.attachmentsList)
        pickAttachments(activity, listOf(attachmentFile(activity, "a.txt", "a"), attachmentFile(activity, "b.txt", "b")))
        // Removes the first of the two rows.
        removeButton(list, 0).performClick()
        idle()
        assertEquals(1, list.adapter!!.itemCount)

        // Eleven files is one over the limit of ten, so the result is refused with a toast naming
        // 10.
        pickAttachments(activity, (1..11).map { attachmentFile(activity, "f$it.txt", "$it") })
        assertEquals(activity.getString(R.string.dialog_feedback_cannot_select_more_than_n_items, 10),
            ShadowToast.getTextOfLatestToast())

        val big = File(activity.filesDir, "big.mp4")
        // setLength makes a 51 MiB file without writing any data, just over the 50 the toast
        // reports alongside 10.
        RandomAccessFile(big, "rw").use { it.setLength(51L * 1024 * 1024) }
        pickAttachments(activity, listOf(Uri.fromFile(big)))
        assertEquals(activity.getString(R.string.dialog_feedback_limit_file_size, 10, 50),
            ShadowToast.getTextOfLatestToast())
    }

    /**
     * Finds a row's remove button as the first ImageView in the row that is not the photo view. It
     * only works for rows the RecyclerView has already laid out.
     */
    private fun removeButton(list: RecyclerView, position: Int): View {
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
        return (0 until row.childCount).map { row.getChildAt(it) }
            .first { it is ImageView && it.id != R.id.iv_photo }
    }

    @Test
    fun belowAndroid13AttachmentsNeedStorageAccessAndComeFromTheFilePicker() {
        val activity = openFeedback().get()
        val form = activity.supportFragmentManager
            .findFragmentByTag(FeedbackHomeFragment::class.java.name) as FeedbackHomeFragment
        // Setting SDK_INT to S_V2 (API 32) sends the fragment down its pre-Android 13 path. The
        // finally block sets it to VANILLA_ICE_CREAM, so later tests run at that level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            // A denied storage-permission result makes the fragment show its permission dialog.
            form.onRequestPermissionsResult(FeedbackHomeFragment.PERMISSIONS_REQUEST_CODE,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
            idle()
            assertTrue(activity.supportFragmentManager.fragments.any { it is FeedbackAttachmentsPermissionDialogFragment })

            // With read access granted, the attach button opens FilePickerActivity instead of the
            // system photo picker.
            shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            activity.requireViewById<View>(R.id.attachmentsButton).performClick()
            idle()
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(FilePickerActivity::class.java.name, picker.component!!.className)
            val picked = arrayListOf(attachmentFile(activity, "a.jpg", "a"), attachmentFile(activity, "b.jpg", "b"))
            // The picker returns its choice as a Uri list under SELECTED_PHOTOS.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", picked))
            idle()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
        assertEquals(2, activity.requireViewById<RecyclerView>(R.id.attachmentsList).adapter!!.itemCount)
    }
}
