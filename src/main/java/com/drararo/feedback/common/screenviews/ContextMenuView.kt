package com.drararo.feedback.common.screenviews

/**
 * A context menu shown over a feedback screen; the host activity hides its progress on cleanup.
 */
interface ContextMenuView {
    fun hideProgressIndicator()
}
