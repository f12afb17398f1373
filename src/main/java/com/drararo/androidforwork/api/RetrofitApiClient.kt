/*
 * Builds the Retrofit RestApiService used for backend calls and rebuilds it only when the settings
 * it depends on change. The constructor and every update overload go through setupApiService,
 * which gathers endpoint, token, debug flags and timeouts into a ConnectionSettings value and
 * compares it with the last one applied. When they differ, it derives a fresh OkHttpClient from
 * the shared base client, wraps it in Retrofit with a Moshi converter and stores the result. The
 * companion also turns a failed Response's error body into a RestResponseError with a readable
 * message.
 */
package com.drararo.androidforwork.api

import android.content.Context
import android.text.TextUtils
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.squareup.moshi.Moshi
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.models.ApiError
import com.drararo.androidforwork.models.GeneralSettings
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.utils.AppInfoUtils
import com.drararo.androidforwork.utils.MiscUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

class RetrofitApiClient (private val context: Context, private val restConfManager: RestConfManager) {

    /**
     * The service is replaced, not changed, on each settings change, so a caller that kept an
     * older reference keeps using the older client.
     */
    lateinit var restApiService: RestApiService
        private set

    /**
     * Null until the first setup, which runs in init, so the first call always builds a service.
     */
    private var lastConSettings: ConnectionSettings? = null

    /**
     * Every client built in createHttpClient comes from this one through newBuilder, so they share
     * its connection pool and dispatcher.
     */
    val okHttpClient: OkHttpClient = OkHttpClient()

    init {
        setupApiService(restConfManager.generalConf, ConfManager.getInstance().backendToken)
    }

    fun isSecuredConnection(): Boolean {
        // True only when the token last applied was non-null and non-empty, whatever the server
        // later accepts.
        return lastConSettings?.token?.isNotEmpty() == true
    }

    fun updateRestApiService() {
        setupApiService(restConfManager.generalConf, ConfManager.getInstance().backendToken)
    }

    fun updateRestApiService(generalSettings: GeneralSettings) {
        setupApiService(generalSettings, ConfManager.getInstance().backendToken)
    }

    fun updateRestApiService(token: String) {
        setupApiService(restConfManager.generalConf, token)
    }

    private fun setupApiService(generalSettings: GeneralSettings?, newToken: String?) {
        val conSettings = ConnectionSettings(
            getEndpoint(generalSettings),
            newToken,
            ConfManager.getInstance().isDebugModeEnabled,
            ConfManager.getInstance().isChuckLoggingDebugOptionEnabled,
            apiConnectTimeout(generalSettings),
            apiReadTimeout(generalSettings),
            apiWriteTimeout(generalSettings)
        )

        // Equal settings leave the current service in place, so repeated update calls are cheap.
        // lastConSettings is assigned only after the build succeeds, so a build that throws is
        // tried again on the next call.
        if (lastConSettings == null || lastConSettings != conSettings) {
            // apply the changes into APIService
            restApiService = createRestApiService(conSettings)
            lastConSettings = conSettings
        }
    }

    private fun apiConnectTimeout(generalSettings: GeneralSettings?): Int {
        // A null settings object or a null field falls back to 10000 ms, and the read and write
        // helpers below do the same.
        return generalSettings?.apiConnectTimeoutInMSecs ?: DEFAULT_CONNECTION_TIMEOUT
    }

    private fun apiReadTimeout(generalSettings: GeneralSettings?): Int {
        return generalSettings?.apiReadTimeoutInMSecs ?: DEFAULT_READ_TIMEOUT
    }

    private fun apiWriteTimeout(generalSettings: GeneralSettings?): Int {
        return generalSettings?.apiWriteTimeoutInMSecs ?: DEFAULT_WRITE_TIMEOUT
    }

    private fun createRestApiService(connectionSettings: ConnectionSettings): RestApiService {
        val okHttpClient = createHttpClient(connectionSettings)

        val retrofit = Retrofit.Builder()
            .baseUrl(connectionSettings.endpoint)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()

        return retrofit.create(RestApiService::class.java)
    }

    private fun getBackendToken(backendToken: String?): String? {
        // A token "abc" becomes the hardware serial, a colon, then "abc"; a null or empty token
        // gives null.
        return if (TextUtils.isEmpty(backendToken)) null else AppInfoUtils.deviceHardwareSerialNumber + ":" + backendToken
    }

