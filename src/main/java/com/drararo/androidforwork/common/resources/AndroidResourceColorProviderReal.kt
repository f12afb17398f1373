package com.drararo.androidforwork.common.resources

import androidx.core.content.ContextCompat

import com.drararo.androidforwork.Application

/**
 * Resolves color resource IDs with ContextCompat against the application context;
 * Application.instance must already be set or the !! throws.
 */
class AndroidResourceColorProviderReal : AndroidResourceColorProvider {

    override fun getColor(resId: Int): Int {
        return ContextCompat.getColor(Application.instance!!.applicationContext, resId)
    }

}
