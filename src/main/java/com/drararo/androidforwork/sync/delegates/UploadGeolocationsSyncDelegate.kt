/*
 * Uploads all stored geolocation rows in a single POST and deletes those rows from the local
 * database once the upload is accepted. onExceptionSafeSync reads the rows through the DAO, maps
 * each one to a RestGeolocation with geolocations2RestGeolocations, sends the list synchronously,
 * and passes the response with syncResult to checkResponse, whose result decides whether the rows
 * are deleted.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.db.GeolocationsDatabase
import com.drararo.androidforwork.models.api.RestGeolocation
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest

import timber.log.Timber

class UploadGeolocationsSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.UPLOAD_GEOLOCATION_REPORTS) {

    /**
     * Fetched once when the delegate is constructed and reused by every sync call.
     */
    private val geolocationsDb = GeolocationsDatabase.getInstance(context).geolocationDao

    override fun onExceptionSafeSync(syncResult: com.drararo.androidforwork.sync.SyncResult, extras: Bundle?) {

        val geoLocations = geolocationsDb.getGeolocations()

        // With no rows, no request is sent; only a warning is logged.
        if (geoLocations.isNotEmpty()) {
            api.postGeolocations(geolocations2RestGeolocations(geoLocations)).execute().apply {

                // The uploaded rows are removed only after checkResponse accepts the response, so a
                // failed upload keeps them for the next sync; rows stored meanwhile always stay.
                if (checkResponse(syncResult, this)) {
                    geolocationsDb.removeGeolocations(geoLocations)
                }
            }
        } else {
            Timber.w("geolocations list is empty or null")
        }
    }

    override fun getBaseTags(): List<String> {
        return ArrayList()
    }

    /**
     * Maps one to one and in order, so the posted list matches the rows that are later deleted.
     */
    private fun geolocations2RestGeolocations(geolocations: List<com.drararo.androidforwork.models.api.Geolocation>): List<RestGeolocation> {
        val restGeolocations: MutableList<RestGeolocation> = ArrayList<RestGeolocation>()
        for (loc in geolocations) {
            restGeolocations.add(RestGeolocation.createFromGeolocation(loc))
        }
        return restGeolocations
    }
}
