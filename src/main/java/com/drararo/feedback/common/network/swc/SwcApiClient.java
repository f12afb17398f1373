/*
 * Builds the single Retrofit service for the feedback API and caches it in static fields.
 * getRetrofitService calls connect when no service exists or no non-empty token has been applied
 * yet. connect turns the token and the device identity into credentials, passes them to an OkHttp
 * client, and records whether the connection carries credentials. reset clears the cache, so the
 * next getRetrofitService call builds a new service, for example after the token changes.
 */
package com.drararo.feedback.common.network.swc;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drararo.feedback.common.network.LogJsonInterceptor;
import com.drararo.feedback.common.network.PlainGzipRequestInterceptor;
import com.drararo.feedback.common.preferences.SharedPreferencesContainer;
import com.drararo.feedback.common.providers.DeviceInfoProvider;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SwcApiClient {

    /**
     * Set only by connect when it gets a non-empty token, and cleared by reset; while it is false,
     * every getRetrofitService call builds a new client.
     */
    public static boolean isBasicAuthConnected;
    /**
     * True exactly when the last connect call got a non-empty token, because getCredentials always
     * returns text containing a colon.
     */
    public static boolean isSecuredConnection;
    private static DeviceInfoProvider deviceInfoProvider;
    private static SwcApiRetrofitService swcApiRetrofitService;

    public static SwcApiRetrofitService getRetrofitService(String bToken) {
        if (deviceInfoProvider == null) {
            deviceInfoProvider = new DeviceInfoProvider();
        }
        if (swcApiRetrofitService == null || !isBasicAuthConnected) {
            connect(bToken);
        }
        return swcApiRetrofitService;
    }

    /**
     * Read from preferences on every call, so a changed endpoint takes effect only when connect
     * builds a new Retrofit instance.
     */
    public static String getMainApiEndpointUrl() {
        SharedPreferencesContainer sharedPreferencesContainer = new SharedPreferencesContainer();
        return sharedPreferencesContainer.getMainApiEndpointUrl();
    }

    public static void connect(String bToken) {
        String credentials = null;
        // With a null or empty token, credentials stay null and the first interceptor below
        // receives null.
        if (!TextUtils.isEmpty(bToken)) {
            credentials = getCredentials(bToken);
            isBasicAuthConnected = true;
        }

        LogJsonInterceptor logJsonInterceptor = new LogJsonInterceptor();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);

        // OkHttp runs application interceptors in the order they were added, so the credentials
        // interceptor sees each request before either logger; the connect, read and write timeouts
        // are 40 seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new PlainGzipRequestInterceptor(credentials))
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(logJsonInterceptor)
                .connectTimeout(40000, TimeUnit.MILLISECONDS)
                .readTimeout(40000, TimeUnit.MILLISECONDS)
                .writeTimeout(40000, TimeUnit.MILLISECONDS);

        OkHttpClient okHttpClient = builder.build();

        // Lenient parsing accepts slightly malformed JSON, and with HTML escaping disabled,
        // characters such as < and = stay unescaped in request bodies.
        Gson gson = new GsonBuilder().disableHtmlEscaping()
                                     .setLenient()
                                     .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getMainApiEndpointUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        swcApiRetrofitService = retrofit.create(SwcApiRetrofitService.class);
        isSecuredConnection = !TextUtils.isEmpty(credentials);
    }

    /**
     * Builds an identity:token pair. For product code SFA the identity is the stored SFA hardware
     * serial; otherwise it is the Android ID with the sign-in prefix, so token abc and Android ID
     * 1f2e give aid!1f2e:abc.
     */
    private static String getCredentials(String bToken) {
        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
        SharedPreferencesContainer sharedPreferencesContainer = new SharedPreferencesContainer();
        if (sharedPreferencesContainer.getProductCode().equals("SFA")) {
            return sharedPreferencesContainer.getSfaDeviceHardwareSerialNumber() + ":" + bToken;
        }
        return deviceInfoProvider.getAndroidIdWithSigninPrefix() + ":" + bToken;
    }

    public static void reset() {
        swcApiRetrofitService = null;
        isBasicAuthConnected = false;
    }
}
