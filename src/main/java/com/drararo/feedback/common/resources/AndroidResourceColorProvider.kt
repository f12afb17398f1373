/*
 * Declares a lookup that turns a color resource id into a color int.
 */
package com.drararo.feedback.common.resources

interface AndroidResourceColorProvider {

    fun getColor(resId: Int): Int

}
