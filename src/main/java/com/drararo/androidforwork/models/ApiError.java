/*
 * Holds the error list an API error response is parsed into; each Item pairs a message with its
 * field.
 */
package com.drararo.androidforwork.models;

import java.util.List;

/**
 * Error body of the EMM REST API: {"errors": [{"message": "...", "field": "..."}]}. A plain Java
 * class, so Moshi reads it reflectively.
 */
public class ApiError {

    public List<Item> errors;

    public static class Item {
        public String message;
        public String field;
    }
}
