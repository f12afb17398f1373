/*
 * Declares a lookup from a drawable resource id to a nullable Drawable.
 */
package com.drararo.feedback.common.resources

import android.graphics.drawable.Drawable

interface AndroidResourceDrawableProvider {

    fun getDrawable(resId: Int): Drawable?
}
