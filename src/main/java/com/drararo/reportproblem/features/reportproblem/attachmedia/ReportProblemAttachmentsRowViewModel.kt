/*
 * Backs one attachment row. It exposes the attachment URI and the file extension as bindable
 * values for the row layout, and passes remove clicks on with the row's position. Its binding
 * adapter loads the URI into an ImageView.
 */
package com.drararo.reportproblem.features.reportproblem.attachmedia

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drararo.reportproblem.R
import com.drararo.reportproblem.common.resources.AndroidResourceProviderReal

import droidninja.filepicker.utils.AndroidLifecycleUtils

class ReportProblemAttachmentsRowViewModel(
    var position: Int,
    @get:Bindable var attachmentPath: Uri,
    var attachmentsFilePath: String,
    var mOnRemoveAttachments: ReportProblemAttachmentsListAdapter.OnRemoveAttachments
) : BaseObservable() {

    companion object {
        @BindingAdapter(value = ["attachmentPath", "placeholder"], requireAll = false)
        @JvmStatic
        fun loadImage(view: ImageView, attachmentPath: Uri?, placeholder: Drawable?) {
            // A null URI, or a URI with an empty path, shows the given placeholder instead; a URI
            // with a null path throws at the !!.
            if (attachmentPath == null || attachmentPath.path!!.isEmpty()) {
                view.setImageDrawable(placeholder)
                return
            }

            // Pixel size from a dimension resource; override(size) uses it to scale the image down
            // before the center crop.
            val size = AndroidResourceProviderReal().getDimensionPixelSize(R.dimen.margin_vlarge)
            // When this check fails, nothing is loaded and the view keeps its current image.
            if (AndroidLifecycleUtils.canLoadImage(view.context)) {
                Glide.with(view.context)
                    .load(attachmentPath)
                    .apply(
                        RequestOptions.centerCropTransform()
                            .override(size)
                            .placeholder(R.drawable.image_placeholder)
                    )
                    .thumbnail(0.5f)
                    .into(view)
            }
        }
    }

    init {
        inject()
    }

    @get:Bindable
    val fileTypeTitle: String
        get() {
            // Extension including the dot; empty when the path has none
            val dotIndex = attachmentsFilePath.lastIndexOf(".")
            // For "/a/b.tar.gz" the result is ".gz", and for "/a/b" it is "".
            if (dotIndex < 0) {
                return ""
            }
            return attachmentsFilePath.substring(dotIndex)
        }

    fun onRemoveItemClick(view: View) {
        // Sends the position this row was bound with, which stays current because the adapter
        // rebinds all rows after a removal.
        mOnRemoveAttachments.onRemoveItemClick(position, attachmentPath)
    }

    fun inject() {
    }

}
