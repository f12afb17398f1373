/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call: the Google accounts the device was set up with (the enroller
 * accounts, removed later by EnrollerAccountRemover) stop syncing on their own.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;

class DisableEnrollerAccountSyncHelper {
    private final Context context;

    DisableEnrollerAccountSyncHelper(Context context) {
        this.context = context;
    }

    void disableSyncIfNecessary() {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            for (SyncAdapterType type : ContentResolver.getSyncAdapterTypes()) {
                if (account.type.equals(type.accountType)) {
                    ContentResolver.setSyncAutomatically(account, type.authority, false);
                }
            }
        }
    }
}
