/*
 * Backs one data-bound attachment row. The layout reads attachmentPath and fileTypeTitle through
 * their Bindable getters, and the static loadImage binding adapter turns the Uri into the
 * thumbnail. onRemoveItemClick forwards the row's position and Uri to FeedbackHomeViewModel. The
 * adapter creates a fresh instance on every bind, so position is the row's index as of its last
 * bind.
 */
package com.drararo.feedback.features.feedback.fullscreen.home

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import java.io.IOException

/**
 * One row of the attachments list: the picked Uri, its file type (from its file path) and the
 * remove button, which hands the row's position and Uri to the form's view model.
 */
class FeedbackHomeAttachmentsRowViewModel(
    var position: Int,
    @get:Bindable var attachmentPath: Uri,
    var attachmentsFilePath: String,
    private val feedbackHomeViewModel: FeedbackHomeViewModel
) : BaseObservable() {

    companion object {
        /**
         * Shows the attachment's picture; the placeholder when there is none or it can't be read.
         */
        @BindingAdapter(value = ["attachmentPath", "placeholder"], requireAll = false)
        @JvmStatic
        fun loadImage(view: ImageView, attachmentPath: Uri?, placeholder: Drawable?) {
            if (attachmentPath == null || attachmentPath.toString().isEmpty()) {
                view.setImageDrawable(placeholder)
                return
            }
            val bitmap = try {
                // Decodes the whole stream through the content resolver, and use closes it. A null
                // stream or data that can't be decoded gives a null bitmap, so the placeholder is
                // shown.
                view.context.contentResolver.openInputStream(attachmentPath)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
            if (bitmap != null) view.setImageBitmap(bitmap) else view.setImageDrawable(placeholder)
        }
    }

    /**
     * The extension including the dot, e.g. ".png"; empty when the path has none.
     */
    @get:Bindable
    val fileTypeTitle: String
        get() {
            val dotIndex = attachmentsFilePath.lastIndexOf(".")
            if (dotIndex < 0) {
                return ""
            }
            // Keeps the text from the last dot onward, so "archive.tar.gz" gives ".gz".
            return attachmentsFilePath.substring(dotIndex)
        }

    fun onRemoveItemClick(view: View) {
        feedbackHomeViewModel.onRemoveItemClick(position, attachmentPath)
    }
}
