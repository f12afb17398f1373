/*
 * Defers all work until the user has unlocked: onCreate checks the unlock state first, then
 * injects its one dependency and starts syncAll(false) once for each creation of the service.
 */
package com.drararo.androidforwork.services

import android.app.admin.DeviceAdminService
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.sync.SyncRequestsManager
import javax.inject.Inject
import timber.log.Timber

/**
 * The device owner's DeviceAdminService: the system keeps it bound, so the app's process is kept
 * alive and restarted. When it is created after the user unlocked, pending sync requests run.
 */
class AfwDeviceAdminService : DeviceAdminService() {

    @Inject
    lateinit var syncRequestsManager: SyncRequestsManager

    override fun onCreate() {
        super.onCreate()
        // Like AfwDeviceAdminReceiver: nothing is injected until the user has unlocked.
        if (!Application.onDirectBootUnlock()) {
            Timber.i("AfwDeviceAdminService: direct boot, not initialized")
            // syncRequestsManager stays uninitialized on this path, so reading it later in this
            // instance would throw UninitializedPropertyAccessException.
            return
        }
        Application.appComponent.inject(this)
        syncRequestsManager.syncAll(false)
    }
}
