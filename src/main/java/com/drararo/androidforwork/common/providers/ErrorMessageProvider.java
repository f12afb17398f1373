/*
 * Turns a failed Retrofit response into one user-facing error string, taking every text from the
 * AndroidResourceProvider that inject() sets. getResponseError parses the error body as JSON into
 * ApiErrorResponseBody. When every item has a message, those messages are joined; otherwise it
 * picks a generic text, or with alwaysVerbose a detailed one that carries the HTTP code. A missing
 * body, a body that parses to null and a thrown exception each fall back the same way, and the
 * final message is logged before it is returned.
 */
package com.drararo.androidforwork.common.providers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.common.resources.AndroidResourceProvider;
import com.drararo.androidforwork.common.resources.AndroidResourceProviderReal;
import com.drararo.feedback.common.models.api.ApiErrorResponseBody;
import com.drararo.feedback.common.models.api.ApiErrorResponseItem;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Creates an actual error message based on an error response from a rest api call
 */
@SuppressWarnings("SameParameterValue")
public class ErrorMessageProvider {
    /**
     * Source of every message text; the constructor fills it through inject(), so a subclass that
     * overrides inject() changes where the strings come from.
     */
    protected AndroidResourceProvider resources;

    public ErrorMessageProvider() {
        inject();
    }

    public void inject() {
        resources = new AndroidResourceProviderReal();
    }

    public <T> String getResponseError(final Response<T> response, final boolean alwaysVerbose) {
        String errorMessage = null;

        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {

            try {
                Gson gson = new GsonBuilder().create();
                // string() reads and consumes the whole body, so it can be read only once; a JSON
                // syntax error or an I/O failure jumps to the catch below.
                final ApiErrorResponseBody apiErrors = gson.fromJson(errorBody.string(), ApiErrorResponseBody.class);
                if (apiErrors != null) {
                    apiErrors.clean();

                    if (apiErrors.hasAllMessages()) {
                        // Each message gets a space in front of it, so items "A" and "B" give " A
                        // B", with a leading space.
                        errorMessage = "";
                        for (ApiErrorResponseItem apiError : apiErrors.errors) {
                            errorMessage += " " + apiError.message;
                        }
                    } else {
                        if (alwaysVerbose) {
                            // Two formats are nested: the inner details string gets the HTTP code
                            // and the null-message note, and its result fills the outer
                            // server-error template.
                            errorMessage = String.format(resources.getString(R.string.api_internal_server_error),
                                    String.format(Locale.getDefault(), resources.getString(R.string.api_error_details_format_with_body), response.code(), resources.getString(R.string.api_error_message_is_null)));
                        } else {
                            errorMessage = resources.getString(R.string.api_unknown_internal_server_error);
                        }
                    }
                } else {
                    Timber.w("API Error response body could not be parsed");
                    if (alwaysVerbose) {
                        errorMessage = String.format(resources.getString(R.string.api_internal_server_error),
                                String.format(Locale.getDefault(), resources.getString(R.string.api_error_details_format_without_body), response.code()));
                    } else {
                        errorMessage = resources.getString(R.string.api_unknown_internal_server_error);
                    }
                }
            } catch (Throwable t) {
                Timber.w(t.getMessage());
                if (alwaysVerbose) {
                    // Verbose mode puts the exception's own message into the template; a null
                    // message is formatted as the text "null".
                    errorMessage = String.format(resources.getString(R.string.api_internal_server_error), t.getMessage());
                } else {
                    errorMessage = resources.getString(R.string.api_unknown_internal_server_error);
                }
            }
        } else {
            Timber.w("API Error response without body");
            if (alwaysVerbose) {
                errorMessage = String.format(resources.getString(R.string.api_internal_server_error),
                        String.format(Locale.getDefault(), resources.getString(R.string.api_error_details_format_without_body), response.code()));
            } else {
                errorMessage = resources.getString(R.string.api_unknown_internal_server_error);
            }
        }

        // Last fallback, so a message still null at this point becomes the generic server-error
        // text.
        if (errorMessage == null) {
            errorMessage = resources.getString(R.string.api_unknown_internal_server_error);
        }

        Timber.w("Response Error: %s", errorMessage);
        return errorMessage;
    }
}
