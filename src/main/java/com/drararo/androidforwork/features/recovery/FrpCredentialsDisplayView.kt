/*
 * Calls a recovery credentials screen must support: hiding the keyboard, restyling the username
 * and password error text, and moving on to recovery options with the credentials.
 */
package com.drararo.androidforwork.features.recovery

import androidx.annotation.StyleRes

import com.drararo.androidforwork.common.screenviews.DisplayView

interface FrpCredentialsDisplayView : DisplayView {
    fun hideKeyboard()
    fun setUsernameErrorTextAppearance(@StyleRes style: Int)
    fun setPasswordErrorTextAppearance(@StyleRes style: Int)
    fun loadRecoveryOptionsFragment(frpCredentials: FrpCredentials)
}
