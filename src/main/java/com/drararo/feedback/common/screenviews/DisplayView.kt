package com.drararo.feedback.common.screenviews

/**
 * What a feedback display (fragment) offers to its view model and to the host activity's cleanup.
 * Kotlin, so that callers may name the arguments.
 */
interface DisplayView {
    fun close()

    fun showSnackbar(message: String)

    fun showToast(message: String)

    fun showProgressIndicator()

    fun hideProgressIndicator()
}
