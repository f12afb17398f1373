/*
 * Collects the report on one form, validates it and writes the finished report to
 * SharedPreferencesContainer. It then asks the host to open the debug-log consent step. The picked
 * app and the attachment lists live in the activity-scoped view model, so they survive the trip to
 * the app list and back. Attachments come from the system document picker and go into two parallel
 * lists in the model state. They are shown in a horizontal list whose adapter reports removals
 * back here.
 */
package com.drararo.reportproblem.features.reportproblem.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.drararo.reportproblem.R
import com.drararo.reportproblem.common.network.swc.SwcUploadManager
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.common.utilities.DateTimeHelper
import com.drararo.reportproblem.common.utilities.getFileName
import com.drararo.reportproblem.databinding.FragmentReportProblemBinding
import com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsScreenView
import com.drararo.reportproblem.features.reportproblem.ReportTypeEnum
import com.drararo.reportproblem.features.reportproblem.SharedReportProblemViewModel
import com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemAttachmentsListAdapter

/**
 * The report form: the app (picked from the list) or the website, the problem, the reporter's name
 * and e-mail and attached media. Next stores the report (summary, description with the video-link
 * marker, attachments, the video file name) for the upload and goes on to the debug-log consent.
 */
class ReportProblemFragment : Fragment(), ReportProblemAttachmentsListAdapter.OnRemoveAttachments {
    private lateinit var binding: FragmentReportProblemBinding
    private val viewModel: SharedReportProblemViewModel by activityViewModels()
    private lateinit var attachmentsAdapter: ReportProblemAttachmentsListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReportProblemBinding.inflate(inflater, container, false)
        // The report type decides whether the app picker or the website field is shown; the other
        // is removed from the layout.
        val isWebsite = viewModel.defaultReportType == ReportTypeEnum.Website
        binding.selectAppContainer.visibility = if (isWebsite) View.GONE else View.VISIBLE
        binding.enterWebsiteContainer.visibility = if (isWebsite) View.VISIBLE else View.GONE
        // When the view is rebuilt after the app list, this shows the name already held in the
        // view model; the observer below covers a new pick.
        binding.selectedAppName.text = viewModel.reportProblemAppName
        binding.selectAppContainer.setOnClickListener { viewModel.openSelectAppFragment() }
        viewModel.selectedApp.observe(viewLifecycleOwner) { binding.selectedAppName.text = it.appName }

        attachmentsAdapter = ReportProblemAttachmentsListAdapter(viewModel, this)
        binding.attachmentsList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.attachmentsList.adapter = attachmentsAdapter
        binding.tvAddTheFile.setOnClickListener {
            val pick = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            startActivityForResult(pick, REQUEST_ATTACHMENT)
        }
        binding.cancelButon.setOnClickListener { requireActivity().finish() }
        binding.verifyButton.setOnClickListener { next() }
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, a result for another request or a result without a URI is ignored.
        if (requestCode == REQUEST_ATTACHMENT && resultCode == Activity.RESULT_OK && uri != null) {
            // The URI and its display name are appended together, so the same index in attachments
            // and attachmentsFilePath refers to one file.
            viewModel.modelState.attachments.add(uri)
            viewModel.modelState.attachmentsFilePath.add(requireContext().contentResolver.getFileName(uri))
            attachmentsAdapter.notifyDataSetChanged()
        }
    }

    override fun onRemoveItemClick(position: Int?, attachments: Uri?) {
        // A null position is ignored.
        if (position != null) attachmentsAdapter.removeItem(position)
    }

    private fun next() {
        val isWebsite = viewModel.defaultReportType == ReportTypeEnum.Website
        // Every field is trimmed before it is checked or stored, so whitespace alone counts as
        // empty.
        viewModel.reportProblemText = binding.edtDescribeTheProblem.text.toString().trim()
        viewModel.reportProblemName = binding.edtName.text.toString().trim()
        viewModel.reportProblemEmail = binding.edtEmailAddress.text.toString().trim()
        viewModel.reportProblemWebsite = binding.edtWebsiteUrl.text.toString().trim()

        // All three checks run before returning, so every bad field shows its error at once, and
        // null clears an error left from an earlier try. The description must not be empty. The
        // website is checked only for a website report. The e-mail may be empty but must be valid
        // if given.
        binding.tiDescribeTheProblem.error = if (viewModel.reportProblemText.isEmpty())
            getString(R.string.reportproblem_screen_problem_description_minimum_length) else null
        binding.tiWebsiteUrl.error = if (isWebsite && !viewModel.isValidWebsiteAddress(viewModel.reportProblemWebsite))
            getString(R.string.reportproblem_screen_enter_website_url) else null
        binding.tiEmailAddress.error = if (viewModel.reportProblemEmail.isNotEmpty() && !viewModel.isValidEmailAddress(viewModel.reportProblemEmail))
            getString(R.string.reportproblem_screen_enter_email_address) else null
        if (binding.tiDescribeTheProblem.error != null || binding.tiWebsiteUrl.error != null || binding.tiEmailAddress.error != null) return

        val container = SharedPreferencesContainer(requireContext())
        // The summary is the configured prefix followed by the website or app template, depending
        // on the report type.
        container.reportProblemSummary = container.feedbackSummaryPrefix + if (isWebsite)
            getString(R.string.reportproblem_summary_url_template, viewModel.reportProblemWebsite)
        else getString(R.string.reportproblem_summary_app_template, viewModel.reportProblemAppName)
        // Four lines joined by newlines: the problem, the reporter's name and e-mail, the website
        // or package id, and a line carrying VIDEO_HYPERLINK_MARKER as plain text. If no app was
        // picked from the list, the package line falls back to the stored app name.
        container.reportProblemDescription = listOf(
            getString(R.string.reportproblem_problem_details_template, viewModel.reportProblemText),
            getString(R.string.reportproblem_reporter_details_template, viewModel.reportProblemName, viewModel.reportProblemEmail),
            if (isWebsite) viewModel.reportProblemWebsite else getString(R.string.reportproblem_package_id_template, viewModel.selectedApp.value?.packageName ?: viewModel.reportProblemAppName),
            getString(R.string.reportproblem_hyperlinks_video_template, SwcUploadManager.VIDEO_HYPERLINK_MARKER)
        ).joinToString("\n")
        container.reportProblemAttachments = viewModel.modelState.attachments
        container.reportProblemAttachmentsFilePaths = viewModel.modelState.attachmentsFilePath
        // An empty template falls back to the default, and TIMESTAMP_MARKER is replaced by the
        // current Unix time in seconds. For example, at 12345 seconds the default becomes report_,
        // then the issue marker, then _12345.3gp, with the issue marker left unchanged.
        container.videoFileName = container.videoFileNameTemplate.ifEmpty { DEFAULT_VIDEO_FILE_NAME_TEMPLATE }
            .replace(SwcUploadManager.TIMESTAMP_MARKER, DateTimeHelper.getUnixUtcTimeStampSecondsNow().toString())

        (requireActivity() as CollectDebugEventLogsScreenView).loadCollectDebugEventLogsFragment()
    }

    companion object {
        /**
         * Identifies the picker's result in onActivityResult.
         */
        const val REQUEST_ATTACHMENT = 4203
        const val DEFAULT_VIDEO_FILE_NAME_TEMPLATE = "report_" + SwcUploadManager.JIRA_ISSUE_MARKER + "_" + SwcUploadManager.TIMESTAMP_MARKER + ".3gp"

        fun newInstance() = ReportProblemFragment()
    }
}
