package com.drararo.feedback.common.utilities

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.drararo.feedback.R
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the feedback screens' snackbars. Nothing is shown when there is no context or anchor view
 * (e.g. a fragment that is no longer attached).
 */
object SnackbarHelper {

    private const val DURATION_MS = 7000

    /**
     * A plain snackbar in the given view.
     */
    @JvmStatic
    fun showSnackBar(context: Context?, layout: View?, message: String): Snackbar? {
        if (context == null || layout == null) return null
        val snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_INDEFINITE).setDuration(DURATION_MS)
        snackbar.show()
        return snackbar
    }

    /**
     * A snackbar in a screen's snackbar panel (a CoordinatorLayout), on the screen's background colour.
     */
    @JvmStatic
    fun showRequestsSnackBar(context: Context?, layout: View?, message: String): Snackbar? {
        val snackbar = showSnackBar(context, layout, message) ?: return null
        snackbar.view.setBackgroundColor(ContextCompat.getColor(context!!, R.color.CongressBlue))
        return snackbar
    }

    /**
     * A dark snackbar, dismissed by a tap on it.
     */
    @JvmStatic
    fun showSnackbarDark(context: Context?, layout: View?, message: String): Snackbar? {
        val snackbar = showSnackBar(context, layout, message) ?: return null
        snackbar.view.setBackgroundColor(ContextCompat.getColor(context!!, R.color.BlackSolid))
        snackbar.view.setOnClickListener { snackbar.dismiss() }
        return snackbar
    }
}
