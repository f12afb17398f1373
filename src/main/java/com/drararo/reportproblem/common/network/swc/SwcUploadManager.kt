/*
 * Runs the report-problem upload by reading the saved summary, description, attachments and video
 * file name from shared preferences and creating an issue through the SWC API. On success it
 * stores the returned key, renames the recorded video with it and hands the file to the AWS
 * uploader. updateSwcIssueApi later writes the stored video hyperlink into the description. State
 * passes through SharedPreferencesContainer, so the key written after a successful create is what
 * rename, upload and update read. Error paths and the end of an update call stopService, and
 * progress and errors go out as broadcasts tagged with the parent package name.
 */
package com.drararo.reportproblem.common.network.swc

import android.content.Context
import android.net.Uri

import com.drararo.reportproblem.R
import com.drararo.reportproblem.common.models.api.swc.FeedbackCreateReportProblemRequest
import com.drararo.reportproblem.common.models.api.swc.FeedbackCreateReportProblemResult
import com.drararo.reportproblem.common.models.api.swc.FeedbackUpdateReportProblemRequest
import com.drararo.reportproblem.common.network.CallbackWithRetry
import com.drararo.reportproblem.common.network.aws.AwsUploadInteractor
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.common.providers.DeviceInfoProvider
import com.drararo.reportproblem.common.providers.ErrorMessageProvider
import com.drararo.reportproblem.common.resources.AndroidResourceProvider
import com.drararo.reportproblem.common.resources.AndroidResourceProviderReal
import com.drararo.reportproblem.common.services.AwsUploadService
import com.drararo.reportproblem.common.utilities.BroadcastHelper
import com.drararo.reportproblem.common.utilities.BroadcastLoggingHelper
import com.drararo.reportproblem.common.utilities.FileHelper

import java.io.File

import retrofit2.Call
import retrofit2.Response

class SwcUploadManager(private val context: Context) {

    /**
     * Public lateinit collaborators that inject fills from init, so they are set before any method
     * runs; a caller may replace them afterwards, and later calls use the replacements.
     */
    lateinit var swcInteractor: SwcApiInteractor
    lateinit var errorMessageProvider: ErrorMessageProvider
    lateinit var resources: AndroidResourceProvider
    lateinit var awsInteractor: AwsUploadInteractor
    lateinit var sharedPreferencesContainer: SharedPreferencesContainer
    lateinit var deviceInfoProvider: DeviceInfoProvider

    init {
        inject()
    }

    /**
     * Builds fresh instances on every call, so calling it again discards any collaborators
     * assigned from outside.
     */
    fun inject(){
        swcInteractor = SwcApiInteractor()
        awsInteractor = AwsUploadInteractor()
        resources = AndroidResourceProviderReal()
        errorMessageProvider = ErrorMessageProvider()
        sharedPreferencesContainer = SharedPreferencesContainer(context)
        deviceInfoProvider = DeviceInfoProvider()
    }

    /**
     * Reads and writes go straight to preferences with no local copy, so values survive this
     * object and are shared with any other instance on the same context.
     */
    var summary: String
        get() {
            return sharedPreferencesContainer.reportProblemSummary
        }
        set(value) {
            sharedPreferencesContainer.reportProblemSummary = value
        }

    var description: String
        get() {
            return sharedPreferencesContainer.reportProblemDescription
        }
        set(value) {
            sharedPreferencesContainer.reportProblemDescription = value
        }

    var attachments: List<Uri>
        get() {
            return sharedPreferencesContainer.reportProblemAttachments
        }
        set(value) {
            sharedPreferencesContainer.reportProblemAttachments = value
        }

