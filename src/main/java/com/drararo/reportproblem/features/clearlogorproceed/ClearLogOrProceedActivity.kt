/*
 * Hosts the after-recording screen. It builds the data-bound layout, restores or creates the model
 * state and reacts to the view model's one-time click events. Copy hands off to the document
 * helper, and list files and list documents call their pending actions. Clear-and-restart wipes
 * the videos and starts recording over, and proceed starts the upload service. Both of those
 * finish the activity afterwards.
 */
package com.drararo.reportproblem.features.clearlogorproceed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.drararo.reportproblem.R
import com.drararo.reportproblem.common.activities.SAFActivity
import com.drararo.reportproblem.common.services.AwsUploadService
import com.drararo.reportproblem.common.utilities.BroadcastHelper
import com.drararo.reportproblem.common.utilities.FileHelper
import com.drararo.reportproblem.common.utilities.SAFDocumentHelper
import com.drararo.reportproblem.databinding.FragmentClearLogOrProceedBinding
import com.drararo.reportproblem.features.startvideo.StartVideoActivity
import com.drararo.reportproblem.features.startvideo.StartVideoModelState

/**
 * Shown when a recording stops: copy the videos out, clear the log and record again, list the
 * files or documents, or proceed to the upload (AwsUploadService creates the issue and uploads
 * the video).
 */
class ClearLogOrProceedActivity : SAFActivity() {

    private lateinit var binding: FragmentClearLogOrProceedBinding
    private lateinit var viewModel: ClearLogOrProceedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_clear_log_or_proceed)
        // Lets LiveData used in the layout update the views while this activity is started.
        binding.lifecycleOwner = this
        setupScreenLayout()
        // The saved-state factory gives the view model a SavedStateHandle. The provider returns
        // the same instance after a configuration change.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this))[ClearLogOrProceedViewModel::class.java]
        // Uses the state restored by the view model if there is one, otherwise a fresh default. It
        // must be set before the layout gets the view model, because every click checks it.
        viewModel.setNewModelState(viewModel.establishViewModelState() ?: StartVideoModelState())
        binding.viewModel = viewModel
        initObservers()
    }

    private fun initObservers() {
        viewModel.copySingleEvent.observe(this) {
            // Each event value is a Boolean? compared with true, so null and false events do
            // nothing.
            if (it == true) documentHelper.processDocumentAction(SAFDocumentHelper.PendingActionEnum.CopyVideos, false)
        }
        viewModel.listFilesSingleEvent.observe(this) { if (it == true) pendingListFiles() }
        viewModel.listDocumentsSingleEvent.observe(this) { if (it == true) pendingListDocuments() }
        viewModel.clearLogAndRestartSingleEvent.observe(this) { if (it == true) clearLogAndRestart() }
        viewModel.proceedSingleEvent.observe(this) { if (it == true) proceed() }
    }

    /**
     * Drops the recorded videos, stops the host app's logging and records again: StartVideoActivity
     * starts the logging anew when the capture is granted.
     */
    private fun clearLogAndRestart() {
        FileHelper.deleteAllExistingInternalAppVideoFiles(this)
        sharedPreferencesContainer.registerStopRecording()
        sendBroadcast(BroadcastHelper.prepareStopLoggingAll(sharedPreferencesContainer.parentPackageName))
        // finish removes this screen, so going back from the new recording does not return to it.
        StartVideoActivity.start(this)
        finish()
    }

    private fun proceed() {
        // The upload runs in the started service, so finishing the activity right away does not
        // stop it.
        startService(AwsUploadService.createStartIntent(this, sharedPreferencesContainer.videoFileName))
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Passes the outgoing bundle on to the view model as well, after the base class has
        // written to it.
        viewModel.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * From a service (or any non-activity context) pass newTask = true.
         */
        @JvmStatic
        fun createIntent(context: Context, newTask: Boolean): Intent {
            val intent = Intent(context, ClearLogOrProceedActivity::class.java)
            // Without this flag, starting an activity from a non-activity context fails at
            // runtime.
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        @JvmStatic
        fun start(context: Context) {
            // Adds no new-task flag, so the context given here should be an activity.
            start(context, false)
        }

        @JvmStatic
        fun start(context: Context, newTask: Boolean) {
            context.startActivity(createIntent(context, newTask))
        }
    }
}
