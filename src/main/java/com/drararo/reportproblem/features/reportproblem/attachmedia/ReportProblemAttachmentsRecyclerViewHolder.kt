/*
 * Wraps a row's data binding, uses its rowLayout view as the item view, and keeps the binding so
 * the adapter can set the row's view model.
 */
package com.drararo.reportproblem.features.reportproblem.attachmedia

import androidx.recyclerview.widget.RecyclerView

import com.drararo.reportproblem.databinding.RowReportProblemAttachmentBinding

class ReportProblemAttachmentsRecyclerViewHolder(inBinding: RowReportProblemAttachmentBinding) :
    RecyclerView.ViewHolder(inBinding.rowLayout) {

    lateinit var binding: RowReportProblemAttachmentBinding

    init {
        binding = inBinding
    }

}
