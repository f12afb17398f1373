/*
 * Groups support contact data read from JSON: postal address lines, lists of telephone, fax and
 * email entries, and helpdesk and online store URLs, all nullable.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportInfo (

    @Json(name = "postal_address")
    val postalAddress: List<String>?,

    @Json(name = "telephones")
    val telephones: List<TelephoneInfo>?,

    @Json(name = "faxes")
    val faxes: List<FaxInfo>?,

    @Json(name = "emails")
    val emails: List<EmailInfo>?,

    @Json(name = "helpdesk_url")
    val helpdeskUrl: UrlInfo?,

    @Json(name = "online_store_url")
    val onlineStoreUrl: UrlInfo?

)
