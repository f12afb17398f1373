package com.drararo.feedback.common.screenviews

/**
 * What a feedback screen (activity) offers to its fragments and to the base activity's cleanup.
 */
interface ScreenView {
    fun close()

    fun hideProgressIndicator()
}
