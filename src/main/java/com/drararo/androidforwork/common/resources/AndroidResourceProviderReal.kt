/*
 * Implements AndroidResourceProvider by forwarding each call to the Resources of the application
 * context, reached through Application.instance. That instance must be set first, or every call
 * throws on the !!. Most methods are one-line passthroughs, while getTypedIntArray and getArrayMap
 * build new collections from array resources.
 */
package com.drararo.androidforwork.common.resources

import android.content.res.Resources
import android.content.res.TypedArray

import com.drararo.androidforwork.Application

class AndroidResourceProviderReal : AndroidResourceProvider {

    override fun getString(resId: Int): String {
        return Application.instance!!.applicationContext.resources.getString(resId)
    }

    override fun getString(resId: Int, vararg formatArgs: Any): String {
        return Application.instance!!.applicationContext.resources.getString(resId, *formatArgs)
    }

    override fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any): String {
        return Application.instance!!.applicationContext.resources
            .getQuantityString(resId, quantity, *formatArgs)
    }

    override fun getQuantityText(resId: Int, quantity: Int): CharSequence {
        return Application.instance!!.applicationContext.resources.getQuantityText(resId, quantity)
    }

    override fun getStringArray(resId: Int): Array<String> {
        return Application.instance!!.applicationContext.resources.getStringArray(resId)
    }

    @Throws(Resources.NotFoundException::class)
    override fun getIntArray(resId: Int): IntArray {
        return Application.instance!!.applicationContext.resources.getIntArray(resId)
    }

    @Throws(Resources.NotFoundException::class)
    override fun obtainTypedArray(resId: Int): TypedArray {
        // Ownership passes to the caller, who must call recycle() once finished reading.
        return Application.instance!!.applicationContext.resources.obtainTypedArray(resId)

    }

    @Throws(Resources.NotFoundException::class)
    override fun getTypedIntArray(resId: Int): IntArray {
        val array = Application.instance!!.applicationContext.resources.obtainTypedArray(resId)
        val length = array.length()
        val retArray = IntArray(length)
        for (i in 0 until length) {
            // Each entry yields its referenced resource ID, or 0 when the entry is not a resource
            // reference.
            retArray[i] = array.getResourceId(i, 0)
        }
        // Recycling happens only after every ID has been copied out, because a recycled TypedArray
        // must not be read.
        array.recycle()
        return retArray
    }

    @Throws(Resources.NotFoundException::class)
    override fun getArrayMap(resId: Int): HashMap<String, String> {
        val array = Application.instance!!.applicationContext.resources.getStringArray(resId)
        val retMap = HashMap<String, String>()
        for (line in array) {
            // Splits at the first pipe only. "en|English" gives "en" → "English", and "a|b|c"
            // gives "a" → "b|c". A line with no pipe produces one element, so split[1] throws
            // ArrayIndexOutOfBoundsException.
            val split = line.split("\\|".toRegex(), limit = 2).toTypedArray()
            // When a key appears on more than one line, the later line overwrites the earlier one.
            retMap[split[0]] = split[1]
        }
        return retMap
    }

    override fun getDimensionPixelSize(resId: Int): Int {
        return Application.instance!!.applicationContext.resources.getDimensionPixelSize(resId)
    }

    override fun getInteger(resId: Int): Int {
        return Application.instance!!.applicationContext.resources.getInteger(resId)
    }

}
