/*
 * Runs an unbound Android service that starts or stops an upload based on an action extra in each
 * start intent. Callers build the intents with createStartIntent or createStopIntent.
 * onStartCommand checks the action extra against ACTION_START or ACTION_STOP. A start creates a
 * SwcUploadManager and calls its createSwcIssueApi, while a stop, like onDestroy, ends the service
 * through stopSelf. Returning START_NOT_STICKY means the system does not recreate the service
 * after killing it unless new start intents are pending.
 */
package com.drararo.reportproblem.common.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.drararo.reportproblem.common.network.swc.SwcUploadManager
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer

class AwsUploadService : Service() {
    private lateinit var videoFileName: String
    /**
     * Created in initialize with this service as the context, so it stays null until onCreate has
     * run.
     */
    private var sharedPreferencesContainer: SharedPreferencesContainer? = null

    init {
        videoFileName = ""
    }

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    fun initialize() {
        super.onCreate()
        sharedPreferencesContainer = SharedPreferencesContainer(this)
    }

    /**
     * An intent that passes neither check is ignored, but the method still returns
     * START_NOT_STICKY.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (isValidStartIntent(intent)) {
            // createStartIntent accepts a null file name, and hasExtra is still true for a key
            // stored with a null value, so a null here falls back to an empty string.
            val videoFileNameExtra = intent.getStringExtra(VIDEO_FILE_NAME_EXTRA) ?: ""
            videoFileName = videoFileNameExtra
            startUpload(videoFileName)
        } else if (isValidStopIntent(intent)) {
            stopUpload()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopUpload()
        super.onDestroy()
    }

    /**
     * The start check runs first in onStartCommand, so an intent carrying ACTION_START is never
     * treated as a stop.
     */
    private fun isValidStartIntent(intent: Intent): Boolean {
        return intent.hasExtra(VIDEO_FILE_NAME_EXTRA) &&
                intent.hasExtra(ACTION_EXTRA) &&
                (intent.getStringExtra(ACTION_EXTRA) == ACTION_START)
    }

    private fun isValidStopIntent(intent: Intent): Boolean {
        return intent.hasExtra(ACTION_EXTRA) &&
                intent.getStringExtra(ACTION_EXTRA) == ACTION_STOP
    }

    private fun startUpload(videoFileName: String?) {
        // A new manager is built on every start request and is not kept in a field.
        val swcUploadManager = SwcUploadManager(this);

        swcUploadManager.createSwcIssueApi()
    }

    private fun stopUpload() {
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder? {

        //Do not allow binding
        return null
    }

    companion object {
        const val ACTION_EXTRA = "ActionExtra"
        const val VIDEO_FILE_NAME_EXTRA = "VideoFileNameExtra"
        const val ACTION_START = "ActionStart"
        const val ACTION_STOP = "ActionStop"

        /**
         * Sets exactly the two extras that isValidStartIntent requires, so intents built here
         * always pass the start check.
         */
        fun createStartIntent(context: Context?, videoFileName: String?): Intent {
            val awsUploadServiceIntent = Intent(context, AwsUploadService::class.java)
            awsUploadServiceIntent.putExtra(ACTION_EXTRA,
                    ACTION_START)
            awsUploadServiceIntent.putExtra(VIDEO_FILE_NAME_EXTRA,
                    videoFileName)
            return awsUploadServiceIntent
        }

        fun createStopIntent(context: Context?): Intent {
            val awsUploadServiceIntent = Intent(context, AwsUploadService::class.java)
            awsUploadServiceIntent.putExtra(ACTION_EXTRA,
                    ACTION_STOP)
            return awsUploadServiceIntent
        }
    }


}
