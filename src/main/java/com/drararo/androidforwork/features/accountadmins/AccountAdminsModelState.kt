package com.drararo.androidforwork.features.accountadmins

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable class defining the model state that needs to be present in your fragment (NOT the ViewModel). It's recommended that this is parcelable so when the
 * fragment is killed and recreated the fragment model state can be recreated using [AccountAdminsFragment.createModelState]
 */
@Parcelize
data class AccountAdminsModelState(
    var sampleText: String = "",
    var sampleFlag: Boolean = false
) : Parcelable
