/*
 * Declares the three POST endpoints as Retrofit calls, with paths relative to the base URL that
 * SwcApiClient reads from preferences; SwcApiInteractor builds the arguments for the report calls.
 */
package com.drararo.reportproblem.common.network.swc;

import com.drararo.reportproblem.common.models.api.swc.FeedbackCreateReportProblemResult;
import com.drararo.reportproblem.common.models.api.swc.FeedbackUpdateReportProblemRequest;
import com.drararo.reportproblem.common.models.api.swc.FileUploadGenerateUrl;
import com.drararo.reportproblem.common.models.api.swc.FileUploadGeneratedUrl;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit endpoint definitions of the SWC API used by report-a-problem.
 */
public interface SwcApiRetrofitService {

    @Multipart
    @POST("feedback/report_problem/create")
    Call<FeedbackCreateReportProblemResult> postFeedbackReportProblem(@PartMap Map<String, RequestBody> parts, @Part List<MultipartBody.Part> attachments);

    /**
     * Call<Void> discards any response body, so success is read from the status alone.
     */
    @POST("feedback/report_problem/update")
    Call<Void> postFeedbackUpdateProblem(@Body FeedbackUpdateReportProblemRequest request);

    @POST("file_upload/generate_url")
    Call<FileUploadGeneratedUrl> getAwsS3FileUploadUrl(@Body FileUploadGenerateUrl fileUploadGenerateUrl);
}
