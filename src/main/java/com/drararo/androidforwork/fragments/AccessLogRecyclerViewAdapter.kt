/*
 * Lists firewall log entries in a RecyclerView. Each row shows the protocol, port, host, optional
 * referer, redirect and app name, time, processing time and a coloured action. Replacing
 * firewallLogEntries redraws the whole list. Taps and long presses go to the OnItemClickListener
 * passed in the constructor, together with the row position and its entry.
 */
package com.drararo.androidforwork.fragments

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drararo.androidforwork.R
import com.drararo.androidforwork.databinding.FirewallAccessLogItemBinding
import com.drararo.firewall.models.FirewallLog
import java.text.SimpleDateFormat
import java.util.Date

class AccessLogRecyclerViewAdapter(
    firewallLogEntries: List<FirewallLog>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<AccessLogRecyclerViewAdapter.AccessLogRecyclerViewHolder>() {

    /**
     * Only assigning a new list triggers notifyDataSetChanged. Changing the current list in place
     * does not notify the adapter.
     */
    var firewallLogEntries: List<FirewallLog> = firewallLogEntries
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    interface OnItemClickListener {
        fun onItemClick(position: Int, log: FirewallLog)
        fun onItemLongClick(position: Int, log: FirewallLog)
    }

    class AccessLogRecyclerViewHolder(private val binding: FirewallAccessLogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FirewallLog, onItemClickListener: OnItemClickListener) {
            val tvUrl = binding.tvUrl
            // Builds the first line as proto:port host, so a TCP entry on port 443 to host
            // example.org reads "tcp:443 example.org".
            tvUrl.text = (when (item.proto) {
                FirewallLog.Proto.TCP -> "tcp"
                FirewallLog.Proto.UDP -> "udp"
            }) + ":" + item.port + " " + item.host

            val tvReferer = binding.tvReferer

            // Visibility is set on every bind because holders are recycled. Otherwise a row could
            // still show the referer, redirect or app left over from an earlier entry.
            tvReferer.isVisible = item.referer != null

            item.referer?.let {
                binding.tvReferer.text = "referer: $it"
            }

            binding.tvRedirectionUrl.isVisible = item.redirected != null
            item.redirected?.let {
                binding.tvRedirectionUrl.text = "redirected: $it"
            }

            binding.tvPackageName.isVisible = item.app != null

            item.app?.let {
                binding.tvPackageName.text = it
            }

            // The timestamp is taken as milliseconds since the epoch. Only the time of day is
            // shown, in the device's default locale format, so the date is not shown.
            val date = Date(item.timestamp)

            binding.tvDateTime.text = SimpleDateFormat.getTimeInstance().format(date)

            binding.tvTakenTimeToProcess.text =
                "Processed in: ${item.takenTime}ms"

            binding.tvAction.text = item.action.toString()
            binding.tvAction.setTextColor(getActionColor(item.action, binding.root.context))

            binding.root.setOnClickListener {
                onItemClickListener.onItemClick(position, item)
            }
            // Returning true consumes the long press, so the normal click listener does not also
            // fire.
            binding.root.setOnLongClickListener {
                onItemClickListener.onItemLongClick(position, item)
                true
            }
        }

        /**
         * The when covers every Action, so adding a new action will not compile until it gets a
         * colour here. DISALLOWED, SSL_ERROR and WARNING share the warning colour.
         */
        private fun getActionColor(action: FirewallLog.Action, context: Context): Int {
            return when (action) {
                FirewallLog.Action.ALLOWED -> ContextCompat.getColor(
                    context,
                    R.color.firewall_allowed_color
                )
                FirewallLog.Action.DISALLOWED -> ContextCompat.getColor(
                    context,
                    R.color.firewall_warning_color
                )
                FirewallLog.Action.EXCLUDED -> ContextCompat.getColor(
                    context,
                    R.color.firewall_excluded_color
                )
                FirewallLog.Action.REDIRECTED -> Color.MAGENTA
                FirewallLog.Action.SSL_ERROR -> ContextCompat.getColor(
                    context,
                    R.color.firewall_warning_color
                )
                FirewallLog.Action.ALLOWED_THROUGH_TRUVIEW_PROXY -> Color.CYAN
                FirewallLog.Action.WARNING -> ContextCompat.getColor(
                    context,
                    R.color.firewall_warning_color
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessLogRecyclerViewHolder {
        val binding =
            FirewallAccessLogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccessLogRecyclerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AccessLogRecyclerViewHolder, position: Int) {
        holder.bind(firewallLogEntries[position], onItemClickListener)
    }

    override fun getItemCount(): Int {
        return firewallLogEntries.size
    }
}
