/*
 * Turns GPS location updates on or off from a GeolocationConf and keeps the upload job in step
 * with them. Updates arrive as broadcasts to an explicit receiver component named by string. The
 * same PendingIntent is rebuilt on each call, so a later call can remove what an earlier one
 * registered.
 */
package com.drararo.androidforwork.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.models.GeolocationConf
import com.drararo.androidforwork.sync.RestConfManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Location collection as the settings ask: updates go to the app's LocationReceiver, which stores
 * them; a periodic job uploads them. A missing or disabled conf stops both.
 */
@Singleton
class LocationsHelper @Inject constructor() {

    @Inject
    lateinit var logToServer: LogToServer

    @Inject
    lateinit var jobSchedulerHelper: JobSchedulerHelper

    @Inject
    lateinit var restConfManager: RestConfManager

    @SuppressLint("MissingPermission")
    fun setupLocationUpdates(context: Context, geolocationConf: GeolocationConf?) {
        val locationManager = context.getSystemService(LocationManager::class.java)!!
        // Request code 0 and the same explicit intent each time make this PendingIntent match the
        // one registered before, which removeUpdates relies on. It is mutable so LocationManager
        // can add the location to the intent when it fires.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0,
            Intent(LOCATION_UPDATE_ACTION).setComponent(ComponentName(context.packageName, LOCATION_RECEIVER)),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        if (geolocationConf == null || !geolocationConf.isEnabled) {
            locationManager.removeUpdates(pendingIntent)
            jobSchedulerHelper.cancelUploadGeolocationUpdatesJob()
            return
        }
        // Without fine location the call logs a warning and stops here; it neither registers
        // updates nor starts the upload job.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            logToServer.warn("location permission is not granted", listOf("geolocation"))
            return
        }
        try {
            // updateInterval is in seconds, so 60 becomes 60000 ms; minDistance is passed on as
            // meters.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                geolocationConf.updateInterval * 1000L,
                geolocationConf.minDistance.toFloat(),
                pendingIntent
            )
        } catch (e: Exception) {
            logToServer.error("failed to request location updates: ${e.message}", listOf("geolocation"))
        }
        // This line is reached even when the request threw, since the catch only logs.
        jobSchedulerHelper.startUploadGeolocationUpdatesJob(geolocationConf.uploadInterval)
    }

    companion object {
        const val LOCATION_UPDATE_ACTION = "com.drararo.androidforwork.LOCATION_UPDATE"
        private const val LOCATION_RECEIVER = "com.drararo.androidforwork.receivers.LocationReceiver"
    }
}
