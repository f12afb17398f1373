package com.drararo.reportproblem.common.models.api.swc

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Replaces the description of the issue with this key.
 */
data class FeedbackUpdateReportProblemRequest(
    @SerializedName("key")
    @Expose
    val key: String,

    @SerializedName("description")
    @Expose
    val description: String
)
