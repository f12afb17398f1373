/*
 * Serves as the base for sync work keyed by a SyncRequest.SyncType. The constructor fills the
 * injected managers from Application.appComponent before it stores the context, type and tags.
 * Subclasses implement onSync and pass Retrofit responses through the check helpers. In those
 * helpers a 401 posts an EmmActivationEvent, a 304 returns null, any other non-2xx code writes the
 * server error into the SyncResult, and a 200 records the response ETag. Depending on the helper,
 * the 200 case either stores the ETag alone in ConfManager or gives the body and ETag to
 * RestConfManager.updateConf. Equality and hashing depend only on the type's value.
 */
package com.drararo.androidforwork.sync;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.UserManager;
import android.text.TextUtils;

import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.AfwDeviceAdminReceiver;
import com.drararo.androidforwork.Application;
import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RestApiService;
import com.drararo.androidforwork.api.RestResponseError;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.events.EmmActivationEvent;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Base class for sync requests.
 */
public abstract class AbstractSyncDelegate {

    /**
     * Selects which ETag is read and under which key responses are stored. It is also the only
     * field that equals and hashCode look at.
     */
    private final SyncRequest.SyncType mType;

    /**
     * Tags are passed to logToServer when a subclass reports an unexpected exception. The
     * two-argument constructor gives an empty list.
     */
    private final List<String> mBaseTags;

    protected Context mContext;

    @Inject
    protected RestConfManager restConfManager;

    @Inject
    protected AccountsManager accountsManager;

    @Inject
    protected ConfManager confManager;

    @Inject
    protected AppsManager mAppsManager;

    @Inject
    protected LogToServer logToServer;

    @Inject
    protected RetrofitApiClient retrofitApiClient;

    @Inject
    protected JobSchedulerHelper jobSchedulerHelper;

    @Inject
    protected LocationsHelper locationsHelper;

    @Inject
    protected SyncRequestsManager syncRequestsManager;

    /**
     * Each of these three is looked up on first use by its getter and cached afterwards, so it is
     * null until that getter runs.
     */
    private DevicePolicyManager devicePolicyManager;
    private UserManager userManager;
    private ComponentName componentName;

    AbstractSyncDelegate(Context context, SyncRequest.SyncType syncType) {
        this(context, syncType, new ArrayList<String>());
    }

    AbstractSyncDelegate(Context context, SyncRequest.SyncType syncType, List<String> baseTags) {
        // Injection runs first, so the injected fields are already set by the time a subclass
        // constructor body runs.
        Application.appComponent.inject(this);
        this.mContext = context;
        this.mType = syncType;
        this.mBaseTags = baseTags;
    }

    public SyncRequest.SyncType getType() {
        return this.mType;
    }

    protected List<String> getBaseTags() {
        return this.mBaseTags;
    }

    protected Context getContext() {
        return this.mContext;
    }

    protected RestApiService getApi() {
        return this.retrofitApiClient.getRestApiService();
    }

    protected RestConfManager getRestConfManager() {
        return this.restConfManager;
    }

    protected DevicePolicyManager getDevicePolicyManager() {
        if (null == devicePolicyManager) {
            devicePolicyManager = (DevicePolicyManager) getContext()
                    .getSystemService(Context.DEVICE_POLICY_SERVICE);
        }
        return devicePolicyManager;
    }

    protected ComponentName getComponentName() {
        if (null == componentName) {
            componentName = AfwDeviceAdminReceiver.getComponentName(getContext());
        }
        return componentName;
    }

    protected UserManager getUserManager() {
        if (null == userManager) {
            userManager = (UserManager) getContext().getSystemService(Context.USER_SERVICE);
        }
        return userManager;
    }

    /**
     * Performs a synchronous sync operation.
     * 
     * @param result The sync result. Used to report errors if they occur.
     * @param extras An instance of Bundle containing additional information about the sync request.
     */
    public abstract void onSync(SyncResult result, Bundle extras);

    private void onUnauthorizedResponse() {
        // EMM is not active at the server side for whatever reason. Inform UI about it.
        EventBus.getDefault().post(new EmmActivationEvent());
    }