    /**
     * Starts the chain: create issue, then rename and upload the video; the update call is not
     * made here.
     */
    fun createSwcIssueApi() {
        val summary = sharedPreferencesContainer.reportProblemSummary
        val uploadPendingMessage = context.getString(R.string.reportproblem_upload_pending)
        // The video link does not exist before upload, so the marker is replaced with the pending
        // text, e.g. "Video: [@VideoHyperLink@]" becomes "Video: " followed by the pending string.
        val description = sharedPreferencesContainer.reportProblemDescription.replace(VIDEO_HYPERLINK_MARKER, uploadPendingMessage)

        val preparingMessage = resources.getString(R.string.reportproblem_creating_jira_issue)
        context.sendBroadcast(BroadcastLoggingHelper.prepareInfo(preparingMessage, sharedPreferencesContainer.parentPackageName))

        // attachments here is the property, so the list comes from preferences at this moment.
        val request = FeedbackCreateReportProblemRequest(
            summary,
            description,
            attachments)

        // A null call means nothing is enqueued: no error is broadcast and stopService is not run.
        val call = swcInteractor.postFeedbackReportProblem(request)
        call?.enqueue(object: CallbackWithRetry<FeedbackCreateReportProblemResult>("SWC Create JIRA Issue") {
            override fun onResponse(call: Call<FeedbackCreateReportProblemResult>, response: Response<FeedbackCreateReportProblemResult>) {
                if (response.isSuccessful) {
                    // A successful response with a null body does nothing further, leaving the
                    // service running.
                    if (response.body() != null) {
                        // Stored first because renameVideoFile and uploadVideoToAwsS3 each read
                        // the key back from preferences.
                        sharedPreferencesContainer.jiraIssueKey = response.body()!!.key
                        onCreateSwcIssueResponse(response)
                        // Rename must precede upload, since upload reads the file name that rename
                        // saves.
                        renameVideoFile()
                        uploadVideoToAwsS3()
                    }
                } else {
                    val error = errorMessageProvider.getResponseError(response, true)
                    onErrorResponse(error)
                    stopService()
                }
            }

            // Reached once CallbackWithRetry stops retrying; the throwable is broadcast as an
            // exception before shutdown.
            override fun onFailureAfterRetries(t: Throwable) {
                onErrorThrown(t)
                stopService()
            }
        })
    }

