/*
 * Turns a failed Retrofit response into one user-facing message. It uses the API's own error
 * messages when the parsed body has them, and localized fallback strings otherwise. The resource
 * provider is created by inject(), which the constructor calls, so it is set before
 * getResponseError can run.
 */
package com.drararo.reportproblem.common.providers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drararo.reportproblem.R;
import com.drararo.feedback.common.models.api.ApiErrorResponseBody;
import com.drararo.feedback.common.models.api.ApiErrorResponseItem;
import com.drararo.reportproblem.common.resources.AndroidResourceProvider;
import com.drararo.reportproblem.common.resources.AndroidResourceProviderReal;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class ErrorMessageProvider {
    protected AndroidResourceProvider resources;

    public ErrorMessageProvider() {
        inject();
    }

    public void inject() {
        resources = new AndroidResourceProviderReal();
    }

    /**
     * Handles four outcomes, each logged: no error body, a body Gson parses to null, a parsed
     * body, or an exception while reading or parsing. With includeDetails false every fallback is
     * the generic unknown-error string. With it true, the status code or exception text is nested
     * into the internal-server-error format.
     */
    public <T> String getResponseError(Response<T> response, boolean includeDetails) {
        String errorMessage = null;

        ResponseBody body = response.errorBody();
        Gson gson = new GsonBuilder().create();
        if (body != null) {
            try {
                // Reads the whole error body as text; a read failure or malformed JSON lands in
                // the catch below.
                ApiErrorResponseBody errorBody = gson.fromJson(body.string(), ApiErrorResponseBody.class);
                if (errorBody != null) {
                    errorBody.clean();

                    // Each message gets a leading space, so errors "A" and "B" give " A B".
                    if (errorBody.hasAllMessages()) {
                        errorMessage = "";
                        for (ApiErrorResponseItem item : errorBody.errors) {
                            errorMessage += " " + item.message;
                        }
                    } else {
                        if (includeDetails) {
                            // The inner format fills the with-body template with the status code
                            // and the message-is-null text, and the outer format wraps that
                            // result.
                            errorMessage = String.format(resources.getString(R.string.api_internal_server_error),
                                    String.format(Locale.getDefault(), resources.getString(R.string.api_error_details_format_with_body), response.code(), resources.getString(R.string.api_error_message_is_null)));
                        } else {
                            errorMessage = resources.getString(R.string.api_unknown_internal_server_error);
                        }
                    }
                } else {
                    Timber.w("API Error response body could not be parsed");
                    if (includeDetails) {
                        errorMessage = String.format(resources.getString(R.string.api_internal_server_error),
                                String.format(Locale.getDefault(), resources.getString(R.string.api_error_details_format_without_body), response.code()));
                    } else {
                        errorMessage = resources.getString(R.string.api_unknown_internal_server_error);
                    }
                }
            } catch (Throwable t) {
                Timber.w(t.getMessage());
                if (includeDetails) {
                    errorMessage = String.format(resources.getString(R.string.api_internal_server_error), t.getMessage());
                } else {
                    errorMessage = resources.getString(R.string.api_unknown_internal_server_error);
                }
            }
        } else {
            Timber.w("API Error response without body");
            if (includeDetails) {
                errorMessage = String.format(resources.getString(R.string.api_internal_server_error),
                        String.format(Locale.getDefault(), resources.getString(R.string.api_error_details_format_without_body), response.code()));
            } else {
                errorMessage = resources.getString(R.string.api_unknown_internal_server_error);
            }
        }
        // Falls back to the generic string if no branch produced a message.
        if (errorMessage == null)
            errorMessage = resources.getString(R.string.api_unknown_internal_server_error);
        Timber.w("Response Error: %s", errorMessage);
        return errorMessage;
    }

}
