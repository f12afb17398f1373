package com.drararo.feedback.common.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Logs the URL, status and, for JSON answers, the body of each response (the body stays readable
 * for the caller).
 */
public class LogJsonInterceptor implements Interceptor {

    private static final long MAX_LOGGED_BODY_BYTES = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        MediaType contentType = response.body() == null ? null : response.body().contentType();
        if (contentType != null && "json".equalsIgnoreCase(contentType.subtype())) {
            Timber.d("%s %d %s", response.request().url(), response.code(),
                    response.peekBody(MAX_LOGGED_BODY_BYTES).string());
        } else {
            Timber.d("%s %d", response.request().url(), response.code());
        }
        return response;
    }
}
