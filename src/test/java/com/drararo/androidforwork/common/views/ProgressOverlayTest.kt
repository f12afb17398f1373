/*
 * Checks a ProgressOverlay's visibility cycle: a new overlay is hidden and its indicator is
 * stopped, show makes the indicator visible and running, and hide hides the overlay and stops the
 * indicator again. The LoadingIndicatorView is taken to be the overlay's first child.
 */
package com.drararo.androidforwork.common.views

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgressOverlayTest {

    @Test
    fun startsHiddenThenShowRunsTheIndicator() {
        val overlay = ProgressOverlay(RuntimeEnvironment.getApplication())
        val indicatorView = overlay.getChildAt(0) as LoadingIndicatorView
        assertEquals(View.GONE, overlay.visibility)
        assertFalse(indicatorView.indicator.isRunning)

        overlay.show()
        // After show, the indicator view's own visibility is checked rather than the overlay's.
        assertEquals(View.VISIBLE, indicatorView.visibility)
        assertTrue(indicatorView.indicator.isRunning)

        overlay.hide()
        assertEquals(View.GONE, overlay.visibility)
        assertFalse(indicatorView.indicator.isRunning)
    }
}
