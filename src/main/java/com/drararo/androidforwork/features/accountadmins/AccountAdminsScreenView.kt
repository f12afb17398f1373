/*
 * Contract for a screen host that can bring up the account admins fragment.
 */
package com.drararo.androidforwork.features.accountadmins

import com.drararo.feedback.common.screenviews.ScreenView

interface AccountAdminsScreenView : ScreenView {
    fun loadAccountAdminsFragment()
}
