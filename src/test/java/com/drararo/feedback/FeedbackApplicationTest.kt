/*
 * Checks two things FeedbackApplication does around activities. When FilePickerActivity is
 * created, it sets the picker's max count and theme and takes the preselected Uris from the
 * intent. It also records which feedback activity resumed. PickerManager holds this state
 * statically, so it is reset before each test.
 */
package com.drararo.feedback

import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.drararo.feedback.common.activities.BaseFeedbackKtActivity
import droidninja.filepicker.FilePickerActivity
import droidninja.filepicker.PickerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestFeedbackApplication::class)
class FeedbackApplicationTest {

    @Before
    fun resetPicker() {
        // -1 differs from MAX_ATTACHMENT_COUNT, so the assertion below passes only if creating the
        // picker sets the count.
        PickerManager.maxCount = -1
        PickerManager.clearSelections()
    }

    @Test
    fun firstPickerLaunchConfiguresPickerAndTakesPreselectedMedia() {
        val preselected = arrayListOf(Uri.parse("content://media/1"))
        val intent = Intent(RuntimeEnvironment.getApplication(), FilePickerActivity::class.java)
            .putParcelableArrayListExtra("SELECTED_PHOTOS", preselected)
        // Only create() runs, so the configuration must already be in place by then.
        Robolectric.buildActivity(FilePickerActivity::class.java, intent).create()

        assertEquals(FeedbackApplication.MAX_ATTACHMENT_COUNT, PickerManager.maxCount)
        assertEquals(R.style.FilePickerTheme, PickerManager.theme)
        // The Uri list under SELECTED_PHOTOS becomes the picker's selection.
        assertEquals(preselected, PickerManager.selectedPhotos)
    }

    @Test
    fun tracksTheFeedbackActivityThatResumed() {
        val controller = Robolectric.buildActivity(BaseFeedbackKtActivity::class.java)
        // The theme is set before setup(), which creates, starts and resumes the activity, so the
        // theme is in place when the activity is created.
        controller.get().setTheme(R.style.FilePickerTheme)
        controller.setup()

        // assertSame checks for the very same instance, not just an equal one.
        assertSame(controller.get(), FeedbackApplication.getInstance().currentFeedbackActivity)
    }
}
