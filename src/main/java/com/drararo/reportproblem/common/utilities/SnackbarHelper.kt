/*
 * Shows snackbars that stay for a fixed seven seconds. Both entry points do the same and return
 * the Snackbar that was shown.
 */
package com.drararo.reportproblem.common.utilities

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Snackbars of the report-a-problem screens.
 */
object SnackbarHelper {
    private const val DURATION_MS = 7000

    /**
     * In the screen's snackbar panel (a CoordinatorLayout).
     */
    @JvmStatic
    fun showStandardSnackBar(context: Context, layout: View, message: String): Snackbar {
        return showSnackbar(context, layout, message)
    }

    /**
     * Anchored to any view (Snackbar finds a suitable parent).
     */
    @JvmStatic
    fun showSnackbar(context: Context, layout: View, message: String): Snackbar {
        // setDuration overrides the indefinite length, so 7000 ms applies.
        val snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_INDEFINITE).setDuration(DURATION_MS)
        snackbar.show()
        return snackbar
    }
}
