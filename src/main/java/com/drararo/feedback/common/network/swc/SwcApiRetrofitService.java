/*
 * Declares the multipart POST to feedback/create, relative to SwcApiClient's base URL: named text
 * fields go in the part map, file parts go in the list, and Response<Void> keeps the status and
 * headers but no body.
 */
package com.drararo.feedback.common.network.swc;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface SwcApiRetrofitService {

    @Multipart
    @POST("feedback/create")
    Observable<Response<Void>> postFeedbackCreate(@PartMap Map<String, RequestBody> parts, @Part List<MultipartBody.Part> attachments);
}
