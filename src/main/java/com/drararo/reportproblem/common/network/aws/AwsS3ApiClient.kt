/*
 * Builds the Retrofit service used for S3 uploads, over an OkHttp client whose connect, read and
 * write timeouts come from GeneralSettings and fall back to 10000 ms each. The init block creates
 * a default GeneralSettings and builds the service from it. setupApiService replaces
 * restApiService only when the resulting ConnectionSettings differ from the last ones used. The
 * companion turns a failed Retrofit response into a RestResponseError by reading the error body
 * and joining the ApiError messages.
 */
package com.drararo.reportproblem.common.network.aws

import android.content.Context
import com.squareup.moshi.Moshi
import com.drararo.reportproblem.R
import com.drararo.androidforwork.models.ApiError
import com.drararo.reportproblem.common.network.ConnectionSettings
import com.drararo.reportproblem.common.network.GeneralSettings
import com.drararo.reportproblem.common.network.RestResponseError
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

class AwsS3ApiClient(
        private val context: Context,
        private val sharedPreferencesContainer: SharedPreferencesContainer,
        private var endpointUrl: String)
{
    companion object
    {
        private const val DEFAULT_CONNECTION_TIMEOUT = 10000
        private const val DEFAULT_READ_TIMEOUT = 10000
        private const val DEFAULT_WRITE_TIMEOUT = 10000

        @JvmStatic
        @Throws(IOException::class)
        fun <T> getResponseError(context: Context, response : Response<T>): RestResponseError
        {
            var responseError: String
            var apiResponseString = ""
            val apiResponse = response.errorBody()?.string()
            if (null != apiResponse)
            {
                try
                {
                    // Stored before parsing so the raw body is returned even when parsing throws.
                    apiResponseString = apiResponse
                    val resError = Moshi.Builder().build().adapter(ApiError::class.java).fromJson(apiResponse)

                    responseError = resError?.errors?.joinToString(",") {
                        err -> err.message + (if (err.field == null) "" else " (field: " + err.field + ")")
                    } ?: run {
                        Timber.w("apiError is null")
                        String.format(context.getString(R.string.api_internal_server_error), "code: " + response.code() + ", body is null")
                    }
                }
                catch (e: Exception)
                {
                    Timber.w(e)
                    responseError = String.format(context.getString(R.string.api_internal_server_error), e.message)
                }
            }
            else
            {
                Timber.w("API: error response is null")
                // Locale.ENGLISH keeps the status code digits in ASCII whatever the device locale.
                responseError = String.format(context.getString(R.string.api_internal_server_error),
                        String.format(Locale.ENGLISH, "code: %d, body is null", response.code()))
            }
            Timber.w("responseError: %s", responseError)
            return RestResponseError(responseError, apiResponseString)
        }
    }
    /**
     * Base client; each rebuilt client comes from newBuilder(), so it shares this client's
     * connection pool and dispatcher.
     */
    val okHttpClient = OkHttpClient()
    lateinit var generalSettings: GeneralSettings
    private var lastConSettings: ConnectionSettings? = null
    lateinit var restApiService: AwsS3ApiService
        private set

    init
    {
        generalSettings = GeneralSettings()
        setupApiService(generalSettings)
    }

    private fun setupApiService(generalSettings: GeneralSettings?)
    {
        val conSettings = ConnectionSettings(
                endpointUrl, "",
                sharedPreferencesContainer.isDebugModeEnabled, false,
                apiConnectTimeout(generalSettings), apiReadTimeout(generalSettings), apiWriteTimeout(generalSettings))

        // The first call always builds, because lastConSettings starts null; after that the
        // rebuild is skipped when the new settings equal the last ones under
        // ConnectionSettings.equals.
        if ((lastConSettings == null) || (lastConSettings != conSettings))
        {
            restApiService = createRestApiService(conSettings)
            lastConSettings = conSettings
        }
    }

    /**
     * A null settings object or a null timeout falls back to the default, e.g. a null
     * apiConnectTimeoutInMSecs gives 10000.
     */
    private fun apiConnectTimeout(generalSettings: GeneralSettings?): Int
    {
        return generalSettings?.apiConnectTimeoutInMSecs ?: DEFAULT_CONNECTION_TIMEOUT
    }

    private fun apiReadTimeout(generalSettings: GeneralSettings?): Int
    {
        return generalSettings?.apiReadTimeoutInMSecs ?: DEFAULT_READ_TIMEOUT
    }

    private fun apiWriteTimeout(generalSettings: GeneralSettings?): Int
    {
        return generalSettings?.apiWriteTimeoutInMSecs ?: DEFAULT_WRITE_TIMEOUT
    }

    private fun createRestApiService(connectionSettings: ConnectionSettings): AwsS3ApiService
    {
        val httpClient = createHttpClient(connectionSettings)
        // The endpoint becomes the Retrofit base URL, which Retrofit requires to end with '/';
        // upload calls pass their full URL through @Url.
        return Retrofit.Builder()
                .baseUrl(connectionSettings.endpoint)
                .client(httpClient)
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                .build()
                .create(AwsS3ApiService::class.java)
    }

    private fun createHttpClient(conSettings: ConnectionSettings): OkHttpClient
    {
        val httpBuilder = okHttpClient.newBuilder()

        with(conSettings) {
            // Timeouts are kept as int milliseconds and widened to Long, e.g. 10000 becomes a 10
            // second connect timeout.
            httpBuilder.connectTimeout(connectTimeoutInMSecs.toLong(), TimeUnit.MILLISECONDS)
            httpBuilder.readTimeout(readTimeoutInMSecs.toLong(), TimeUnit.MILLISECONDS)
            httpBuilder.writeTimeout(writeTimeoutInMSecs.toLong(), TimeUnit.MILLISECONDS)
        }

        return httpBuilder.build()
    }
}
