/*
 * Sends user feedback to the backend as one multipart request. The constructor sets up the
 * context, the preference and provider objects and a first Retrofit service. postFeedbackCreate
 * gets the service again from the stored backend token, packs the summary, the description and the
 * attachment files into parts, and returns the service's Observable.
 */
package com.drararo.feedback.common.network.swc;

import android.content.Context;
import android.net.Uri;

import com.drararo.feedback.FeedbackApplication;
import com.drararo.feedback.common.models.api.swc.FeedbackCreateRequest;
import com.drararo.feedback.common.preferences.SharedPreferencesContainer;
import com.drararo.feedback.common.providers.AppSchedulerProvider;
import com.drararo.feedback.common.providers.DeviceInfoProvider;
import com.drararo.feedback.common.providers.ErrorMessageProvider;
import com.drararo.feedback.common.providers.SchedulerProvider;
import com.drararo.feedback.common.utilities.MiscUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class SwcApiInteractor {

    private Context context;
    private SharedPreferencesContainer sharedPreferencesContainer;
    private DeviceInfoProvider deviceInfoProvider;
    private ErrorMessageProvider errorMessageProvider;
    private SwcApiRetrofitService retrofitService;
    private SchedulerProvider schedulers;

    /* INJECTION */
    public void inject() {
        // Runs from the constructor; each call replaces every dependency with a new instance,
        // while the Retrofit service comes from SwcApiClient's shared static cache.
        this.context = FeedbackApplication.getInstance().getApplicationContext();
        this.sharedPreferencesContainer = new SharedPreferencesContainer();
        this.deviceInfoProvider = new DeviceInfoProvider();
        this.errorMessageProvider = new ErrorMessageProvider();
        this.retrofitService = SwcApiClient.getRetrofitService(sharedPreferencesContainer.getBackendToken());
        this.schedulers = new AppSchedulerProvider();
    }

    /* CONSTRUCTOR */
    public SwcApiInteractor() {
        inject();
    }

    /**
     * Asks SwcApiClient for the service with the token stored now, so a token saved or a reset
     * done after construction is picked up; when a service is cached and a token was already
     * applied, the same instance is returned.
     */
    private void checkBackendToken() {
        retrofitService = SwcApiClient.getRetrofitService(sharedPreferencesContainer.getBackendToken());
    }

    public Observable<Response<Void>> postFeedbackCreate(FeedbackCreateRequest feedbackCreateRequest) {
        checkBackendToken();

        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("summary", createRequestBody(feedbackCreateRequest.getSummary()));
        parts.put("description", createRequestBody(feedbackCreateRequest.getDescription()));

        // Each attachment Uri becomes a File, sent under the repeated part name attachments[] with
        // the file's own name; with no Uris the list stays empty. The files are resolved at once,
        // but the request goes out only when the returned Observable is subscribed.
        List<MultipartBody.Part> attachmentsMultipartList = new ArrayList<>();
        for (Uri uri : feedbackCreateRequest.getAttachmentUris()) {
            attachmentsMultipartList.add(prepareFilePart("attachments[]", MiscUtils.getImageFile(uri)));
        }

        return retrofitService.postFeedbackCreate(parts, attachmentsMultipartList);
    }

    /**
     * Wraps a form field value as a text/plain part body.
     */
    private RequestBody createRequestBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    private MultipartBody.Part prepareFilePart(String partName, File file) {
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual filename
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
}
