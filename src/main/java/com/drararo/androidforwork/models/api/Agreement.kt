/*
 * Describes an agreement to be shown to the user, parsed from JSON and passed between Android
 * components as a Parcelable.
 */
package com.drararo.androidforwork.models.api

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so absent JSON fields fall back to id 0, empty strings and
 * pinScreen false.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Agreement(
    /**
     * Agreement id.
     */
    @Json(name = "id") val id: Int = 0,
    /**
     * Agreement title.
     */
    @Json(name = "title") val title: String = "",
    /**
     * Agreement content.
     */
    @Json(name = "content") val content: String = "",
    @Json(name = "pin_screen") val pinScreen: Boolean = false,
    /**
     * Accept checkbox text.
     */
    @Json(name = "accept_checkbox_text") val acceptCheckboxText: String = "",
    /**
     * Accept button text.
     */
    @Json(name = "ok_button_text") val okButtonText: String = ""
) : Parcelable
