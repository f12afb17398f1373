/*
 * Mutable holder of a summary, description and attachment URIs; only the URIs must be passed.
 */
package com.drararo.feedback.common.models.api.swc

import android.net.Uri

data class FeedbackCreateRequest(
        var summary: String = "",
        var description: String = "",
        var attachmentUris: List<Uri>)
