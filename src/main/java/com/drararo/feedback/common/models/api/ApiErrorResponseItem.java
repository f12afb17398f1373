package com.drararo.feedback.common.models.api;

/**
 * One error of an API error response: {"message": "..."}.
 */
public class ApiErrorResponseItem {
    public String message;
}
