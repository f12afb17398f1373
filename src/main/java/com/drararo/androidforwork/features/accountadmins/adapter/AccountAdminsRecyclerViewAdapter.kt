/*
 * Shows account admins in a RecyclerView, one row per admin, with a label and icon chosen from its
 * type. Rows are inflated through view binding, and each bound row passes a tap on its mail icon
 * to the OnItemClickListener given at construction. Data enters only through setItems, which grows
 * the internal list and redraws every row.
 */
package com.drararo.androidforwork.features.accountadmins.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.drararo.androidforwork.R
import com.drararo.androidforwork.databinding.ItemAdminAccountLayoutBinding
import com.drararo.androidforwork.models.api.AccountAdmin

class AccountAdminsRecyclerViewAdapter(private val onItemClick: OnItemClickListener) :
    RecyclerView.Adapter<AccountAdminsRecyclerViewAdapter.AccountAdminViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(model: AccountAdmin)
    }

    /**
     * Backing list read by getItemCount and onBindViewHolder; only setItems changes it.
     */
    private var items: MutableList<AccountAdmin> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountAdminViewHolder {
        val binding = ItemAdminAccountLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AccountAdminViewHolder(binding)
    }
    override fun onBindViewHolder(holder: AccountAdminViewHolder, position: Int) =
        holder.bind(items[position], onItemClick)

    /**
     * Every position reports the row layout id, so all rows share one view type.
     */
    override fun getItemViewType(position: Int) = R.layout.item_admin_account_layout

    /**
     * Appends rather than replaces: calling it twice with the same three admins leaves six rows.
     */
    fun setItems(items: List<AccountAdmin>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size


    class AccountAdminViewHolder(private val binding: ItemAdminAccountLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: AccountAdmin, clickListener: OnItemClickListener) {
            // Only the exact string console_admin picks the console label and icon; every other
            // type shows as a requests admin.
            if (model.type == "console_admin") {
                binding.tvAdminType.text = itemView.context.getString(R.string.console_admin)
                binding.imgvAdminIcon.setImageResource(R.drawable.ic_console_admin_16dp)
            } else {
                binding.tvAdminType.text = itemView.context.getString(R.string.requests_admin)
                binding.imgvAdminIcon.setImageResource(R.drawable.ic_process_admin_16dp)
            }
            // Only the mail icon is clickable; the listener is replaced on each bind, so a
            // recycled row reports the admin it now shows.
            binding.imgvMail.setOnClickListener {
                clickListener.onItemClick(model)
            }
            binding.tvAdminName.text = model.name
        }
    }

    companion object {
        private val UIMODEL_COMPARATOR = object : DiffUtil.ItemCallback<AccountAdmin>() {
            // Two entries count as the same admin when both name and email match.
            override fun areItemsTheSame(
                oldItem: AccountAdmin,
                newItem: AccountAdmin
            ) = oldItem.name == newItem.name && oldItem.email == newItem.email

            override fun areContentsTheSame(
                oldItem: AccountAdmin,
                newItem: AccountAdmin
            ) = oldItem == newItem
        }
    }

}
