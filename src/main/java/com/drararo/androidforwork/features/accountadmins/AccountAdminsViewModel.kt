/*
 * Account admins view model; all state handling comes from BaseDisplayViewModel and its injection
 * step does nothing.
 */
package com.drararo.androidforwork.features.accountadmins

import androidx.lifecycle.SavedStateHandle

import com.drararo.androidforwork.common.viewmodels.BaseDisplayViewModel

class AccountAdminsViewModel(
    state: SavedStateHandle
) : BaseDisplayViewModel<AccountAdminsModelState>(state) {

    override fun inject() {
    }
}
