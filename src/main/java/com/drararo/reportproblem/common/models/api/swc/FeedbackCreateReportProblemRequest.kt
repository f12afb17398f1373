package com.drararo.reportproblem.common.models.api.swc

import android.net.Uri

/**
 * A new report for the issue tracker: summary, description and the attached files' content URIs
 * (sent as multipart parts).
 */
data class FeedbackCreateReportProblemRequest(
    val summary: String,
    val description: String,
    val attachmentUris: List<Uri>
)
