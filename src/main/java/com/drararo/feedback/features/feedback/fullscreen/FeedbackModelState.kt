/*
 * Holds the parcelable feedback screen state: product code, long name, environment, summary
 * prefix, and a visibility flag, all defaulting empty or false.
 */
package com.drararo.feedback.features.feedback.fullscreen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedbackModelState(
    var productCode: String = "",
    var productLongName: String = "",
    var environment: String = "",
    var summaryPrefix: String = "",
    var sampleButtonVisible: Boolean = false
) : Parcelable
