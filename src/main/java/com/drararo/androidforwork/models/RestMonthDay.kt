/*
 * Month and day read from JSON; toMonthDay throws DateTimeException for invalid pairs such as
 * 2/30.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.MonthDay

@JsonClass(generateAdapter = true)
data class RestMonthDay(
    @Json(name = "month") val month: Int,
    @Json(name = "day") val day: Int,
) {
    fun toMonthDay(): MonthDay = MonthDay.of(month, day)
}
