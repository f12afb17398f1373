/*
 * Turns each location broadcast into a Geolocation row. The location comes from the
 * KEY_LOCATION_CHANGED extra, its time is converted to seconds, and GeolocationDao stores it.
 */
package com.drararo.androidforwork.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.drararo.androidforwork.db.GeolocationDao
import com.drararo.androidforwork.models.api.Geolocation
import com.drararo.androidforwork.sync.SyncRequestsManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

/**
 * Location updates requested by LocationsHelper: each location is stored in the geolocation
 * database; the upload job sends them later.
 */
class LocationReceiver : BroadcastReceiver() {
    @Inject
    internal lateinit var db: GeolocationDao

    @Inject
    internal lateinit var syncRequestsManager: SyncRequestsManager

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)

        val location = intent.getParcelableExtra<Location>(LocationManager.KEY_LOCATION_CHANGED)
        // An intent without the extra is logged as a warning and stores nothing.
        if (location == null) {
            Timber.w("LocationReceiver: no location in %s", intent.action)
            return
        }
        // Location.time is in epoch milliseconds and integer division truncates, so for example
        // 5999 ms becomes 5 s.
        db.addGeolocation(Geolocation(location.time / 1000, location.latitude, location.longitude))
    }
}
