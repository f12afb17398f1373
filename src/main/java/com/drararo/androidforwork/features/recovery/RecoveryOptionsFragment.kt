/*
 * Runs a recovery screen whose switches turn policies enforcement, the firewall and LTM on or off,
 * plus a button that starts a device wipe. The view model emits single events, and initObservers
 * sends each one to a fragment method. The firewall and LTM changes wait one second in
 * lifecycleScope, store the flag in ConfManager and then report through onActionComplete, which
 * hides the progress overlay and shows a snackbar. The wipe dialog and close are handed to the
 * hosting activity through a weak reference set in onCreate, so that reference must exist before
 * any event reaches them.
 */
package com.drararo.androidforwork.features.recovery

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.activities.MainActivity
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.common.fragments.BaseViewModelFragment
import com.drararo.androidforwork.databinding.FragmentRecoveryOptionsBinding
import com.drararo.androidforwork.models.RestLogEntry
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.androidforwork.utils.KMiscUtils
import com.drararo.androidforwork.utils.LocationsHelper
import com.drararo.androidforwork.utils.MiscUtils
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class RecoveryOptionsFragment :
    BaseViewModelFragment<FragmentRecoveryOptionsBinding, RecoveryOptionsViewModel, RecoveryOptionsModelState, RecoveryOptionsFragment>(),
    RecoveryOptionsDisplayView {

    companion object {
        /**
         * The arguments bundle is empty because the fragment reads nothing from it, and
         * createModelState ignores its intent too.
         */
        fun newInstance() = RecoveryOptionsFragment().apply {
            arguments = bundleOf()
        }
    }

    /**
     * These lateinit fields are set by injection and never here, so reading one before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var confManager: ConfManager

    @Inject
    lateinit var jobSchedulerHelper: JobSchedulerHelper

    @Inject
    lateinit var locationsHelper: LocationsHelper

    @Inject
    lateinit var logToServer: LogToServer

    @Inject
    lateinit var restConfManager: RestConfManager

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * Holds the host weakly so the fragment does not keep a finished activity alive. The cast in
     * onCreate fails if the host does not implement RecoveryScreenView.
     */
    private lateinit var parentScreenViewWeakReference: WeakReference<RecoveryScreenView>

    override fun getLayoutRes() = R.layout.fragment_recovery_options

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentScreenViewWeakReference =
            WeakReference(activity as RecoveryScreenView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = bindViewModel(
            inflater, container, savedInstanceState, false, getLayoutRes()
        )

        binding.setViewModel(viewModel)
        // The switch shows the reverse of the stored flag, so a disabled firewall appears as
        // switched off.
        viewModel.setFirewallEnabled(!MiscUtils.isFirewallDisabled(context))

        // The LTM option is shown only when Knox activation unlock is off, synchronous auth launch
        // is off and isLtmRequired reports true. In every other case its visibility and state are
        // not touched here.
        if (!confManager.isKnoxActivationUnlockEnabled && !confManager.isSynchronousAuthLaunch && AfwUtils.isLtmRequired(
                context,
                restConfManager,
                true
            ).booleanRes
        ) {
            viewModel.setLtmVisible(true)
            viewModel.setLtmEnabled(!confManager.isLtmDisabled)
        }

        initObservers()

        return view
    }

    /**
     * Uses a SavedStateViewModelFactory scoped to this fragment, so the same view model survives
     * configuration changes. It also assigns the viewModel field, which the code after this call
     * depends on.
     */
    override fun createViewModel(): RecoveryOptionsViewModel {
        val factory =
            SavedStateViewModelFactory(Application.instance as Application, this)
        viewModel = ViewModelProvider(this, factory).get(
            RecoveryOptionsViewModel::class.java
        )
        return viewModel
    }

    override fun createModelState(intent: Intent?) =
        RecoveryOptionsModelState()

    /**
     * Every observer is bound to viewLifecycleOwner, so events stop arriving once the view is
     * destroyed, even if the fragment itself lives on.
     */
    private fun initObservers() {
        viewModel.progressBarSingleEvent.observe(
            viewLifecycleOwner,
            { isVisible ->
                if (isVisible) showProgressIndicator() else hideProgressIndicator()
            })
        viewModel.changePoliciesEnforcementSingleEvent.observe(
            viewLifecycleOwner,
            { isEnabled ->
                changePoliciesEnforcement(isEnabled)
            })
        viewModel.changeFirewallEnforcementSingleEvent.observe(
            viewLifecycleOwner,
            { isEnabled ->
                changeFirewallEnforcement(isEnabled)
            })
        viewModel.changeLtmEnforcementSingleEvent.observe(
            viewLifecycleOwner,
            { isEnabled ->
                changeLtmEnforcement(isEnabled)
            })
        viewModel.wipeDeviceFactoryResetSingleEvent.observe(
            viewLifecycleOwner,
            {
                if (it) {
                    loadWipeDeviceConfirmDialogFragment()
                }
            }
        )
        // A true event re-checks connectivity here. When offline, it ends the progress and shows
        // the no-connectivity message instead of running the policy step.
        viewModel.checkInternetConnectionSingleEvent.observe(
            viewLifecycleOwner,
            { isActive ->
                if (isActive) {
                    if (KMiscUtils.isOnline(requireContext())) {
                        viewModel.runPolicyAfterInternetCheck()
                    } else {
                        onActionComplete(
                            resources.getString(
                                R.string.recovery_option_policies_enforcement_no_connectivity
                            )
                        )
                    }
                }
            })
    }

    override fun showProgressIndicator() {
        binding.progressOverlay.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        binding.progressOverlay.visibility = View.GONE
    }

    private fun changePoliciesEnforcement(isEnabled: Boolean) {
        // lifecycleScope cancels this coroutine when the fragment is destroyed, so leaving during
        // the pause drops the change.
        lifecycleScope.launch {
            viewModel.runChangePoliciesEnforcement(isEnabled, this@RecoveryOptionsFragment)
        }
    }

    /**
     * Enabling policies enforcement ends here: it logs an info entry to the server, shows the
     * enabled message, then locks the screen at once.
     */
    fun onLock(context: Context) {
        val message =
            resources.getString(R.string.recovery_option_policies_enforcement_enabled)

        val dpm =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager?
        if (dpm == null) {
            // Without a DevicePolicyManager, nothing is posted and nothing is locked. The error is
            // logged and shown, and the progress is ended.
            val errorMessage =
                resources.getString(R.string.recovery_option_device_policy_manager_is_null)
            Timber.e(errorMessage)
            onActionComplete(errorMessage)
            return
        }

        val restLogEntry = RestLogEntry(
            resources.getString(R.string.received_lock_gcm_info_message),
            "INFO",
            listOf("gcm", "lock")
        )
        // Both callbacks call this lambda, so the progress is hidden and the device is locked on
        // either outcome of the post.
        val lockDevice = {
            hideProgressIndicator()
            dpm.lockNow()
        }
        // The device is locked whether or not the log entry reached the server
        retrofitApiClient.restApiService.postInfoLogEntries(listOf(restLogEntry))
            .enqueue(object : Callback<Void> {
                // Retrofit delivers enqueue callbacks on the Android main thread, so calling the
                // view and DevicePolicyManager here needs no thread switch. Any response counts as
                // success, including an HTTP error status.
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    showSnackbar(message)
                    lockDevice()
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    showSnackbar(message)
                    lockDevice()
                }
            })
    }

    private fun changeFirewallEnforcement(isEnabled: Boolean) {
        lifecycleScope.launch {
            // The one-second pause happens before the flag is written. Enabling stores
            // isDisabledFirewall = false, and disabling stores true.
            delay(1000L)
            confManager.isDisabledFirewall = !isEnabled
            if (isEnabled) {
                onActionComplete(
                    resources.getString(R.string.recovery_option_firewall_vpn_enabled)
                )
            } else {
                onActionComplete(
                    resources.getString(R.string.recovery_option_firewall_vpn_disabled)
                )
            }
        }
    }

    private fun changeLtmEnforcement(isEnabled: Boolean) {
        lifecycleScope.launch {
            delay(1000L)
            confManager.isLtmDisabled = !isEnabled
            // MainActivity is notified with the PIN action only after isLtmDisabled is written, so
            // anything the notification triggers reads the new value.
            MainActivity.sendActionToActivity(requireContext(), "com.drararo.androidforwork_PIN")
            if (isEnabled) {
                onActionComplete(
                    resources.getString(R.string.recovery_option_ltm_enabled)
                )
            } else {
                onActionComplete(
                    resources.getString(R.string.recovery_option_ltm_disabled)
                )
            }
        }
    }

    /**
     * This is public so code outside the fragment, such as the offline branch and onLock, can end
     * an action in the same way: the overlay is hidden first, then the message is shown.
     */
    fun onActionComplete(message: String) {
        hideProgressIndicator()
        showSnackbar(message)
    }

    private fun loadWipeDeviceConfirmDialogFragment() {
        // If the activity has already been collected, the request does nothing and no dialog
        // appears.
        parentScreenViewWeakReference.get()?.loadWipeDeviceConfirmDialogFragment()
    }

    override fun close() {
        // Like the wipe dialog, closing is left to the host and is skipped when the weak reference
        // is empty.
        parentScreenViewWeakReference.get()?.close()
    }
}

/**
 * The policies-enforcement change the fragment asks its view model for: after the same
 * one-second pause as the other options, turning enforcement on logs the lock to the server
 * and locks the device (onLock); turning it off only ends the progress.
 */
private suspend fun RecoveryOptionsViewModel.runChangePoliciesEnforcement(
    isEnabled: Boolean, fragment: RecoveryOptionsFragment) {
    // This runs inside the fragment's lifecycleScope coroutine, so destroying the fragment during
    // the pause cancels it before onLock.
    delay(1000L)
    if (isEnabled) fragment.onLock(fragment.requireContext()) else fragment.hideProgressIndicator()
}
