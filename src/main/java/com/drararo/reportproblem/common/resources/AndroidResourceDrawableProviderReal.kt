/*
 * Loads drawables with ContextCompat against the application context from
 * ReportProblemApplication, and passes its nullable result through unchanged, so callers must
 * handle null.
 */
package com.drararo.reportproblem.common.resources

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.drararo.reportproblem.ReportProblemApplication

class AndroidResourceDrawableProviderReal : AndroidResourceDrawableProvider {
    override fun getDrawable(resId: Int): Drawable? {
        return ContextCompat.getDrawable(
            ReportProblemApplication.getInstance().applicationContext,
            resId
        )
    }
}
