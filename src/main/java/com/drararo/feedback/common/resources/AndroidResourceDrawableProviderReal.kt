/*
 * Loads drawables with ContextCompat from the application context of the FeedbackApplication
 * singleton, returning the nullable result from ContextCompat unchanged.
 */
package com.drararo.feedback.common.resources

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.drararo.feedback.FeedbackApplication

class AndroidResourceDrawableProviderReal : AndroidResourceDrawableProvider {

    override fun getDrawable(resId: Int): Drawable? {
        return ContextCompat.getDrawable(FeedbackApplication.getInstance().applicationContext, resId)
    }

}
