/*
 * Parcelable, mutable holder for a recovery username, password and password hash, each with a
 * default so it can be left out.
 */
package com.drararo.androidforwork.features.recovery

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class FrpCredentials(var username: String = "", var password: String = "",
                          var passwordHash: String = "") : Parcelable
