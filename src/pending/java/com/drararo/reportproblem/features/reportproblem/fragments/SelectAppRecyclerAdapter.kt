/*
 * Binds each AppListMain to a row that shows its icon and label and passes row taps to the
 * supplied listener. The list is given at construction, and getItemCount reports its size.
 */
package com.drararo.reportproblem.features.reportproblem.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drararo.reportproblem.databinding.RowSelectAppLayoutBinding
import com.drararo.reportproblem.features.reportproblem.AppListMain

class SelectAppRecyclerAdapter(
    private val selectedAppsList: List<AppListMain>, private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<SelectAppViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(app: AppListMain)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectAppViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = RowSelectAppLayoutBinding.inflate(layoutInflater, parent, false)
        return SelectAppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectAppViewHolder, position: Int) {
        holder.binding.apply {
            imgvAppIcon.setImageDrawable(selectedAppsList[position].appIcon)
            tvAppName.text = selectedAppsList[position].appName
            // The click handler keeps the position from this bind, and RecyclerView sets a new
            // handler each time it rebinds a reused row.
            container.setOnClickListener {
                onItemClickListener.onItemClick(selectedAppsList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return selectedAppsList.size
    }

}
