/*
 * Uploads a recorded video in two network steps. The first step asks the backend through
 * retrofitService for an upload URL and a download URL for the file. The download URL is saved to
 * filenameUrlMap and shared preferences, then the file is gzipped and sent to the upload URL. On
 * success, local video files are deleted and SwcUploadManager updates the issue. On an error
 * response or a failure reported by CallbackWithRetry, stopService ends recording, deletes the
 * videos, broadcasts stop-logging and sends AwsUploadService its stop intent.
 */
package com.drararo.reportproblem.common.network.aws

import android.content.Context
import android.content.Intent
import com.drararo.reportproblem.ReportProblemApplication
import com.drararo.reportproblem.common.models.api.swc.FileUploadGenerateUrl
import com.drararo.reportproblem.common.models.api.swc.FileUploadGeneratedUrl
import com.drararo.reportproblem.common.network.CallbackWithRetry
import com.drararo.reportproblem.common.network.CustomRequestBody
import com.drararo.reportproblem.common.network.swc.SwcApiClient
import com.drararo.reportproblem.common.network.swc.SwcApiRetrofitService
import com.drararo.reportproblem.common.network.swc.SwcUploadManager
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.common.providers.DeviceInfoProvider
import com.drararo.reportproblem.common.providers.ErrorMessageProvider
import com.drararo.reportproblem.common.services.AwsUploadService
import com.drararo.reportproblem.common.utilities.BroadcastHelper
import com.drararo.reportproblem.common.utilities.FileHelper
import com.drararo.reportproblem.common.utilities.MiscUtils
import java.io.File
import java.util.TreeMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class AwsUploadInteractor {

    private lateinit var context: Context
    private lateinit var sharedPreferencesContainer: SharedPreferencesContainer
    private var deviceInfoProvider: DeviceInfoProvider? = null
    private lateinit var errorMessageProvider: ErrorMessageProvider
    private var swcApiClient: SwcApiClient? = null
    private lateinit var retrofitService: SwcApiRetrofitService
    /**
     * Maps each file name to its download URL; uploading a second file with the same name
     * overwrites the earlier entry.
     */
    private lateinit var filenameUrlMap: TreeMap<String, String>
    private var awsS3ApiClient: AwsS3ApiClient? = null
    private lateinit var awsS3ApiService: AwsS3ApiService

    init {
        // Runs inject on construction so every lateinit field is set before uploadFileToAwsS3 can
        // run; this needs ReportProblemApplication's instance to exist already.
        inject()
    }

    fun inject() {
        context = ReportProblemApplication.getInstance().applicationContext
        sharedPreferencesContainer = SharedPreferencesContainer(context)
        deviceInfoProvider = DeviceInfoProvider()
        errorMessageProvider = ErrorMessageProvider()
        swcApiClient = SwcApiClient()
        // The backend token is read once here, so a token changed later is not seen by this
        // instance.
        retrofitService = SwcApiClient.getRetrofitService(sharedPreferencesContainer.backendToken)
        filenameUrlMap = TreeMap<String, String>()
    }

    fun uploadFileToAwsS3(file: File) {
        // The content type is always video/mp4, whatever the file's extension.
        getAwsS3FileUploadUrlApiCall(file, FileUploadGenerateUrl(file.name, MIME_TYPE_VIDEO_MP4))
    }

    private fun getAwsS3FileUploadUrlApiCall(file: File, fileUploadGenerateUrl: FileUploadGenerateUrl) {
        val call: Call<FileUploadGeneratedUrl>? = retrofitService.getAwsS3FileUploadUrl(fileUploadGenerateUrl)
        // When the service returns no call, nothing more happens: no callback fires and
        // stopService is not reached.
        if (call != null) {
            call.enqueue(object : CallbackWithRetry<FileUploadGeneratedUrl>("AWS Get Upload Url") {
                override fun onResponse(call: Call<FileUploadGeneratedUrl>, response: Response<FileUploadGeneratedUrl>) {
                    run {
                        if (response.isSuccessful()) {
                            // A successful response with a null body ends the flow silently,
                            // without uploading or stopping the service.
                            if (response.body() != null) {
                                filenameUrlMap.put(file.name, response.body()!!.downloadUrl)
                                // The download URL is stored before the upload starts, so the
                                // preference keeps it even if the later PUT fails.
                                sharedPreferencesContainer.reportProblemVideoHyperLink = response.body()!!.downloadUrl
                                // The body's url is the upload target and differs from
                                // downloadUrl, which is what gets shared.
                                compressAndPutFileToAwsS3(file, response.body()!!.url)
                            }
                        } else {
                            val errorResponse: String = errorMessageProvider.getResponseError(response, true)
                            onErrorResponse(errorResponse)
                            stopService()
                        }
                    }
                }

                // Handles a failure handed over by CallbackWithRetry, after which the whole
                // recording session is shut down.
                override fun onFailureAfterRetries(throwable: Throwable) {
                    run {
                        onErrorThrown(throwable)
                        stopService()
                    }
                }
            })
        }
    }

    private fun compressAndPutFileToAwsS3(file: File, awsS3UploadUrl: String) {
        // A fresh client is built for each upload and replaces any previous one held in
        // awsS3ApiClient.
        awsS3ApiClient = AwsS3ApiClient(context, sharedPreferencesContainer, "https://uploads.example/")
        awsS3ApiService = awsS3ApiClient!!.restApiService!!
        // The whole file is gzipped into memory, so the request length is the compressed size, not
        // the size on disk.
        val fileByteArray: ByteArray = MiscUtils.gzipFileContent(file)
        val requestParameters: CustomRequestBody = CustomRequestBody(
                fileByteArray,
                "binary/octet-stream".toMediaType(),
                object : CustomRequestBody.ProgressListener {
                    override fun onProgressUpdate(uploadedSoFar: Long, totalLength: Long, percentageSoFar: Int) {
                    }
                })
        // The full upload URL from the first call is passed as the request target.
        awsS3ApiService.uploadAwsS3File(awsS3UploadUrl, requestParameters).enqueue(object : CallbackWithRetry<ResponseBody>("AWS Put File") {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        val responseBody: ResponseBody = response.body()!!
                        // Deletes every internal video file, not only the one just uploaded.
                        FileHelper.deleteAllExistingInternalAppVideoFiles(context)
                        // The success path never calls stopService; only the error paths stop the
                        // service.
                        editJiraTicket()
                    }
                } else {
                    val errorResponse: String = errorMessageProvider.getResponseError(response, true)
                    onErrorResponse(errorResponse)
                    stopService()
                }
            }

            override fun onFailureAfterRetries(throwable: Throwable) {
                onErrorThrown(throwable)
                stopService()
            }
        })
    }

    private fun onErrorResponse(errorResponse: String) {}

    private fun onErrorThrown(throwable: Throwable) {}

    private fun editJiraTicket() {
        val swcUploadManager = SwcUploadManager(context)
        swcUploadManager.updateSwcIssueApi()
    }

    /**
     * Order matters here: the stop is recorded in preferences, videos are deleted and logging is
     * told to stop before the service gets its stop intent.
     */
    private fun stopService() {
        sharedPreferencesContainer.registerStopRecording()
        FileHelper.deleteAllExistingInternalAppVideoFiles(context)
        stopLoggingAll()
        val stopServiceIntent: Intent = AwsUploadService.createStopIntent(context)
        // The stop is delivered as an intent through startService, so AwsUploadService handles its
        // own shutdown.
        context.startService(stopServiceIntent)
    }

    private fun stopLoggingAll() {
        // The stop-logging broadcast is built for the parent package name stored in preferences.
        val stopRecordingIntent: Intent = BroadcastHelper.prepareStopLoggingAll(sharedPreferencesContainer.parentPackageName)
        context.sendBroadcast(stopRecordingIntent)
    }

    companion object {
        const val MIME_TYPE_VIDEO_MP4: String = "video/mp4"
    }
}
