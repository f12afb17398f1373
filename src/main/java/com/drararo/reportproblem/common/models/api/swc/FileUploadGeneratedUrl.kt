/*
 * Holds two URL strings mapped from JSON through Gson, under the keys "url" and "download_url".
 */
package com.drararo.reportproblem.common.models.api.swc

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FileUploadGeneratedUrl(
    @SerializedName("url")
    @Expose
    var url: String = "",

    @SerializedName("download_url")
    @Expose
    var downloadUrl: String = ""
)
