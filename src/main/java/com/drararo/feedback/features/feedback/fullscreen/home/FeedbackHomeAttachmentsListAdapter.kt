/*
 * Binds each attachment in the form's view model state to a data-bound row. Every call reads
 * modelState afresh, so the count and the rows follow the current lists. Each entry is wrapped,
 * with its position, Uri and file path, in a row view model that calls back into
 * FeedbackHomeViewModel. removeItem edits both lists together and tells RecyclerView which rows
 * shifted.
 */
package com.drararo.feedback.features.feedback.fullscreen.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.drararo.feedback.R
import com.drararo.feedback.databinding.RowFeedbackHomeAttachmentBinding

/**
 * Lists the form's attachments (modelState.attachments, with their file paths in
 * modelState.attachmentsFilePath).
 */
class FeedbackHomeAttachmentsListAdapter(private val attachmentsViewModel: FeedbackHomeViewModel) :
    RecyclerView.Adapter<FeedbackHomeAttachmentsListAdapter.ViewHolder>() {

    class ViewHolder(val binding: RowFeedbackHomeAttachmentBinding) : RecyclerView.ViewHolder(binding.rowLayout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row view itself.
         */
        val binding = DataBindingUtil.inflate<RowFeedbackHomeAttachmentBinding>(
            LayoutInflater.from(parent.context), R.layout.row_feedback_home_attachment, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val modelState = attachmentsViewModel.modelState
        val attachment = modelState.attachments[position]
        // The path list may be shorter than the attachment list; in that case the Uri's text is
        // used instead, so the row still gets a file type.
        val filePath = modelState.attachmentsFilePath.getOrNull(position) ?: attachment.toString()
        holder.binding.viewModel = FeedbackHomeAttachmentsRowViewModel(position, attachment, filePath, attachmentsViewModel)
        // Applies the new binding at once, so a recycled row never shows the previous attachment
        // for a frame.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = attachmentsViewModel.modelState.attachments.size

    /**
     * Drops the attachment (and its file path) at [position]; the rows after it are rebound with
     * their new positions.
     */
    fun removeItem(position: Int) {
        val modelState = attachmentsViewModel.modelState
        modelState.attachments = modelState.attachments.filterIndexed { index, _ -> index != position }
        if (position < modelState.attachmentsFilePath.size) {
            modelState.attachmentsFilePath.removeAt(position)
        }
        notifyItemRemoved(position)
        // Rebinds every later row so its row model carries the shifted position. With 5 items,
        // removing position 1 leaves 4 and rebinds 3 rows starting at position 1.
        notifyItemRangeChanged(position, modelState.attachments.size - position)
    }
}
