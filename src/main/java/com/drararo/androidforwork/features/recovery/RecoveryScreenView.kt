package com.drararo.androidforwork.features.recovery

import com.drararo.feedback.common.screenviews.ScreenView

/**
 * The host activity implements this. The wipe confirmation dialog casts its activity to it and
 * keeps only a weak reference.
 */
interface RecoveryScreenView : ScreenView {
    /**
     * Requests to display the credentials screen view.
     */
    fun loadFrpCredentialsFragment()

    /**
     * Requests to display the recovery options screen view.
     */
    fun loadRecoveryOptionsFragment(frpCredentials: FrpCredentials)

    /**
     * Requests to display a dialog to confirm the device wipe.
     */
    fun loadWipeDeviceConfirmDialogFragment()
}
