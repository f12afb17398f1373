/*
 * Interface for looking up strings, plurals, arrays, dimensions and integers by resource ID, so
 * callers need no Context of their own.
 */
package com.drararo.reportproblem.common.resources

import android.content.res.TypedArray

import java.util.HashMap

interface AndroidResourceProvider {
    fun getString(resId: Int): String

    fun getString(resId: Int, vararg formatArgs: Any?): String

    fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String

    fun getQuantityText(resId: Int, quantity: Int): CharSequence

    fun getStringArray(resId: Int): Array<String>

    fun getIntArray(resId: Int): IntArray

    /**
     * Android expects the caller to recycle the returned TypedArray after use.
     */
    fun obtainTypedArray(resId: Int): TypedArray

    fun getTypedIntArray(resId: Int): IntArray

    fun getArrayMap(resId: Int): HashMap<String, String>

    fun getDimensionPixelSize(resId: Int): Int

    fun getInteger(resId: Int): Int
}
