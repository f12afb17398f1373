package com.drararo.reportproblem.features.reportproblem

import android.graphics.drawable.Drawable

/**
 * One launcher entry of the select-app list.
 */
data class AppListMain(
    val appIcon: Drawable?,
    val appName: String,
    val packageName: String
)
