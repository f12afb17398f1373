/*
 * Reports the device's account situation to the server and acts on the server's reply. The sync
 * builds an AccountsInfo from the primary account and a count of other Google accounts, then posts
 * it with the current etag. If the processed response asks for it, the EMM-managed work account is
 * removed from AccountManager. On EMM-managed devices the primary account is the managed work
 * account. Otherwise it is the configured Google account, but only when that account is present on
 * the device.
 */
package com.drararo.androidforwork.sync.delegates

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.models.AccountsAction
import com.drararo.androidforwork.models.AccountsInfo
import com.drararo.androidforwork.models.RestAccount
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.androidforwork.utils.AfwUtils

import java.io.IOException

import timber.log.Timber

class AccountsSyncDelegate(context: Context) :
    ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.ACCOUNTS) {

    private val accountManager = AccountManager.get(context)

    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val accountsInfo = AccountsInfo(getPrimaryAccount(), getGoogleAccountsCount())
        // If the action is null, no account is removed.
        val accountAction: AccountsAction? =
            getReadyToProcessResponse(syncResult, api.postAccounts(etag, accountsInfo).execute())

        if (accountAction?.removeManagedAccount == true) {
            Timber.i("removing managed account")
            removeManagedAccount()
        }
    }

    private fun getPrimaryAccount(): RestAccount? {
        if (confManager.isEmmManagedDevice) {
            val email = AfwUtils.findEmmManagedAccount(context)
            if (email != null) {
                return RestAccount("com.google.work", email)
            }
        } else {
            val account = confManager.googleAccount
            if (!account.isNullOrEmpty() && AfwUtils.isGoogleAccountAdded(context)) {
                return RestAccount("com.google", account)
            }
        }
        return null
    }

    private fun getGoogleAccountsCount(): Int {
        val managedGoogleAccount = confManager.googleAccount

        // Counts com.google accounts other than the configured one. Example: accounts a and b of
        // type com.google plus w of type com.google.work, with a configured, gives a count of 1.
        return accountManager.accounts.filter {
            it.type == "com.google" && (managedGoogleAccount == null || managedGoogleAccount != it.name)
        }.size
    }

    private fun removeManagedAccount() {
        val emmManagedAccountName = AfwUtils.findEmmManagedAccount(context)
        if (emmManagedAccountName != null) {
            val account = Account(emmManagedAccountName, "com.google.work")
            removeAccount(account)
        }
    }

    private fun removeAccount(account: Account) {
        // Callback and handler are null, so the removal is started and its outcome is not waited
        // for.
        accountManager.removeAccount(account, null, null, null)
    }

    override fun getBaseTags(): List<String> = listOf("accounts")
}
