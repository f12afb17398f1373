/*
 * Keeps the log list in step with the firewall over EventBus. While started, the fragment is
 * registered, asks once for the full log, replaces the list with the reply in reversed order, and
 * puts each single new entry in front. Between onStop and onStart it is unregistered, so entries
 * reported then are not received. The adapter lives as long as the fragment, so its list survives
 * a view rebuild.
 */
package com.drararo.androidforwork.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.databinding.FragmentFirewallAccessLogBinding
import com.drararo.androidforwork.events.AskFirewallForLogEntriesEvent
import com.drararo.androidforwork.events.FirewallLogEvent
import com.drararo.androidforwork.events.GetFirewallAllLogEntriesEvent
import com.drararo.firewall.models.FirewallLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The firewall's access log, newest first: asks the firewall for its entries when shown and adds
 * each new entry it reports.
 */
class FirewallAccessLogFragment : AbstractMainFragment(), AccessLogRecyclerViewAdapter.OnItemClickListener {

    private var binding: FragmentFirewallAccessLogBinding? = null
    /**
     * Created with the fragment, not the view, so it keeps the last list across a view
     * re-creation. The click listener is the fragment itself.
     */
    private val adapter = AccessLogRecyclerViewAdapter(emptyList(), this)

    override fun getLayoutRes() = R.layout.fragment_firewall_access_log

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = FragmentFirewallAccessLogBinding.inflate(inflater, container, false)
        binding.rvAccessLog.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAccessLog.adapter = adapter
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Registered before the request is posted, so a reply delivered at once is not missed.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(AskFirewallForLogEntriesEvent())
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GetFirewallAllLogEntriesEvent) {
        // Replaces everything shown, including entries added before the reply. For example, [A, B,
        // C] is shown as C, B, A.
        adapter.firewallLogEntries = event.logEntryList.reversed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FirewallLogEvent) {
        // Builds a new list instead of changing the old one. For example, C arriving while the
        // list shows B, A gives C, B, A.
        adapter.firewallLogEntries = listOf(event.logEntry) + adapter.firewallLogEntries
    }

    override fun onItemClick(position: Int, log: FirewallLog) {
    }

    override fun onItemLongClick(position: Int, log: FirewallLog) {
    }
}
