/*
 * Shows the wipe confirmation dialog and carries out the wipe that its view model asks for. The
 * view model emits single events. Progress events toggle a full overlay, and each wipe option
 * schedules a call to MiscUtils.wipeDevice on the main-looper handler after 2000 ms. After that
 * call the overlay is hidden and the dialog is dismissed. Both options share the one handler, and
 * onDestroy clears it, so a wipe still waiting when the fragment is destroyed never runs.
 */
package com.drararo.androidforwork.features.recovery

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.Observer
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.R
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.common.fragments.BaseViewModelDialogFragment
import com.drararo.androidforwork.databinding.DialogFragmentWipeDeviceConfirmBinding
import com.drararo.androidforwork.utils.MiscUtils
import java.lang.ref.WeakReference
import javax.inject.Inject

@Suppress("BlockingMethodInNonBlockingContext")
class WipeDeviceConfirmDialogFragment :
    BaseViewModelDialogFragment<DialogFragmentWipeDeviceConfirmBinding, WipeDeviceConfirmViewModel, WipeDeviceConfirmModelState, WipeDeviceConfirmDialogFragment>(),
    WipeDeviceConfirmDisplayView {
    companion object {
        /**
         * One message per option, passed to MiscUtils.wipeDevice together with that option's wipe
         * flags.
         */
        private const val WIPE_DEVICE_FACTORY_RESET_MESSAGE = "Emergency Recovery Wipe"
        private const val ERASE_EXTERNAL_STORAGE_MESSAGE = "Emergency Recovery Wipe Including External Storage"

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @return A new instance of fragment [WipeDeviceConfirmDialogFragment].
         */
        fun newInstance(): WipeDeviceConfirmDialogFragment {
            val fragment = WipeDeviceConfirmDialogFragment()
            // The fragment takes no parameters, so its arguments bundle is empty.
            fragment.arguments = bundleOf()
            return fragment
        }
    }

    // Parent
    private var parentScreenViewWeakReference: WeakReference<RecoveryScreenView>? = null

    /**
     * Bound to the main looper, so the delayed wipe runnables run on the UI thread, where
     * requireActivity and view access are allowed.
     */
    private val wipeHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance is not destroyed on configuration changes, so a wipe already
        // scheduled on wipeHandler survives a rotation.
        retainInstance = true
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
        // The cast throws ClassCastException if the host activity does not implement
        // RecoveryScreenView. The weak reference does not keep the activity alive.
        parentScreenViewWeakReference =
            WeakReference<RecoveryScreenView>(activity as RecoveryScreenView?)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called before the view is bound, while the dialog window's features can still be
        // requested.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view =
            bindViewModel(inflater, null, savedInstanceState, false, R.layout.dialog_fragment_wipe_device_confirm)
        // Gives the layout's binding expressions the view model, whose events the observers below
        // react to.
        binding.viewModel = viewModel
        return view
    }

    override fun createModelState(intent: Intent?): WipeDeviceConfirmModelState {
        return WipeDeviceConfirmModelState()
    }

    override fun createViewModel(): WipeDeviceConfirmViewModel {
        // The non-null assertion throws if Application.instance is null. Passing this as owner
        // scopes the view model and its SavedStateHandle to this fragment.
        val factory = SavedStateViewModelFactory(Application.instance!!, this)
        viewModel = ViewModelProvider(this, factory).get(WipeDeviceConfirmViewModel::class.java)
        return viewModel
    }

    override fun baseEventsObserve() {
        super.baseEventsObserve()

        // Observe the single events of the view model.
        viewModel.progressBarSingleEvent.observe(this, Observer<Boolean> { aBoolean ->
            if (aBoolean) {
                showProgressIndicator()
            } else {
                hideProgressIndicator()
            }
        })
        // The emitted Boolean is ignored, so any emission starts the wipe.
        viewModel.optionWipeDeviceFactoryResetSingleEvent.observe(this, Observer<Boolean> { aBoolean ->
            optionWipeDeviceFactoryReset()
        })
        viewModel.optionWipeDeviceEraseStorageSingleEvent.observe(this, Observer<Boolean> { aBoolean ->
            optionWipeDeviceEraseStorage()
        })
    }

    override fun showProgressIndicator() {
        binding.progressOverlay.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        binding.progressOverlay.visibility = View.GONE
    }

    // Back report to server logging service
    @Inject
    lateinit var logToServer: LogToServer

    // Back report to server via api
    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * Get notified by the view model to wipe the device with a factory reset.
     */
    fun optionWipeDeviceFactoryReset() {
        // The handler is bound to the main looper, so the wipe runs on the main thread after
        // 2000 ms while the progress overlay stays visible.
        wipeHandler.postDelayed({
            // Wipe flags 0 request no extra wipe options, unlike the erase-storage path.
            wipeDevice(0, WIPE_DEVICE_FACTORY_RESET_MESSAGE)
            hideProgressIndicator()
            close()
        }, 2000)
    }

    /**
     * Get notified by the view model to wipe the device including the external storage.
     */
    private fun optionWipeDeviceEraseStorage() {
        wipeHandler.postDelayed({
            // WIPE_EXTERNAL_STORAGE adds the external storage to the wipe, and a matching message
            // is sent.
            wipeDevice(DevicePolicyManager.WIPE_EXTERNAL_STORAGE, ERASE_EXTERNAL_STORAGE_MESSAGE)
            hideProgressIndicator()
            close()
        }, 2000)
    }

    private fun wipeDevice(wipeFlags: Int, msg: String) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the delayed runnable fires. The final true is passed on unchanged.
        MiscUtils.wipeDevice(requireActivity(), msg, wipeFlags, logToServer, retrofitApiClient,true)
    }

    override fun close() {
        dismiss()
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler, including a
        // wipe that has not fired yet.
        wipeHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
