/*
 * Parcelable state holding one flag, whether the Next button is enabled.
 */
package com.drararo.reportproblem.features.collectdebugeventlogs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectDebugEventLogsModelState(
        var isNextButtonEnabled : Boolean = false
) : Parcelable
