/*
 * Broadcast receiver that, whenever it gets a broadcast, injects its server logger and sends one
 * error with two localized strings if device storage is reported low.
 */
package com.drararo.androidforwork.common.utilities.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.R
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.common.utilities.DeviceStorageUtility
import dagger.android.AndroidInjection
import javax.inject.Inject

class MemoryDeviceAlarmReceiver : BroadcastReceiver() {

    @Inject internal lateinit var logToServer: LogToServer

    override fun onReceive(context: Context, intent: Intent) {

        // Must run first, because logToServer is lateinit and stays unset until injection fills
        // it.
        AndroidInjection.inject(this,context)

        if (DeviceStorageUtility.isLowStorage()){
            // Any exception from logging is caught and printed, so a failed send does not crash
            // the receiver.
            try {
                logToServer.error(context.getString(R.string.device_memory_size_is_low), *arrayOf(context.getString(R.string.low_memory)))
            } catch (ex: Exception){
                ex.printStackTrace()
            }
        }
    }
}
