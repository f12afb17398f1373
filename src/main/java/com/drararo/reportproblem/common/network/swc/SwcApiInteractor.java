/*
 * Builds payloads for the report-a-problem endpoints and returns unexecuted Retrofit calls. The
 * service is fetched through SwcApiClient on construction and again before each call. SwcApiClient
 * rebuilds it only while no token has been accepted; after that, the cached service with its first
 * credentials is reused until SwcApiClient.reset.
 */
package com.drararo.reportproblem.common.network.swc;

import android.net.Uri;

import com.drararo.reportproblem.ReportProblemApplication;
import com.drararo.reportproblem.common.models.api.swc.FeedbackCreateReportProblemRequest;
import com.drararo.reportproblem.common.models.api.swc.FeedbackCreateReportProblemResult;
import com.drararo.reportproblem.common.models.api.swc.FeedbackUpdateReportProblemRequest;
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer;
import com.drararo.reportproblem.common.utilities.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Wraps the report-a-problem calls of the SWC API (the same shape as feedback's interactor):
 * the create request goes as multipart, one part per attachment.
 */
public class SwcApiInteractor {

    private SharedPreferencesContainer sharedPreferencesContainer;
    private SwcApiRetrofitService retrofitService;

    public SwcApiInteractor() {
        // Construction needs ReportProblemApplication to have been created, because inject reads
        // preferences through its instance.
        inject();
    }

    public void inject() {
        this.sharedPreferencesContainer = new SharedPreferencesContainer(ReportProblemApplication.getInstance());
        this.retrofitService = SwcApiClient.getRetrofitService(sharedPreferencesContainer.getBackendToken());
    }

    /**
     * Re-reads the stored token before each call, so a token saved after construction is used.
     */
    private void checkBackendToken() {
        retrofitService = SwcApiClient.getRetrofitService(sharedPreferencesContainer.getBackendToken());
    }

    public Call<FeedbackCreateReportProblemResult> postFeedbackReportProblem(FeedbackCreateReportProblemRequest request) {
        checkBackendToken();

        // Text fields go as text/plain parts keyed by the form field names summary and
        // description.
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("summary", createRequestBody(request.getSummary()));
        parts.put("description", createRequestBody(request.getDescription()));

        // Attachments that can't be read are left out.
        List<MultipartBody.Part> attachments = new ArrayList<>();
        for (Uri uri : request.getAttachmentUris()) {
            File file = MiscUtils.getImageFile(uri);
            if (file != null) {
                // Every readable file becomes a part under the repeated field name attachments[]
                // and keeps its own file name; an empty URI list sends only the text parts.
                attachments.add(MultipartBody.Part.createFormData("attachments[]", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
        }
        // The call is returned unexecuted; nothing is sent until the caller runs it.
        return retrofitService.postFeedbackReportProblem(parts, attachments);
    }

    public Call<Void> postFeedbackUpdateProblem(FeedbackUpdateReportProblemRequest request) {
        checkBackendToken();
        // The update goes as a JSON body serialized by the client's Gson converter.
        return retrofitService.postFeedbackUpdateProblem(request);
    }

    private RequestBody createRequestBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }
}
