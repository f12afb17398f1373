package com.drararo.androidforwork.common.resources

import android.content.res.Resources
import android.content.res.TypedArray

/**
 * Contract for reading strings, plurals, arrays, dimensions and integers from app resources by ID.
 * The array methods declare Resources.NotFoundException for IDs that do not resolve. A caller of
 * obtainTypedArray receives a TypedArray that it must recycle itself.
 */
interface AndroidResourceProvider {

    fun getString(resId: Int): String

    fun getString(resId: Int, vararg formatArgs: Any): String

    fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any): String

    fun getQuantityText(resId: Int, quantity: Int): CharSequence

    fun getStringArray(resId: Int): Array<String>

    @Throws(Resources.NotFoundException::class)
    fun getIntArray(resId: Int): IntArray

    @Throws(Resources.NotFoundException::class)
    fun obtainTypedArray(resId: Int): TypedArray

    @Throws(Resources.NotFoundException::class)
    fun getTypedIntArray(resId: Int): IntArray

    @Throws(Resources.NotFoundException::class)
    fun getArrayMap(resId: Int): HashMap<String, String>

    fun getDimensionPixelSize(resId: Int): Int

    fun getInteger(resId: Int): Int

}
