package com.drararo.reportproblem.common.models.api.swc

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Asks for a presigned upload URL for a file of this name and MIME type.
 */
data class FileUploadGenerateUrl(
    @SerializedName("name")
    @Expose
    val name: String,

    @SerializedName("type")
    @Expose
    val type: String
)
