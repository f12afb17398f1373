/*
 * Rewrites each outgoing OkHttp request before it is sent. Requests whose host contains
 * "amazonaws" pass through untouched. Every other request gets either a Basic Authorization header
 * from the stored credentials or, when those are empty, a random hex request id plus its
 * HMAC-SHA256 hex digest. It then gets Accept: application/json, and a body with no
 * Content-Encoding is gzipped through the inherited helpers.
 */
package com.drararo.androidforwork.api;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.internal.EverythingIsNonNull;

import timber.log.Timber;

public class GzipWithAuthRequestInterceptor extends AbstractGzipRequestInterceptor {

    /**
     * Raw credentials, Base64-encoded on every request; when this is null or empty, the signed
     * request id is sent instead.
     */
    private final String mCredentials;

    GzipWithAuthRequestInterceptor(String credentials) {
        super();
        mCredentials = credentials;
    }

    @EverythingIsNonNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // This is a substring match, so any host containing it skips the auth headers, Accept and
        // compression.
        if (original.url().host().contains("amazonaws"))
            return chain.proceed(original);
        Request.Builder requestBuilder = original.newBuilder();

        if (!TextUtils.isEmpty(mCredentials))
            requestBuilder.header("Authorization", "Basic " + Base64.encodeToString(mCredentials.getBytes(), Base64.NO_WRAP));
        else {
            // Without credentials, send a random request id signed with HMAC-SHA256
            try {
                byte[] requestIdBytes = new byte[32];
                new SecureRandom().nextBytes(requestIdBytes);
                String requestId = toHexString(requestIdBytes);
                requestBuilder.header("X-Request-Id", requestId);
                SecretKeySpec keyspec = new SecretKeySpec("HMAC_SECRET_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), "HmacSHA256");
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(keyspec);
                String requestHash = toHexString(mac.doFinal(requestId.getBytes(StandardCharsets.UTF_8)));
                requestBuilder.header("X-Request-Hash", requestHash);
            } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                // On failure the request still proceeds; if X-Request-Id was already set, it is
                // sent without X-Request-Hash.
                Timber.e(e);
            }
        }

        requestBuilder.header("Accept", "application/json");

        // The Content-Encoding check means a request that already declares gzip, such as one built
        // by uploadPcapLogcatFile, is not compressed a second time.
        if (original.body() != null && original.header("Content-Encoding") == null)
            requestBuilder
                    .header("Content-Encoding", "gzip")
                    .method(original.method(), forceContentLength(gzip(original.body())));

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * Writes two lowercase hex digits per byte, negative bytes included, so 32 random bytes or a
     * 32-byte HMAC give 64 characters; for example, bytes 0x0a and 0xff give "0aff".
     */
    private static String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes)
            formatter.format("%02x", b);
        return formatter.toString();
    }
}