    /**
     * Second step: puts the real video hyperlink into the stored description and sends it with the
     * saved issue key.
     */
    fun updateSwcIssueApi() {
        val jiraIssueKey = sharedPreferencesContainer.jiraIssueKey
        val videoHyperlink = sharedPreferencesContainer.reportProblemVideoHyperLink
        // Uses the raw stored description, so the marker is still present even though create sent
        // the pending text instead.
        val description = sharedPreferencesContainer.reportProblemDescription.replace(VIDEO_HYPERLINK_MARKER, videoHyperlink)

        val request = FeedbackUpdateReportProblemRequest(
            jiraIssueKey,
            description)

        val preparingMessage = resources.getString(R.string.reportproblem_updating_jira_issue, jiraIssueKey)
        context.sendBroadcast(BroadcastLoggingHelper.prepareInfo(preparingMessage, sharedPreferencesContainer.parentPackageName))

        val call = swcInteractor.postFeedbackUpdateProblem(request)
        call?.enqueue(object: CallbackWithRetry<Void> ("SWC Update JIRA Issue") {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // Logs the outcome first; both branches then end in stopService, so the service
                // stops whatever the status.
                onUpdateSwcIssueResponse(jiraIssueKey, response)
                if (response.isSuccessful) {
                    stopService()
                }
                else {
                    val error = errorMessageProvider.getResponseError(response, true)
                    onErrorResponse(error)
                    stopService()
                }
            }

            override fun onFailureAfterRetries(t: Throwable) {
                onErrorThrown(t)
                stopService()
            }
        })
    }

    /**
     * Formats the issue key and HTTP status, e.g. key "ABC-12" and 201, into a logging broadcast;
     * the body is dereferenced with !! on success.
     */
    private fun onCreateSwcIssueResponse(response: Response<FeedbackCreateReportProblemResult>) {
        val statusCode = response.code()
        if (response.isSuccessful) {
            val generatedIssueKey = response.body()!!.key
            val message = resources.getString(R.string.reportproblem_jira_create_issue_successful_response,
                generatedIssueKey,
                statusCode)
            context.sendBroadcast(BroadcastLoggingHelper.prepareInfo(message, sharedPreferencesContainer.parentPackageName))
        } else {
            val message = resources.getString(R.string.reportproblem_jira_create_issue_unsuccessful_response,
                statusCode)
            context.sendBroadcast(BroadcastLoggingHelper.prepareError(message, sharedPreferencesContainer.parentPackageName))
        }
    }

    private fun onUpdateSwcIssueResponse(jiraIssueKey: String, response: Response<Void>) {
        val statusCode = response.code()
        if (response.isSuccessful) {
            val message = resources.getString(R.string.reportproblem_jira_update_issue_successful_response,
                jiraIssueKey,
                statusCode)
            context.sendBroadcast(BroadcastLoggingHelper.prepareInfo(message, sharedPreferencesContainer.parentPackageName))
        } else {
            val message = resources.getString(R.string.reportproblem_jira_update_issue_unsuccessful_response, statusCode)
        context.sendBroadcast(BroadcastLoggingHelper.prepareError(message, sharedPreferencesContainer.parentPackageName))
        }
    }

    private fun onErrorResponse(description: String) {
        context.sendBroadcast(BroadcastLoggingHelper.prepareError(description, sharedPreferencesContainer.parentPackageName))
    }

    private fun onErrorThrown(exception: Throwable) {
        context.sendBroadcast(BroadcastLoggingHelper.prepareException(exception, sharedPreferencesContainer.parentPackageName))
    }

    private fun renameVideoFile() {
        val jiraIssueKey = sharedPreferencesContainer.jiraIssueKey
        val videoFileName = sharedPreferencesContainer.videoFileName
        val videoFileSpec = FileHelper.getVideoFileSpec(context, videoFileName)
        val newVideoFileName = videoFileName.replace(JIRA_ISSUE_MARKER, jiraIssueKey)
        val newVideoFileSpec = FileHelper.getVideoFileSpec(context, newVideoFileName)
        val preparingMessage = resources.getString(R.string.reportproblem_renaming_video_file, jiraIssueKey, newVideoFileName)
        context.sendBroadcast(BroadcastLoggingHelper.prepareInfo(preparingMessage, sharedPreferencesContainer.parentPackageName))
        // The preference is updated before the file is moved, so the stored name is the new one
        // regardless of what renameFile does.
        sharedPreferencesContainer.videoFileName = newVideoFileName
        FileHelper.renameFile(videoFileSpec, newVideoFileSpec)
    }

    /**
     * Builds a File from the renamed spec and passes it to the AWS uploader; how the upload
     * completes is left to that interactor.
     */
    private fun uploadVideoToAwsS3() {
        val jiraIssueKey = sharedPreferencesContainer.jiraIssueKey
        val videoFileName = sharedPreferencesContainer.videoFileName
        val videoFileSpec = FileHelper.getVideoFileSpec(context, videoFileName)
        val file = File(videoFileSpec)

        val preparingMessage = resources.getString(R.string.reportproblem_uploading_video_file, jiraIssueKey, videoFileName)
        context.sendBroadcast(BroadcastLoggingHelper.prepareInfo(preparingMessage, sharedPreferencesContainer.parentPackageName))

        // Replaces the injected interactor with a new instance on every upload.
        awsInteractor = AwsUploadInteractor()
        awsInteractor.uploadFileToAwsS3(file)
    }

    /**
     * Shutdown order: mark recording stopped, log, delete all internal app video files, broadcast
     * stop-logging-all, then start the service with its stop intent.
     */
    private fun stopService() {
        sharedPreferencesContainer.registerStopRecording()
        val preparingMessage = resources.getString(R.string.reportproblem_stopping_logging_service)
        context.sendBroadcast(BroadcastLoggingHelper.prepareInfo(preparingMessage, sharedPreferencesContainer.parentPackageName))
        // Removes every internal video, so it is only reached after create fails or update ends,
        // when the video is no longer needed locally.
        FileHelper.deleteAllExistingInternalAppVideoFiles(context)
        stopLoggingAll()
        val stopIntent = AwsUploadService.createStopIntent(context)
        context.startService(stopIntent)
    }

    private fun stopLoggingAll() {
        val preparingMessage = resources.getString(R.string.reportproblem_stop_logging_all)
        context.sendBroadcast(BroadcastLoggingHelper.prepareInfo(preparingMessage, sharedPreferencesContainer.parentPackageName))
        // The first broadcast is a log line; this second one is the actual stop-logging-all
        // request sent to the parent package.
        context.sendBroadcast(BroadcastHelper.prepareStopLoggingAll(sharedPreferencesContainer.parentPackageName))
    }

    /**
     * Literal placeholder tokens matched with plain String.replace, so the brackets and at signs
     * are not treated as regex.
     */
    companion object {
        const val JIRA_ISSUE_MARKER = "[@JiraIssue@]"
        const val VIDEO_HYPERLINK_MARKER = "[@VideoHyperLink@]"
        const val TIMESTAMP_MARKER = "[@Timestamp@]"
    }
}
