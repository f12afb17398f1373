package com.drararo.androidforwork.common.resources

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.drararo.androidforwork.Application

/**
 * Loads drawables with ContextCompat from the application context and returns its possibly null
 * result unchanged; Application.instance must be set first or the !! throws.
 */
class AndroidResourceDrawableProviderReal : AndroidResourceDrawableProvider {

    override fun getDrawable(resId: Int): Drawable? {
        return ContextCompat.getDrawable(Application.instance!!.applicationContext, resId)
    }

}
