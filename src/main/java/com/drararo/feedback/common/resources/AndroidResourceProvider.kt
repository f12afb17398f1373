/*
 * Declares resource reads by id: strings, plural forms, arrays, dimensions and integers, plus two
 * derived forms, a list of resource ids read from a typed array and a key-value map parsed from a
 * string array. The array reads are declared to throw Resources.NotFoundException for an unknown
 * id.
 */
package com.drararo.feedback.common.resources

import android.content.res.Resources
import android.content.res.TypedArray

import java.util.HashMap

interface AndroidResourceProvider {

    fun getString(resId: Int): String
    fun getString(resId: Int, vararg formatArgs: Any?): String

    fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String

    fun getQuantityText(resId: Int, quantity: Int): CharSequence

    fun getStringArray(resId: Int): Array<String>

    @Throws(Resources.NotFoundException::class)
    fun getIntArray(resId: Int): IntArray

    @Throws(Resources.NotFoundException::class)
    fun getTypedIntArray(resId: Int): IntArray

    @Throws(Resources.NotFoundException::class)
    fun obtainTypedArray(resId: Int): TypedArray

    @Throws(Resources.NotFoundException::class)
    fun getArrayMap(resId: Int): HashMap<String, String>

    fun getDimensionPixelSize(resId: Int): Int

    fun getInteger(resId: Int): Int

}
