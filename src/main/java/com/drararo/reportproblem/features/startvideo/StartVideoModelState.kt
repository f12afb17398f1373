package com.drararo.reportproblem.features.startvideo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * These are the states that can be saved in the UI on rotation for example.
 */
@Parcelize
data class StartVideoModelState(var isNextButtonEnabled: Boolean = true): Parcelable
