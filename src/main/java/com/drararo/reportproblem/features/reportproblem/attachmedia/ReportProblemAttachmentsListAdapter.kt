/*
 * Shows one row per attachment, reading from the shared view model's modelState. modelState keeps
 * two parallel lists, attachment URIs and file-path strings, where the same index describes the
 * same attachment. Each bind makes a fresh row view model that carries its position, so a remove
 * click reports the index the row had when it was bound. removeItem drops that index from both
 * lists to keep them aligned.
 */
package com.drararo.reportproblem.features.reportproblem.attachmedia

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.drararo.reportproblem.R
import com.drararo.reportproblem.databinding.RowReportProblemAttachmentBinding
import com.drararo.reportproblem.features.reportproblem.SharedReportProblemViewModel

class ReportProblemAttachmentsListAdapter(
    private val attachmentsViewModel: SharedReportProblemViewModel,
    private val mOnRemoveAttachments: OnRemoveAttachments
) :
    RecyclerView.Adapter<ReportProblemAttachmentsRecyclerViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReportProblemAttachmentsRecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val dataBound = DataBindingUtil.inflate<RowReportProblemAttachmentBinding>(
            inflater,
            R.layout.row_report_problem_attachment,
            parent,
            false
        )
        return ReportProblemAttachmentsRecyclerViewHolder(dataBound)
    }

    override fun onBindViewHolder(holder: ReportProblemAttachmentsRecyclerViewHolder, position: Int) {
        val rowBinding = holder.binding
        val attachment = attachmentsViewModel.modelState.attachments.get(position)
        // Reads the path at the same index as the URI; this throws if the path list is shorter
        // than the URI list.
        val attachmentFilePath = attachmentsViewModel.modelState.attachmentsFilePath.get(position)
        rowBinding.viewModel = ReportProblemAttachmentsRowViewModel(
            position,
            attachment,
            attachmentFilePath,
            mOnRemoveAttachments
        )
    }

    override fun getItemCount(): Int {
        return attachmentsViewModel.modelState.attachments.size
    }

    fun removeItem(position: Int) {
        attachmentsViewModel.modelState.attachments.removeAt(position)
        attachmentsViewModel.modelState.attachmentsFilePath.removeAt(position)
        notifyItemChanged(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, attachmentsViewModel.modelState.attachments.size)
        // Rebinds every row, so each row's stored position matches the shifted lists after a
        // removal.
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an item's id changes when an earlier item is removed.
        return position.toLong()
    }

    interface OnRemoveAttachments {
        /**
         * Called from a row with that row's bound position and URI.
         */
        fun onRemoveItemClick(position: Int?,attachments: Uri?)
    }

}