    /**
     * 401 is tested before isSuccessful() because a 401 is also unsuccessful. Reversing the order
     * would report a lost activation as an ordinary API error in the SyncResult. Returns true for
     * every 2xx code, 304 excluded since it is not 2xx.
     */
    protected <T> boolean checkResponse(SyncResult syncResult, Response<T> response) {
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            Timber.e("checkResponse: 401 unauthorized");
            onUnauthorizedResponse();
            return false;
        } else if (!response.isSuccessful()) {
            Timber.e("checkResponse: the response is not successful");
            onReceivedErrorResponse(syncResult, response);
            return false;
        }
        return true;
    }

    protected String getEtag() {
        return restConfManager.getConfEtag(mType);
    }

    /**
     * Unlike getReadyToProcessResponse, a 200 here only records the route ETag in ConfManager and
     * does not pass the body to RestConfManager. Other 2xx codes such as 204 fall through to null.
     * A 200 whose body is null still stores the ETag and returns null.
     */
    protected <T extends List<?>> T getReadyToProcessSimpleListResponse(SyncResult syncResult, Response<T> response) {
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            Timber.e("getReadyToProcessSimpleListResponse: 401 unauthorized");
            onUnauthorizedResponse();
            return null;
        } else if (HttpURLConnection.HTTP_NOT_MODIFIED == response.code()) {
            Timber.d("getReadyToProcessSimpleListResponse: 304 Not Modified");
            return null;
        } else if (!response.isSuccessful()) {
            Timber.e("getReadyToProcessSimpleListResponse: the response is not successful");
            onReceivedErrorResponse(syncResult, response);
            return null;
        } else if (HttpURLConnection.HTTP_OK == response.code()) {
            confManager.setRouteEtag(mType, getETag(response));
            return response.body();
        }
        return null;
    }

    /**
     * Prefers x-etag and falls back to the standard etag header only when x-etag is missing or
     * empty. If neither header is present the result is null, and that null is what gets stored.
     */
    private static <T> String getETag(Response<T> response) {
        Headers headers = response.headers();
        String newETag = headers.get("x-etag");
        if (TextUtils.isEmpty(newETag)) {
            newETag = headers.get("etag");
        }
        return newETag;
    }

    protected <T> T getReadyToProcessResponse(SyncResult syncResult, Response<T> response) {
        return getReadyToProcessResponse(syncResult, response, mType);
    }

    /**
     * Checks for common errors and completes the responses.
     *
     * @return Null only for unsuccessful and success-and-don't-process-further responses.
     */
    private <T> T getReadyToProcessResponse(SyncResult syncResult, Response<T> response,
            SyncRequest.SyncType syncType) {
        // The body is checked for null before updateConf. A 200 with no body therefore stores
        // nothing, not even its ETag.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            Timber.e("getReadyToProcessResponse: 401 unauthorized");
            onUnauthorizedResponse();
            return null;
        } else if (HttpURLConnection.HTTP_NOT_MODIFIED == response.code()) {
            Timber.d("getReadyToProcessResponse: 304 Not Modified");
            return null;
        } else if (!response.isSuccessful()) {
            Timber.e("getReadyToProcessResponse: response is not successful");
            onReceivedErrorResponse(syncResult, response);
            return null;
        } else if (HttpURLConnection.HTTP_OK == response.code()) {
            T body = response.body();
            if (null == body) {
                return null;
            }
            getRestConfManager().updateConf(syncType, response.body(), getETag(response));
            return body;
        }

        // Reached for 2xx codes other than 200, for example 201 or 204. These are logged and
        // nothing is stored.
        Timber.w("getReadyToProcessResponse: response code: %d", response.code());
        return null;
    }

    /**
     * Same branch order and storage as getReadyToProcessResponse, but typed to return the list
     * itself. It always stores under this delegate's own type.
     */
    protected <ListItemType, ResponseBodyType extends List<ListItemType>> ResponseBodyType getReadyToProcessListResponse(
            SyncResult syncResult, Response<ResponseBodyType> response) {
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            Timber.e("getReadyToProcessListResponse: 401 unauthorized");
            onUnauthorizedResponse();
            return null;
        } else if (HttpURLConnection.HTTP_NOT_MODIFIED == response.code()) {
            Timber.d("getReadyToProcessListResponse: 304 Not Modified");
            return null;
        } else if (!response.isSuccessful()) {
            Timber.e("getReadyToProcessListResponse: the response is not successful");
            onReceivedErrorResponse(syncResult, response);
            return null;
        } else if (HttpURLConnection.HTTP_OK == response.code()) {
            ResponseBodyType body = response.body();
            if (null == body) {
                return null;
            }
            getRestConfManager().updateConf(mType, body, getETag(response));
            return body;
        }

        Timber.w("response code: %d", response.code());
        return null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: for a type whose value is 3 this returns
        // Integer.valueOf(3).hashCode(), which is 3. Two delegates of that type therefore land in
        // the same hash bucket.
        return Integer.valueOf(mType.getValue()).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only type values, so two delegates of different subclasses that share a
        // SyncType count as equal. A collection of delegates holds at most one per type.
        return obj instanceof AbstractSyncDelegate && mType.getValue() == ((AbstractSyncDelegate) obj).mType.getValue();
    }

    /**
     * Overwrites four SyncResult fields with the parsed error, marked as an API error, and the
     * HTTP status. The caller then returns null or false.
     */
    private <T> void onReceivedErrorResponse(SyncResult syncResult, Response<T> response) {
        RestResponseError restResponseError = RetrofitApiClient.getResponseError(getContext(), response);
        syncResult.syncError = SyncError.API_ERROR;
        syncResult.error = restResponseError.getError();
        syncResult.statusCode = response.code();
        syncResult.apiResponse = restResponseError.getApiResponse();
    }

}
