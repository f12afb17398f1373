/*
 * Base receiver that fills its fields through Dagger and passes them to StartupInitializer when a
 * subclass decides the app has restarted.
 */
package com.drararo.androidforwork.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.AppsManager
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.androidforwork.utils.LocationsHelper
import com.drararo.androidforwork.utils.StartupInitializer
import dagger.android.AndroidInjection
import javax.inject.Inject

abstract class AbstractStartupReceiver : BroadcastReceiver() {
    @Inject
    internal lateinit var restConfManager: RestConfManager
    @Inject
    internal lateinit var confManager: ConfManager
    @Inject
    internal lateinit var logToServer: LogToServer
    @Inject
    internal lateinit var syncRequestsManager: SyncRequestsManager
    @Inject
    internal lateinit var jobSchedulerHelper: JobSchedulerHelper
    @Inject
    internal lateinit var locationsHelper: LocationsHelper
    @Inject
    internal lateinit var retrofitApiClient: RetrofitApiClient
    @Inject
    internal lateinit var appsManager: AppsManager

    /**
     * Subclasses must call super.onReceive before onAppRestarted. The fields are lateinit, so
     * reading one before injection throws UninitializedPropertyAccessException.
     */
    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
    }

    /**
     * Passes seven of the injected objects to StartupInitializer.initialize by position, so this
     * argument order must match that method's parameter list.
     */
    protected fun onAppRestarted(context: Context) {
        StartupInitializer.initialize(context, restConfManager, logToServer, syncRequestsManager,
                jobSchedulerHelper, locationsHelper, retrofitApiClient, appsManager)
    }
}
