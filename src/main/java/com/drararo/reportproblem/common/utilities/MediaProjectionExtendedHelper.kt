/*
 * Runs screen recording for StartVideoActivity in two steps. startMediaProjection remembers the
 * video file name and asks the system for capture consent. The activity must forward its result to
 * onActivityResult, which starts ScreenCaptureService in the foreground with the grant. Stopping
 * sends the service a stop intent.
 */
package com.drararo.reportproblem.common.utilities

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.core.content.ContextCompat
import com.drararo.reportproblem.common.services.ScreenCaptureService
import com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedActivity
import com.drararo.reportproblem.features.startvideo.StartVideoActivity

/**
 * Records through ScreenCaptureEnhancedService (the recording service with notification controls):
 * asks the user for the screen capture, then starts the service with the grant; stopping the
 * service opens ClearLogOrProceedActivity.
 */
class MediaProjectionExtendedHelper(private val activity: StartVideoActivity) : MediaProjectionHelper {

    private var videoFileName = ""

    override fun startMediaProjection(videoFileName: String) {
        this.videoFileName = videoFileName
        val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION)
    }

    /**
     * True when the result was the screen-capture grant this helper asked for.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_MEDIA_PROJECTION) return false
        // A refused or cancelled consent starts nothing but still counts as handled.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The host app's logging starts with the recording, for the report.
            activity.sendBroadcast(BroadcastHelper.prepareStartLoggingAll(activity.sharedPreferencesContainer.parentPackageName))
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android. This intent is
            // handed to the service as the screen to open once recording stops.
            val onStop = PendingIntent.getActivity(activity, 0,
                ClearLogOrProceedActivity.createIntent(activity, true), PendingIntent.FLAG_IMMUTABLE)
            // Started as a foreground service, which must then post its notification promptly.
            ContextCompat.startForegroundService(activity,
                ScreenCaptureService.createStartIntent(activity, resultCode, data, videoFileName, onStop))
        }
        return true
    }

    override fun stopMediaProjection() {
        activity.startService(ScreenCaptureService.createStopIntent(activity))
    }

    companion object {
        /**
         * Distinct from SAFDocumentHelper's 4201, so each helper recognises only its own result.
         */
        const val REQUEST_MEDIA_PROJECTION = 4202
    }
}
