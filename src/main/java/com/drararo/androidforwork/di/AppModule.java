/*
 * Supplies app-wide singletons. It turns the bound Application into a Context, then builds
 * managers and helpers from that Context, the shared RestConfManager, and collaborators that this
 * module does not provide, such as SyncRequestsManager, LogEntriesDao, GeolocationDao and
 * LocationsHelper. Every provider is marked @Singleton, so within one component all consumers
 * share one instance of each. GcmMessageProcessing depends on most of the others.
 */
package com.drararo.androidforwork.di;

import android.app.Application;
import android.content.Context;

import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.db.GeolocationDao;
import com.drararo.androidforwork.db.LogEntriesDao;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    /**
     * This returns the application context rather than the Application itself, so consumers hold a
     * context that is not tied to any activity.
     */
    @Provides
    @Singleton
    Context provideContext(Application application) {
        return application.getApplicationContext();
    }

    /**
     * One RestConfManager instance is passed to AppsManager, RetrofitApiClient, JobSchedulerHelper
     * and GcmMessageProcessing, so all of them see the same object.
     */
    @Provides
    @Singleton
    RestConfManager provideRestConfManager() {
        return new RestConfManager();
    }

    @Provides
    @Singleton
    AppsManager provideAppsManager(final Context context, LogToServer logHelper, RestConfManager restConfManager) {
        return new AppsManager(context, logHelper, restConfManager);
    }

    @Provides
    @Singleton
    AccountsManager provideAccountManager(final Context context, SyncRequestsManager requestsManager) {
        return new AccountsManager(context, requestsManager);
    }

    /**
     * This delegates to ConfManager's static getInstance, so the graph hands out that object
     * instead of constructing a new one.
     */
    @Provides
    @Singleton
    ConfManager provideConfManager() {
        return ConfManager.getInstance();
    }

    @Provides
    @Singleton
    LogToServer provideRestLogHelper(SyncRequestsManager requestsManager, LogEntriesDao logEntriesDao) {
        return new LogToServer(requestsManager, logEntriesDao);
    }

    @Provides
    @Singleton
    RetrofitApiClient provideRetrofitApiClient(Context context, RestConfManager restConfManager) {
        return new RetrofitApiClient(context, restConfManager);
    }

    @Provides
    @Singleton
    JobSchedulerHelper provideJobSchedulerHelper(Context context, RestConfManager restConfManager) {
        return new JobSchedulerHelper(context, restConfManager);
    }

    /**
     * Ten dependencies are injected here. Requesting GcmMessageProcessing first forces
     * AppsManager, LogToServer, RetrofitApiClient and JobSchedulerHelper to be created if they do
     * not exist yet.
     */
    @Provides
    @Singleton
    GcmMessageProcessing provideGcmMessageProcessing(Context context, LogToServer logHelper, RestConfManager restConfManager, AppsManager appsManager, ConfManager confManager, GeolocationDao geolocationDao, RetrofitApiClient retrofitService, SyncRequestsManager syncRequestsManager, JobSchedulerHelper jobSchedulerHelper, LocationsHelper locationsHelper) {
        return new GcmMessageProcessing(context, logHelper, restConfManager, appsManager, confManager, geolocationDao, retrofitService, syncRequestsManager, jobSchedulerHelper, locationsHelper);
    }
}
