/*
 * Shows each app entry as a row with its icon and label. A tap on a row's container is reported to
 * the listener given at construction. The item count is the size of the list passed in.
 */
package com.drararo.reportproblem.features.reportproblem.fragments.selectApp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drararo.reportproblem.databinding.RowSelectAppLayoutBinding
import com.drararo.reportproblem.features.reportproblem.AppListMain

class SelectAppRecyclerAdapter(
    private val selectedAppsList: List<AppListMain>,
    private val onItemClickListener: OnItemClickListener,
) :
    RecyclerView.Adapter<SelectAppViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(app: AppListMain)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectAppViewHolder {
        val binding = RowSelectAppLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectAppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectAppViewHolder, position: Int) {
        holder.binding.imgvAppIcon.setImageDrawable(selectedAppsList[position].appIcon)
        holder.binding.tvAppName.text = selectedAppsList[position].appName

        // The listener is reset on every bind, so a recycled row reports the item at its latest
        // bound position and not at the one it was first bound to.
        holder.binding.container.setOnClickListener {
            onItemClickListener.onItemClick(selectedAppsList[position])
        }
    }

    override fun getItemCount(): Int {
        return selectedAppsList.size
    }
}
