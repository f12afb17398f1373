/*
 * Resolves color resource ids with ContextCompat against the application context of the
 * FeedbackApplication singleton, so callers need no context.
 */
package com.drararo.feedback.common.resources

import androidx.core.content.ContextCompat

import com.drararo.feedback.FeedbackApplication

class AndroidResourceColorProviderReal : AndroidResourceColorProvider {

    override fun getColor(resId: Int): Int {
        return ContextCompat.getColor(FeedbackApplication.getInstance().applicationContext, resId)
    }

}
