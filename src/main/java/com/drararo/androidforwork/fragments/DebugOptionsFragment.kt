/*
 * Builds a debug screen for a managed device, with a full-sync button, a dialog that deactivates
 * the device, and switches for lock task mode, debug mode, pcap capture, logcat capture and
 * ignoring a custom endpoint. onViewCreated first fills every switch from stored state in
 * initViews, and only then attaches this fragment as the checked-change listener, so the initial
 * values don't trigger any actions. User toggles go through onCheckedChanged, which dispatches by
 * view id. Outside changes arrive from the ConfManager pcap/logcat listener and from EventBus
 * events, and they update the switches through switchOnOffWithDisabledListener so that no action
 * is re-run. The EventBus registration and the ConfManager listener last from onViewCreated until
 * onDestroyView.
 */
package com.drararo.androidforwork.fragments

import android.app.AlertDialog
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.AppsManager
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.LogInitializer
import com.drararo.androidforwork.R
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.databinding.FragmentDebugOptionsBinding
import com.drararo.androidforwork.events.AccessoryMenusChangedEvent
import com.drararo.androidforwork.events.RecheckLtmEvent
import com.drararo.androidforwork.events.SyncStatusChangedEvent
import com.drararo.androidforwork.features.recovery.RecoveryActivity
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.sync.SyncStatus
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.AppInfoUtils
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.androidforwork.utils.LogcatHelper
import com.drararo.androidforwork.utils.MiscUtils.isProductionBuild
import com.drararo.androidforwork.utils.PcapHelper

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Implements the switch listener itself, so a single onCheckedChanged serves all switches and can
 * be detached and reattached as `this`.
 */
