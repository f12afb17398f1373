package com.drararo.feedback.common.network;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Adds Basic authorization (when there are credentials, "user:token") and Accept: application/json
 * to every request, and sends request bodies gzip-compressed (Content-Encoding: gzip, with a
 * Content-Length).
 */
public class PlainGzipRequestInterceptor implements Interceptor {

    private final String credentials;

    public PlainGzipRequestInterceptor(String credentials) {
        this.credentials = credentials;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        if (!TextUtils.isEmpty(credentials)) {
            requestBuilder.header("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
        }
        requestBuilder.header("Accept", "application/json");
        // A body that already has a Content-Encoding is passed on as is, so it is never compressed twice.
        if (original.body() != null && original.header("Content-Encoding") == null) {
            requestBuilder.header("Content-Encoding", "gzip")
                    .method(original.method(), gzip(original.body()));
        }
        return chain.proceed(requestBuilder.build());
    }

    private static RequestBody gzip(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        BufferedSink gzipSink = Okio.buffer(new GzipSink(buffer));
        body.writeTo(gzipSink);
        gzipSink.close();
        final MediaType contentType = body.contentType();
        return RequestBody.create(buffer.readByteString(), contentType);
    }
}
