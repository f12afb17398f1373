/*
 * Implements each resource read by going to the Resources of the FeedbackApplication singleton's
 * application context on every call, so results follow that context's current configuration. Most
 * methods pass their arguments straight through; getTypedIntArray and getArrayMap build their
 * results from raw arrays.
 */
package com.drararo.feedback.common.resources

import android.content.res.Resources
import android.content.res.TypedArray

import com.drararo.feedback.FeedbackApplication

import java.util.HashMap

class AndroidResourceProviderReal : AndroidResourceProvider {

    override fun getString(resId: Int): String {
        return FeedbackApplication.getInstance().applicationContext.resources.getString(resId)
    }

    override fun getString(resId: Int, vararg formatArgs: Any?): String {
        return FeedbackApplication.getInstance().applicationContext.resources.getString(resId, *formatArgs)
    }

    override fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String {
        return FeedbackApplication.getInstance().applicationContext.resources.getQuantityString(resId, quantity, *formatArgs)
    }

    override fun getQuantityText(resId: Int, quantity: Int): CharSequence {
        return FeedbackApplication.getInstance().applicationContext.resources.getQuantityText(resId, quantity)
    }

    override fun getStringArray(resId: Int): Array<String> {
        return FeedbackApplication.getInstance().applicationContext.resources.getStringArray(resId)
    }

    @Throws(Resources.NotFoundException::class)
    override fun getIntArray(resId: Int): IntArray {
        return FeedbackApplication.getInstance().applicationContext.resources.getIntArray(resId)
    }

    @Throws(Resources.NotFoundException::class)
    override fun obtainTypedArray(resId: Int): TypedArray {
        return FeedbackApplication.getInstance().applicationContext.resources.obtainTypedArray(resId)
    }

    @Throws(Resources.NotFoundException::class)
    override fun getTypedIntArray(resId: Int): IntArray {

        val values = FeedbackApplication.getInstance().applicationContext.resources.obtainTypedArray(resId)
        val result = IntArray(values.length())
        for (i in result.indices) {
            // An item that is not a resource reference reads as 0, so the result keeps one slot
            // for every array item.
            result[i] = values.getResourceId(i, 0)
        }
        // Recycling hands the TypedArray back for reuse, so it has to come after the last
        // getResourceId read.
        values.recycle()
        return result
    }

    @Throws(Resources.NotFoundException::class)
    override fun getArrayMap(resId: Int): HashMap<String, String> {

        val fromInternalSourcesArray = FeedbackApplication.getInstance().applicationContext.resources.getStringArray(resId)
        val result = HashMap<String, String>()
        for (entry in fromInternalSourcesArray) {
            // With a limit of 2 only the first bar splits, so "key|a|b" gives key "key" and value
            // "a|b".
            val entryTokenized = entry.split("\\|".toRegex(), 2).toTypedArray() //watch out here, only two tokens are expected
            // A repeated key keeps the value from the last entry in the array.
            result[entryTokenized[0]] = entryTokenized[1]
        }
        return result
    }

    override fun getDimensionPixelSize(resId: Int): Int {
        return FeedbackApplication.getInstance().applicationContext.resources.getDimensionPixelSize(resId)
    }

    override fun getInteger(resId: Int): Int {
        return FeedbackApplication.getInstance().applicationContext.resources.getInteger(resId)
    }

}
