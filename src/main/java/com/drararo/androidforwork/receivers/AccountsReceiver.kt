/*
 * Listens for account-list changes and, once AfwUtils reports the DPC activated, hands the
 * injected SyncRequestsManager to AccountUpdateContext.updateAccounts.
 */
package com.drararo.androidforwork.receivers

import android.accounts.AccountManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.AccountUpdateContext
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.utils.AfwUtils
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

/**
 * Account added or removed on the device: the account-related syncs are queued through
 * [AccountUpdateContext].
 */
class AccountsReceiver : BroadcastReceiver() {
    @Inject
    internal lateinit var syncRequestsManager: SyncRequestsManager

    override fun onReceive(context: Context, intent: Intent) {
        // Injection must come first, since syncRequestsManager is lateinit and reading it earlier
        // would throw.
        AndroidInjection.inject(this, context)
        Timber.i("AccountsReceiver: action: %s", intent.action)

        // Any other action is ignored, as is a device where isDpcActivated returns false.
        if (intent.action != AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION) {
            return
        }
        if (!AfwUtils.isDpcActivated(context)) {
            return
        }
        AccountUpdateContext.updateAccounts(syncRequestsManager, context)
    }
}
