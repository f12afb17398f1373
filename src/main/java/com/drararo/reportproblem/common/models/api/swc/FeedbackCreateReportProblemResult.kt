package com.drararo.reportproblem.common.models.api.swc

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The created issue; key is its tracker key, e.g. "ABC-12".
 */
data class FeedbackCreateReportProblemResult(
    @SerializedName("key")
    @Expose
    var key: String = ""
)
