package com.drararo.reportproblem.features.reportproblem.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The report type shown in a screen's header: its title and subtitle.
 */
@Parcelize
data class AppTypeModel(
    val typeName: String,
    val typeSubtitle: String
) : Parcelable
