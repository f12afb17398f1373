package com.drararo.reportproblem.features.reportproblem.fragments.selectApp

import androidx.recyclerview.widget.RecyclerView
import com.drararo.reportproblem.databinding.RowSelectAppLayoutBinding

/**
 * One row of the select-app list; the adapter fills it through the binding.
 */
class SelectAppViewHolder(val binding: RowSelectAppLayoutBinding) : RecyclerView.ViewHolder(binding.root)
