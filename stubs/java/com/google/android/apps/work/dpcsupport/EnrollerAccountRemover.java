/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call: removes the Google accounts the device was set up with.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Log;

class EnrollerAccountRemover {
    private final AccountManager accountManager;

    EnrollerAccountRemover(Context context) {
        this.accountManager = AccountManager.get(context);
    }

    /** True when every enroller account is gone. Blocks while each is removed. */
    boolean removeEnrollerAccounts() {
        boolean removed = true;
        for (Account account : accountManager.getAccountsByType("com.google")) {
            try {
                removed &= accountManager.removeAccount(account, null, null, null).getResult()
                        .getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
            } catch (Exception e) {
                Log.e("dpcsupport", "Failed to remove enroller account", e);
                removed = false;
            }
        }
        return removed;
    }
}
