/*
 * Shows the start-video screen and passes view-model events on to its host activity. onCreateView
 * binds the layout, gives the view model a SharedPreferencesContainer, reads the saved video file
 * name and registers observers on the view model's LiveData, and each observer acts only when it
 * receives true. Recording start and stop go to the activity when it is a StartVideoActivity, file
 * listing and copying go to it when it is an SAFActivity, and progress values show or hide the
 * overlay. The start button only clears existing internal video files, and close goes through a
 * weak reference to the host captured in onCreate.
 */
package com.drararo.reportproblem.features.startvideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.drararo.reportproblem.R
import com.drararo.reportproblem.ReportProblemApplication
import com.drararo.reportproblem.common.activities.SAFActivity
import com.drararo.reportproblem.common.fragments.BaseViewModelFragment
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.common.utilities.FileHelper
import com.drararo.reportproblem.common.utilities.MediaProjectionExtendedHelper
import com.drararo.reportproblem.common.utilities.MediaProjectionHelper
import com.drararo.reportproblem.common.utilities.SAFDocumentHelper
import com.drararo.reportproblem.databinding.FragmentStartVideoBinding
import com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedActivity
import java.lang.ref.WeakReference

class StartVideoFragment : BaseViewModelFragment<FragmentStartVideoBinding, StartVideoViewModel, StartVideoModelState, StartVideoFragment>(), StartVideoDisplayView {
    companion object {
        @JvmStatic
        fun newInstance(): StartVideoFragment {
            return StartVideoFragment()
        }
    }
    /**
     * Built around the host activity in onCreateView; stopMediaProjection is its only user here.
     */
    private var mediaProjectionHelper: MediaProjectionHelper? = null
    /**
     * Weak so the fragment does not keep the activity alive; when get() returns null, close does
     * nothing.
     */
    private var parentScreenViewWeakReference: WeakReference<StartVideoScreenView>? = null
    /**
     * Read once in onCreateView, so observers and the start button use the name stored at view
     * creation, not later changes.
     */
    private var videoFileName: String = ""

    private lateinit var sharedPreferencesContainer: SharedPreferencesContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast throws if a non-null host is not a StartVideoScreenView, while a null
        // activity just yields an empty reference.
        parentScreenViewWeakReference = WeakReference<StartVideoScreenView>(activity as StartVideoScreenView?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = bindViewModel(inflater, container, savedInstanceState, false, R.layout.fragment_start_video)
        sharedPreferencesContainer = SharedPreferencesContainer(requireContext())
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // StartVideoActivity.
        mediaProjectionHelper = MediaProjectionExtendedHelper(requireActivity() as StartVideoActivity)
        videoFileName = sharedPreferencesContainer.videoFileName
        binding.viewModel = viewModel
        binding.startButton.setOnClickListener {
            startMediaProjection(videoFileName)
        }
        // Assigned before the observers are registered, so the view model has its preferences
        // before any observer callback can run.
        viewModel.sharedPreferencesContainer = sharedPreferencesContainer
        initObservers()
        return view
    }

    override fun createModelState(intent: Intent?): StartVideoModelState {
        return StartVideoModelState()
    }

    override fun loadAnotherActivity() {
    }

    override fun createViewModel(): StartVideoViewModel {
        // The provider is scoped to this fragment, so a configuration change returns the same view
        // model; the field is set here as well as returned.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(ReportProblemApplication.getInstance(), this))[StartVideoViewModel::class.java]
        return viewModel
    }

    override fun showProgressIndicator() {
        binding.progressOverlay.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        binding.progressOverlay.visibility = View.GONE
    }

    override fun hideKeyboard() {
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // currentFocus is null when nothing has focus; the fallback View keeps the call below from
        // dereferencing null.
        val activeView = requireActivity().currentFocus ?: View(context)
        inputManager?.hideSoftInputFromWindow(activeView.windowToken, 0)

    }

    private fun initObservers() {

        // Tied to viewLifecycleOwner, so these observers are removed when the view is destroyed
        // and never touch a stale binding.
        viewModel.progressBarSingleEvent.observe(viewLifecycleOwner) { showProgress ->
            if (showProgress) {
                showProgressIndicator()
            } else {
                hideProgressIndicator()
            }
        }

        viewModel.launchClearLogOrProceedActivitySingleEvent.observe(viewLifecycleOwner) { launchClearLogActivity ->
            if(launchClearLogActivity){
                ClearLogOrProceedActivity.start(requireActivity())
            }
        }
        // Passes the file name read in onCreateView; ignored unless the host is a
        // StartVideoActivity.
        viewModel.startRecordingSingleEvent.observe(viewLifecycleOwner) {
            if (it) {
                val activity = requireActivity()
                if (activity is StartVideoActivity){
                    activity.startMediaProjection(videoFileName)
                }
            }
        }
        viewModel.stopRecordingSingleEvent.observe(viewLifecycleOwner){
            if (it) {
                val activity = requireActivity()
                if (activity is StartVideoActivity){
                    activity.stopMediaProjection()
                }
            }
        }
        // The host type is checked on every event; a non-SAF host silently drops it.
        viewModel.listFilesSingleEvent.observe(viewLifecycleOwner){
            if (it) {
                if(requireActivity() is SAFActivity){
                    (requireActivity() as SAFActivity).pendingListFiles()
                }
            }
        }
        viewModel.listDocumentsSingleEvent.observe(viewLifecycleOwner){
            if (it) {
                if(requireActivity() is SAFActivity){
                    (requireActivity() as SAFActivity).pendingListDocuments()
                }
            }
        }
        // Treated as a normal click: copyVideos receives false for isLongClick.
        viewModel.copySingleEvent.observe(viewLifecycleOwner){
            if (it) {
                if(requireActivity() is SAFActivity){
                    copyVideos(false)
                }
            }
        }
    }

    /**
     * Hands the copy request to the host's SAFDocumentHelper as a CopyVideos action; without an
     * SAFActivity host nothing happens.
     */
    private fun copyVideos(isLongClick: Boolean){
        if(requireActivity() is SAFActivity){
            (requireActivity() as SAFActivity).documentHelper.processDocumentAction(SAFDocumentHelper.PendingActionEnum.CopyVideos,isLongClick)
        }
    }

    override fun close() {
        parentScreenViewWeakReference?.get()?.close()
    }

    private fun startMediaProjection(videoFileName: String) {
        // Clearing old files is all the button does; recording starts only when
        // startRecordingSingleEvent emits true.
        FileHelper.deleteAllExistingInternalAppVideoFiles(requireContext())
    }
    private fun stopMediaProjection(){
        mediaProjectionHelper?.stopMediaProjection()
    }

    fun checkOverlayPermission() {
        // Only opens the system overlay-permission screen when permission is missing; nothing
        // waits for the result, so callers must check again afterwards.
        if (!Settings.canDrawOverlays(requireContext())) {
            // send user to the device settings
            val myIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            startActivity(myIntent)
            return
        }
    }
}
