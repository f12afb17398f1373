/*
 * Turns a failed Retrofit response into one error string for the user. It parses the error body as
 * JSON into ApiErrorResponseBody and joins the messages of its items. When parsing gives nothing
 * usable, the body is missing or reading fails, it uses a string resource instead. showAllDetails
 * picks a detailed text that includes the HTTP status code over a generic one, and the result is
 * also logged as a warning.
 */
package com.drararo.feedback.common.providers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drararo.feedback.R;
import com.drararo.feedback.common.models.api.ApiErrorResponseBody;
import com.drararo.feedback.common.models.api.ApiErrorResponseItem;
import com.drararo.feedback.common.resources.AndroidResourceProvider;
import com.drararo.feedback.common.resources.AndroidResourceProviderReal;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class ErrorMessageProvider {

    /**
     * Protected and assigned in inject, which the constructor calls, so a subclass that overrides
     * inject can supply a different resource source.
     */
    protected AndroidResourceProvider resources;

    public ErrorMessageProvider() {
        inject();
    }

    public void inject() {
        resources = new AndroidResourceProviderReal();
    }

    public <T> String getResponseError(final Response<T> response, final boolean showAllDetails) {
        String detailedError;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                ApiErrorResponseBody errorResponse = null;
                Gson gsonReader = new GsonBuilder().create();
                // string() consumes the body, so a second call with the same response cannot read
                // it again. Gson returns null for an empty body, which leads to the unparsed
                // branch below, and malformed JSON throws into the catch.
                errorResponse = gsonReader.fromJson(errorBody.string(), ApiErrorResponseBody.class);
                if (errorResponse != null) {
                    errorResponse.clean();
                    if (errorResponse.hasAllMessages()) {
                        // Each message gets a leading space, so the messages first and second give
                        // ' first second', leading space included.
                        detailedError = "";
                        for (ApiErrorResponseItem apiErrorResponseItem : errorResponse.errors) {
                            detailedError += " " + apiErrorResponseItem.message;
                        }
                    }
                    else {
                        if (showAllDetails) {
                            String responseBodyErrorMessage = resources.getString(R.string.api_error_message_is_null);
                            // The detail combines the status code with a resource text saying the
                            // message was null, and is then wrapped in the internal-server-error
                            // template.
                            String responseDetailedError = String.format(Locale.getDefault(), resources.getString(R.string.api_error_details_format_with_body), response.code(), responseBodyErrorMessage);
                            detailedError = String.format(resources.getString(R.string.api_internal_server_error), responseDetailedError);
                        }
                        else {
                            detailedError = resources.getString(R.string.api_unknown_internal_server_error);
                        }
                    }
                }
                else {
                    Timber.w("API Error response body could not be parsed");
                    if (showAllDetails) {
                        String responseDetailedError = String.format(Locale.getDefault(), resources.getString(R.string.api_error_details_format_without_body), response.code());
                        detailedError = String.format(resources.getString(R.string.api_internal_server_error), responseDetailedError);
                    }
                    else {
                        detailedError = resources.getString(R.string.api_unknown_internal_server_error);
                    }
                }
            }
            catch (Throwable t) {
                // Covers both read errors and JSON errors; in detailed mode the exception's own
                // message becomes the detail.
                Timber.w(t.getMessage());
                if (showAllDetails) {
                    detailedError = String.format(resources.getString(R.string.api_internal_server_error), t.getMessage());
                }
                else {
                    detailedError = resources.getString(R.string.api_unknown_internal_server_error);
                }
            }
        }
        else {
            Timber.w("API Error response without body");
            if (showAllDetails) {
                String responseDetailedError = String.format(Locale.getDefault(), resources.getString(R.string.api_error_details_format_without_body), response.code());
                detailedError = String.format(resources.getString(R.string.api_internal_server_error), responseDetailedError);
            }
            else {
                detailedError = resources.getString(R.string.api_unknown_internal_server_error);
            }
        }

        // Last guard: a null from any branch above is replaced by the generic message.
        if (detailedError == null) {
            detailedError = resources.getString(R.string.api_unknown_internal_server_error);
        }
        Timber.w("Response Error: %s", detailedError);
        return detailedError;
    }
}