    private fun createHttpClient(conSettings: ConnectionSettings): OkHttpClient {
        // Interceptors and timeouts set on this builder apply only to the new client and leave the
        // base client unchanged.
        val builder = okHttpClient.newBuilder()
        if (conSettings.debugModeEnabled) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            builder.addInterceptor(loggingInterceptor)
        }
        // Chucker keeps records for one hour, shows a notification, captures bodies up to 250000
        // bytes and redacts no headers.
        if (conSettings.chuckLoggingEnabled) {
            Timber.d("chuck interceptor is enabled")
            val chuckerCollector = ChuckerCollector(
                context = context,
                showNotification = true,
                retentionPeriod = RetentionManager.Period.ONE_HOUR
            )
            builder.addInterceptor(
                ChuckerInterceptor.Builder(context)
                    .collector(chuckerCollector)
                    .maxContentLength(250000L)
                    .redactHeaders(emptySet())
                    .alwaysReadResponseBody(true)
                    .build()
            )
        }
        // Application interceptors run in the order added, so the logging and Chucker interceptors
        // see each request before the Accept and auth headers below are added.
        builder.addInterceptor { chain: Interceptor.Chain ->
            chain.proceed(chain.request().newBuilder().addHeader("Accept", "application/json")
                .build()
            )
        }
        builder.addInterceptor(GzipWithAuthRequestInterceptor(getBackendToken(conSettings.token)))

        // The settings hold milliseconds as Int and are widened to Long for OkHttp.
        builder.connectTimeout(conSettings.connectTimeoutInMSecs.toLong(), TimeUnit.MILLISECONDS)
        builder.readTimeout(conSettings.readTimeoutInMSecs.toLong(), TimeUnit.MILLISECONDS)
        builder.writeTimeout(conSettings.writeTimeoutInMSecs.toLong(), TimeUnit.MILLISECONDS)

        return builder.build()
    }

    companion object {
        private val DEFAULT_CONNECTION_TIMEOUT = 10000
        private val DEFAULT_READ_TIMEOUT = 10000
        private val DEFAULT_WRITE_TIMEOUT = 10000

        // a custom endpoint from the settings is only honoured outside production builds
        private fun getEndpoint(generalSettings: GeneralSettings?): String {
            // The settings endpoint is also skipped when the ignore option is on or the endpoint
            // is null or empty. Retrofit's baseUrl rejects a URL that does not end in a slash, so
            // a custom endpoint needs one.
            if (generalSettings != null && !MiscUtils.isProductionBuild()
                && !ConfManager.getInstance().isIgnoringCustomEndPointEnabled) {
                val endpoint = generalSettings.endpoint
                if (!endpoint.isNullOrEmpty()) {
                    return endpoint
                }
            }
            return "https://beta.backend.example/api/mobile/android/"
        }

        @JvmStatic
        fun <T> getResponseError(context: Context, response: Response<T>): RestResponseError {
            // string() consumes the error body, so it can be read only once; the raw text is kept
            // here for both parsing and the result.
            val responseString = if (response.errorBody() != null) response.errorBody()!!.string() else null
            var message: String? = null
            try {
                if (responseString != null) {
                    val moshi = Moshi.Builder().build()
                    val apiError = moshi.adapter(ApiError::class.java).fromJson(responseString)
                    if (apiError != null) {
                        // Errors [{message "Required", field "email"}, {message "Too long", field
                        // null}] give "Required (field: email),Too long".
                        message = apiError.errors.joinToString(",") { it.message + if (it.field == null) "" else " (field: " + it.field + ")" }
                    } else {
                        Timber.w("apiError is null")
                        message = String.format(context.getString(R.string.api_internal_server_error), "code: " + response.code() + ", body is null")
                    }
                } else {
                    Timber.w("API: error response is null")
                    message = String.format(context.getString(R.string.api_internal_server_error),
                        String.format(Locale.ENGLISH, "code: %d, body is null", response.code()))
                }
            } catch (ex: Exception) {
                // Malformed JSON or an unreadable body lands here, and the exception message goes
                // into the generic server error text.
                Timber.w(ex)
                message = String.format(context.getString(R.string.api_internal_server_error), ex.message)
            }
            Timber.w("responseError: %s", message)
            // The raw body is passed on with the parsed message, or an empty string when there was
            // no body.
            return RestResponseError(message, responseString ?: "")
        }
    }
}
