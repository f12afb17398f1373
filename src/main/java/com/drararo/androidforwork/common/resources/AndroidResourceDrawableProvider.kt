package com.drararo.androidforwork.common.resources

import android.graphics.drawable.Drawable

/**
 * Contract for loading a drawable by resource ID, allowing a null result.
 */
interface AndroidResourceDrawableProvider {

    fun getDrawable(resId: Int): Drawable?

}
