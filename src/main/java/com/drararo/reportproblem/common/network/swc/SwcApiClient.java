/*
 * Holds one SwcApiRetrofitService in static fields, built by connect from the endpoint URL and
 * product settings in SharedPreferencesContainer. Once a non-empty token has produced credentials,
 * later getRetrofitService calls return the cached service whatever token they pass, until reset
 * clears it. Every request goes through an interceptor that adds the Authorization header when
 * credentials exist, with 40-second connect, read and write timeouts.
 */
package com.drararo.reportproblem.common.network.swc;

import android.text.TextUtils;

import com.drararo.reportproblem.ReportProblemApplication;
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer;
import com.drararo.reportproblem.common.providers.DeviceInfoProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and caches one Retrofit service of the SWC API per process (as feedback's SwcApiClient
 * does), against the module's own endpoint setting (the MainApiEndpointUrl preference), with basic
 * credentials when a backend token is stored.
 */
public class SwcApiClient {

    public static boolean isBasicAuthConnected;
    private static SwcApiRetrofitService swcApiRetrofitService;

    /**
     * With an empty token isBasicAuthConnected stays false, so every call rebuilds the service
     * (and picks up a changed endpoint) until a token arrives.
     */
    public static SwcApiRetrofitService getRetrofitService(String bToken) {
        if (swcApiRetrofitService == null || !isBasicAuthConnected) {
            connect(bToken);
        }
        return swcApiRetrofitService;
    }

    public static void connect(String bToken) {
        SharedPreferencesContainer sharedPreferencesContainer =
                new SharedPreferencesContainer(ReportProblemApplication.getInstance());
        // An empty or null token skips credentials entirely, so requests go out without an
        // Authorization header.
        final String credentials = TextUtils.isEmpty(bToken) ? null : getCredentials(sharedPreferencesContainer, bToken);
        // This flag, not the service field, decides whether getRetrofitService rebuilds.
        isBasicAuthConnected = credentials != null;

        // The interceptor captures the credentials at build time, so a different token needs a
        // rebuilt client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> credentials == null
                        ? chain.proceed(chain.request())
                        : chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build()))
                .connectTimeout(40000, TimeUnit.MILLISECONDS)
                .readTimeout(40000, TimeUnit.MILLISECONDS)
                .writeTimeout(40000, TimeUnit.MILLISECONDS)
                .build();

        // Lenient parsing accepts slightly malformed JSON, and HTML characters such as < and =
        // stay unescaped in request bodies.
        Gson gson = new GsonBuilder().disableHtmlEscaping().setLenient().create();

        // Retrofit rejects a base URL that does not end in "/".
        swcApiRetrofitService = new Retrofit.Builder()
                .baseUrl(sharedPreferencesContainer.getMainApiEndpointUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(SwcApiRetrofitService.class);
    }

    /**
     * Basic credentials "user:token": for product code "SFA" the user is the stored SFA serial,
     * otherwise "aid!" plus the Android ID.
     */
    private static String getCredentials(SharedPreferencesContainer sharedPreferencesContainer, String bToken) {
        String user = sharedPreferencesContainer.getProductCode().equals("SFA")
                ? sharedPreferencesContainer.getSfaDeviceHardwareSerialNumber()
                : new DeviceInfoProvider().getAndroidIdWithSigninPrefix();
        return Credentials.basic(user, bToken);
    }

    /**
     * The next getRetrofitService() call rebuilds the service.
     */
    public static void reset() {
        // Clearing both fields forces connect on the next call, which reads the endpoint URL and
        // product code again.
        swcApiRetrofitService = null;
        isBasicAuthConnected = false;
    }
}
