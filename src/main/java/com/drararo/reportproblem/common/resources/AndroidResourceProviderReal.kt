/*
 * Implements the resource lookups by sending each call to the Resources of
 * ReportProblemApplication's application context, fetched again on every call. Most methods
 * forward directly, while getTypedIntArray and getArrayMap turn array resources into resource IDs
 * and into a key/value map.
 */
package com.drararo.reportproblem.common.resources

import android.content.res.TypedArray

import com.drararo.reportproblem.ReportProblemApplication

import java.util.HashMap

class AndroidResourceProviderReal : AndroidResourceProvider {
    override fun getString(resId: Int): String {
        return ReportProblemApplication.getInstance().applicationContext.resources.getString(resId)
    }

    override fun getString(resId: Int, vararg formatArgs: Any?): String {
        return ReportProblemApplication.getInstance().applicationContext.resources.getString(
            resId,
            *formatArgs
        )
    }

    /**
     * The quantity picks the plural form and formatArgs fill that form's placeholders; in English,
     * quantity 1 picks the "one" form.
     */
    override fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String {
        return ReportProblemApplication.getInstance().applicationContext.resources
            .getQuantityString(resId, quantity, *formatArgs)
    }

    override fun getQuantityText(resId: Int, quantity: Int): CharSequence {
        return ReportProblemApplication.getInstance().applicationContext.resources.getQuantityText(
            resId,
            quantity
        )
    }

    override fun getStringArray(resId: Int): Array<String> {
        return ReportProblemApplication.getInstance().applicationContext.resources.getStringArray(
            resId
        )
    }

    override fun getIntArray(resId: Int): IntArray {
        return ReportProblemApplication.getInstance().applicationContext.resources.getIntArray(resId)
    }

    /**
     * The TypedArray is not recycled here, so the caller must recycle it.
     */
    override fun obtainTypedArray(resId: Int): TypedArray {
        return ReportProblemApplication.getInstance().applicationContext.resources
            .obtainTypedArray(resId)
    }

    /**
     * Reads each array entry as a resource ID, so three drawable references give their three IDs,
     * and an entry that is not a reference gives 0.
     */
    override fun getTypedIntArray(resId: Int): IntArray {
        val typedArray = ReportProblemApplication.getInstance().applicationContext
            .resources.obtainTypedArray(resId)
        val outValues = IntArray(typedArray.length())
        for (i in outValues.indices) {
            outValues[i] = typedArray.getResourceId(i, 0)
        }
        // Recycled only after every ID is copied out, because a recycled TypedArray can no longer
        // be read.
        typedArray.recycle()
        return outValues
    }

    override fun getArrayMap(resId: Int): HashMap<String, String> {
        val rawArray: Array<String> =
            ReportProblemApplication.getInstance().applicationContext.resources.getStringArray(resId)
        val result = HashMap<String, String>()
        for (m in rawArray) {
            // Splits at the first pipe only, so "a|b|c" gives key "a" and value "b|c". An entry
            // with no pipe gives one part, so parts[1] throws.
            val parts: Array<String> = m.split("\\|".toRegex(), 2).toTypedArray()
            // A later entry with the same key overwrites the earlier one.
            result[parts[0]] = parts[1]
        }
        return result
    }

    override fun getDimensionPixelSize(resId: Int): Int {
        return ReportProblemApplication.getInstance().applicationContext.resources.getDimensionPixelSize(
            resId
        )
    }

    override fun getInteger(resId: Int): Int {
        return ReportProblemApplication.getInstance().applicationContext.resources.getInteger(
            resId
        )
    }
}
