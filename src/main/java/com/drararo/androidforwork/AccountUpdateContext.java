/*
 * Reacts to a change in the device's accounts by choosing which sync requests to queue.
 * ConfManager's account-not-added flag works as a latch, so each transition is handled once: the
 * not-added branch sets it and the added branch clears it. Only a call that passes its branch
 * reaches the ACCOUNTS sync and the two EventBus posts. Every other call returns with nothing
 * queued.
 */
package com.drararo.androidforwork;

import android.accounts.AccountManager;
import android.content.Context;

import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.events.RecheckLtmEvent;
import com.drararo.androidforwork.events.SyncStatusChangedEvent;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.AfwUtils;

import org.greenrobot.eventbus.EventBus;

public final class AccountUpdateContext {
    private AccountUpdateContext() {
    }

    /**
     * Example: with no EMM account and the flag clear, the main activity is shown, registration
     * info reloads, the flag is set and the common tail runs. Later calls then return at once
     * until an EMM account and a Google account are both present.
     */
    public static void updateAccounts(SyncRequestsManager syncRequestsManager, Context context) {
        if (!AfwUtils.isEmmAccountAdded(context)) {
            if (!onAccountIsNotAdded(syncRequestsManager, context)) {
                return;
            }
        } else if (!syncWhenAddedGoogleAccount(syncRequestsManager, context)) {
            return;
        } else {
            syncRequestsManager.addSyncRequest(SyncRequest.SyncType.RELOAD_USER_RESTRICTIONS, true);
        }
        syncRequestsManager.syncShowStatus(SyncRequest.SyncType.ACCOUNTS, true);
        EventBus.getDefault().post(new RecheckLtmEvent());
        EventBus.getDefault().post(new SyncStatusChangedEvent());
    }

    private static boolean onAccountIsNotAdded(SyncRequestsManager syncRequestsManager, Context context) {
        // The flag being set means this state was already handled, so returning false skips the
        // shared syncs and events in updateAccounts.
        if (ConfManager.getInstance().getAccountNotAdded()) {
            return false;
        }
        MainActivity.showMainActivity(context);
        syncRequestsManager.syncShowStatus(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO, true);
        ConfManager.getInstance().setAccountNotAdded(true);
        return true;
    }

    private static boolean syncWhenAddedGoogleAccount(SyncRequestsManager syncRequestsManager, Context context) {
        // Only proceeds after the not-added branch has run, so an EMM account seen without that
        // earlier state triggers nothing.
        if (!ConfManager.getInstance().getAccountNotAdded()) {
            return false;
        }
        boolean accountFound = false;
        AccountManager accountManager = AccountManager.get(context);
        // A consumer Google account queues RELOAD_FRP_CONF and a work account queues
        // UPLOAD_APP_INFO. Both can fire in one call, and either one is enough to clear the flag
        // and let updateAccounts continue.
        if (accountManager.getAccountsByType("com.google").length > 0) {
            syncRequestsManager.addSyncRequest(SyncRequest.SyncType.RELOAD_FRP_CONF, true);
            accountFound = true;
        }
        if (accountManager.getAccountsByType("com.google.work").length > 0) {
            syncRequestsManager.addSyncRequest(SyncRequest.SyncType.UPLOAD_APP_INFO, true);
            accountFound = true;
        }
        if (accountFound) {
            ConfManager.getInstance().setAccountNotAdded(false);
        }
        return accountFound;
    }
}
