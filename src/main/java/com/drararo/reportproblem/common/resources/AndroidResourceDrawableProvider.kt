/*
 * Interface for loading a drawable by resource ID, possibly null.
 */
package com.drararo.reportproblem.common.resources

import android.graphics.drawable.Drawable

interface AndroidResourceDrawableProvider {
    fun getDrawable(resId: Int): Drawable?
}
