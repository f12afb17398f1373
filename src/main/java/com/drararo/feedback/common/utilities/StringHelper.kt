package com.drararo.feedback.common.utilities

object StringHelper {

    /**
     * True for null, empty or whitespace-only text.
     */
    @JvmStatic
    fun isNullOrBlank(text: String?): Boolean = text == null || text.isBlank()
}