class DebugOptionsFragment : AbstractMainFragment(), CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: FragmentDebugOptionsBinding

    @Inject
    internal lateinit var appsManager: AppsManager

    @Inject
    lateinit var requestsManager: SyncRequestsManager

    @Inject
    lateinit var logToServer: LogToServer

    @Inject
    lateinit var restConfManager: RestConfManager

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    @Inject
    lateinit var jobSchedulerHelper: JobSchedulerHelper

    override fun getLayoutRes(): Int {
        return R.layout.fragment_debug_options
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDebugOptionsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the listeners are attached further down; otherwise setting isChecked
        // here would start lock task mode or a capture.
        initViews()

        setTitle(R.string.debug_options_fragment_action_bar_title)

        if (isProductionBuild()) {
            binding.trDeactivateProfile.visibility = View.GONE
        }

        binding.btnFullSync.setOnClickListener {
            // When canStartSync refuses, the click does nothing. Otherwise the button is disabled
            // at once, and a later SyncStatusChangedEvent re-enables it through updateSyncGui.
            if (requestsManager.canStartSync()) {
                requestsManager.syncAll()
                showSyncIsRunningGui()
            }
        }

        binding.btnDeactivateDevice.setOnClickListener {
            // Shared by both dialog buttons. "Yes" gives BUTTON_POSITIVE and wipes the config,
            // while "No" gives BUTTON_NEGATIVE and only marks the device deactivated. Both paths
            // then reboot through DevicePolicyManager, which Android allows only for a device
            // owner admin. The trailing Unit gives the lambda its return type.
            val deactivateDeviceCallback = { which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ConfManager.getInstance().wipeConfig()
                } else {
                    ConfManager.getInstance().setDeviceDeactivated()
                }
                val devicePolicyManager =
                    activity?.getSystemService(DevicePolicyManager::class.java)
                devicePolicyManager?.reboot(
                    AfwDeviceAdminReceiver.getComponentName(activity)
                )

                Unit
            }

            // The neutral Cancel button has a null listener, so it only closes the dialog and
            // leaves the config untouched.
            AlertDialog.Builder(requireActivity(), R.style.MyAlertDialogTheme)
                .setTitle(R.string.debug_options_deactivate_device_title)
                .setMessage(R.string.debug_options_deactivate_device_message)
                .setPositiveButton(R.string.button_yes) { _, which ->
                    deactivateDeviceCallback(which)
                }
                .setNegativeButton(R.string.button_no) { _, which ->
                    deactivateDeviceCallback(which)
                }
                .setNeutralButton(android.R.string.cancel, null).show()
        }

        // Sets the button state from the current sync status, because the screen may open while a
        // sync is already running.
        updateSyncGui()

        binding.switchIsLtmModeEnabled.setOnCheckedChangeListener(this)
        binding.switchIsDebugModeEnabled.setOnCheckedChangeListener(this)
        binding.switchIsPcapCapturingEnabled.setOnCheckedChangeListener(this)
        binding.switchIsLogcatCapturingEnabled.setOnCheckedChangeListener(this)
        // Sets the initial row layout; later changes come from AccessoryMenusChangedEvent.
        updateAccessoryMenus(
            ConfManager.getInstance().isAccessoryMenusEnabled
        )
        // In production this listener is never attached, so the switch has no effect there; its
        // row is also hidden below.
        if (!isProductionBuild()) {
            binding.switchIsIgnoringCustomEndpointEnabled.setOnCheckedChangeListener(this)
        }

        // handle pcap logcat states
        confManager.setPcapLogcatStateListener(object : ConfManager.PcapLogcatStateListener {
            override fun onPcapChangedState(isEnabled: Boolean) {
                activity?.let {
                    // Posting to the activity's main looper keeps the switch update on the UI
                    // thread, whichever thread calls the listener. When the activity is gone, the
                    // update is dropped.
                    Handler(it.mainLooper).post {
                        switchOnOffWithDisabledListener(
                            binding.switchIsPcapCapturingEnabled,
                            isEnabled
                        )
                    }
                }
            }

            override fun onLogcatChangedState(isEnabled: Boolean) {
                activity?.let {
                    Handler(it.mainLooper).post {
                        switchOnOffWithDisabledListener(
                            binding.switchIsLogcatCapturingEnabled,
                            isEnabled
                        )
                    }
                }
            }
        })

        // hide Ignore Custom Endpoint switch in "production" builds
        binding.trIgnoreCustomEndpoint.visibility =
            if (isProductionBuild()) View.GONE else View.VISIBLE

        // In production the lock task row is shown only once full debug mode is on.
        binding.trIsLtmModeEnabled.visibility =
            if (isProductionBuild() && !confManager.isFullDebugModeEnabled)View.GONE else View.VISIBLE

        // Paired with the unregister in onDestroyView. Registering twice without it would make
        // EventBus throw.
        EventBus.getDefault().register(this)

        binding.trRecoveryOptions.setOnClickListener {
            loadRecoveryActivity()
        }
    }

    /**
     * Swaps the real pcap and logcat rows for their placeholder rows, so exactly one set is
     * visible. The switches' checked state is left unchanged.
     */
    fun updateAccessoryMenus(isAccessoryMenusEnabled: Boolean) {
        if (isAccessoryMenusEnabled) {
            binding.pcapTableRow.visibility = View.VISIBLE
            binding.logcatTableRow.visibility = View.VISIBLE

            binding.placeholderRows.visibility = View.GONE
            binding.pcapPlaceholderTableRow.visibility = View.GONE
            binding.logcatPlaceholderTableRow.visibility = View.GONE
        } else {
            binding.pcapTableRow.visibility = View.GONE
            binding.logcatTableRow.visibility = View.GONE

            binding.placeholderRows.visibility = View.VISIBLE
            binding.pcapPlaceholderTableRow.visibility = View.VISIBLE
            binding.logcatPlaceholderTableRow.visibility = View.VISIBLE
        }
    }

    private fun loadRecoveryActivity() {
        RecoveryActivity.start(requireActivity())
    }

    /**
     * Only SYNCHRONIZING counts as running; every other status re-enables the button.
     */
    private fun updateSyncGui() {
        val syncStatus = requestsManager.syncStatus
        if (SyncStatus.SYNCHRONIZING == syncStatus) {
            showSyncIsRunningGui()
        } else {
            showSyncIsNotRunningGui()
        }
    }

    private fun showSyncIsRunningGui() {
        binding.btnFullSync.setText(R.string.debug_options_sync_is_running)
        binding.btnFullSync.isEnabled = false
    }

    private fun showSyncIsNotRunningGui() {
        binding.btnFullSync.setText(R.string.debug_options_sync)
        binding.btnFullSync.isEnabled = true
    }


    /**
     * Runs for user toggles and for any isChecked set while the listener is attached. An unknown
     * id is ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == R.id.switchIsLtmModeEnabled) {
            switchLtmMode(isChecked)
        } else if (buttonView.id == R.id.switchIsDebugModeEnabled) {
            switchDebugMode(isChecked)
        } else if (buttonView.id == R.id.switchIsPcapCapturingEnabled) {
            switchPcapCapturing(isChecked)
        } else if (buttonView.id == R.id.switchIsLogcatCapturingEnabled) {
            switchLogcatCapturing(isChecked)
        } else if (buttonView.id == R.id.switchIsIgnoringCustomEndpointEnabled) {
            confManager.setIgnoringCustomEndpointEnabled(isChecked)
        }
    }

    /**
     * Enters or leaves lock task mode on the host activity. An IllegalArgumentException is
     * reported to the server and otherwise swallowed, and the switch keeps the user's value.
     */
    private fun switchLtmMode(isChecked: Boolean) {
        activity?.let {
            try {
                if (isChecked) {
                    it.startLockTask()
                } else {
                    it.stopLockTask()
                }
            } catch (e: IllegalArgumentException) {
                logToServer.unexpectedException(e)
            }
        }
    }

    /**
     * The flag is stored first, so the REST service rebuild and the log reinitialization at the
     * end see the new value in both directions. Turning debug off also clears full debug mode,
     * cancels the scheduled lock-debug job and cancels all notifications this app has posted.
     */
    private fun switchDebugMode(isChecked: Boolean) {
        confManager.isDebugModeEnabled = isChecked
        if (!isChecked) {
            confManager.isFullDebugModeEnabled = false
            jobSchedulerHelper.cancelJob(JobSchedulerHelper.LOCK_DEBUG_JOB_ID)
            val notificationManager =
                ContextCompat.getSystemService(requireContext(), NotificationManager::class.java) as NotificationManager
            notificationManager.cancelAll()
        }
        retrofitApiClient.updateRestApiService()
        LogInitializer.initialize(requireActivity())
    }

    private fun switchPcapCapturing(isChecked: Boolean) {
        if (isChecked) {
            // If the start fails, the switch is reset with the listener detached. Otherwise the
            // reset would call this method with false, and with capture not enabled it would only
            // log a warning.
            if (!PcapHelper.startPcapCapturing(activity, 20_000_000)) {
                switchOffWithDisabledListener(binding.switchIsPcapCapturingEnabled)
                Toast.makeText(activity, "failed to start pcap capturing", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            // The stored pcap option stands for "capture running". When it is already off there is
            // nothing to stop, so no toast is shown.
            if (!confManager.isPcapDebugOptionEnabled) {
                Timber.w("switchPcapCapturing: capturing is not running")
                return
            }
            PcapHelper.stopPcapCapturing(activity, requestsManager)
            Toast.makeText(activity, "pcap capturing has been stopped", Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun switchLogcatCapturing(isChecked: Boolean) {
        if (isChecked) {
            // Same flow as pcap, except that running state comes from LogcatHelper rather than
            // ConfManager.
            if (!LogcatHelper.startCapturing(activity, 20_000_000)) {
                switchOffWithDisabledListener(binding.switchIsLogcatCapturingEnabled)
                Toast.makeText(activity, "failed to start logcat capturing", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            if (!LogcatHelper.isRunning()) {
                Timber.w("switchLogcatCapturing: logcat capturing is not running")
                return
            }
            // This is the stop path for logcat capture. It passes requestsManager just as the pcap
            // stop does.
            LogcatHelper.lockLogcatDebug(activity, requestsManager)
            Toast.makeText(activity, "logcat capturing has been stopped", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Both subscriptions are dropped before super, so no event or pcap/logcat callback can reach a
     * binding whose view is being destroyed.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        confManager.unsubscribePcapLogcatStateListener()
        super.onDestroyView()
    }

    /**
     * Does nothing when the fragment isn't attached. In production the lock task switch isn't set
     * here; updateLtmReason in onStart sets it either way.
     */
    private fun initViews() {
        activity?.let {
            if (!isProductionBuild()) {
                binding.switchIsLtmModeEnabled.isChecked = AfwUtils.isLtmEnabled(it)
            }
            binding.switchIsDebugModeEnabled.isChecked = confManager.isDebugModeEnabled
            binding.tvVersionCode.text = AppInfoUtils.getAppVersionCode(it).toString()
            binding.tvGsfId.text = AppInfoUtils.getGsfAndroidId(it)

            binding.switchIsPcapCapturingEnabled.isChecked = confManager.isPcapDebugOptionEnabled
            binding.switchIsLogcatCapturingEnabled.isChecked = LogcatHelper.isRunning()

            if (!isProductionBuild()) {
                binding.switchIsIgnoringCustomEndpointEnabled.isChecked =
                    confManager.isIgnoringCustomEndPointEnabled
            }
        }
    }

    /**
     * Asks AfwUtils whether lock task mode is required and shows the reason. When it isn't
     * required and no reason is given, the reason's parent row is hidden.
     */
    private fun updateLtmReason() {
        val ltmRequired = AfwUtils.isLtmRequired(
            activity, restConfManager
        )

        binding.tvLtmReason.text = ltmRequired.reason
        if (!ltmRequired.booleanRes && TextUtils.isEmpty(ltmRequired.reason)) {
            if (binding.tvLtmReason.parent != null) {
                (binding.tvLtmReason.parent as View).visibility = View.GONE
            }
        }

        // Set with the listener detached: showing the required state must not start or stop lock
        // task mode.
        switchOnOffWithDisabledListener(binding.switchIsLtmModeEnabled, ltmRequired.booleanRes)
    }

    /**
     * Re-checks each time the fragment starts, so the switch follows lock task changes made while
     * the screen was away.
     */
    override fun onStart() {
        super.onStart()
        updateLtmReason()
    }

    /**
     * Lets other components request the same re-check while the screen is up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RecheckLtmEvent) {
        updateLtmReason()
    }

    private fun switchOffWithDisabledListener(switchObj: Switch) {
        switchOnOffWithDisabledListener(switchObj, false)
    }

    /**
     * Detaching around the set means a programmatic change never reaches onCheckedChanged. For
     * example, an outside pcap stop unchecks the switch without calling PcapHelper again.
     */
    private fun switchOnOffWithDisabledListener(switchObj: Switch, checked: Boolean) {
        switchObj.setOnCheckedChangeListener(null)
        switchObj.isChecked = checked
        switchObj.setOnCheckedChangeListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SyncStatusChangedEvent) {
        Timber.i("SyncStatusChangedEvent has been received")

        // Events that arrive while the fragment is hidden are skipped; the button then stays as it
        // was until updateSyncGui runs again.
        if (isVisible) {
            updateSyncGui()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AccessoryMenusChangedEvent) {
        updateAccessoryMenus(event.isAccessoryMenusEnabled)
    }
}
