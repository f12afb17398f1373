/*
 * Extends DisplayView with the view-side actions the feedback home screen needs: opening the file
 * manager, removing attachments and hiding the keyboard.
 */
package com.drararo.feedback.features.feedback.fullscreen.home

import android.net.Uri
import android.view.View
import com.drararo.feedback.common.screenviews.DisplayView

interface FeedbackHomeDisplayView : DisplayView {
    fun openFileManager(value: Int)
    fun removeAttachment(position: Int, attachment: Uri?)
    fun hideKeyboard(view: View)
    fun hideKeyboard()
}
