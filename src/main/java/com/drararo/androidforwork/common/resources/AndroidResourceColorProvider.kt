package com.drararo.androidforwork.common.resources

/**
 * Contract for turning a color resource ID into a color integer.
 */
interface AndroidResourceColorProvider {

    fun getColor(resId: Int): Int

}
