package com.drararo.feedback.common.models.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An API error response: {"errors": [{"message": "...", "field": "..."}, ...]}.
 */
public class ApiErrorResponseBody {
    public List<ApiErrorResponseItem> errors;

    /**
     * Drops null entries (and a null list becomes empty).
     */
    public void clean() {
        List<ApiErrorResponseItem> cleaned = new ArrayList<>();
        if (errors != null) {
            for (ApiErrorResponseItem item : errors) {
                if (item != null) {
                    cleaned.add(item);
                }
            }
        }
        errors = cleaned;
    }

    /**
     * True when there is at least one error and every error has a message.
     */
    public boolean hasAllMessages() {
        if (errors == null || errors.isEmpty()) {
            return false;
        }
        for (ApiErrorResponseItem item : errors) {
            if (item == null || TextUtils.isEmpty(item.message)) {
                return false;
            }
        }
        return true;
    }
}
