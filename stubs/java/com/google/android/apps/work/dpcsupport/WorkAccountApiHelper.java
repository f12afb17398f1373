/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call. It hands on to the served Play services WorkAccount client.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.Context;

import com.google.android.gms.auth.account.WorkAccount;
import com.google.android.gms.tasks.Task;

class WorkAccountApiHelper {
    private final Context context;

    WorkAccountApiHelper(Context context) {
        this.context = context;
    }

    Task<Void> setWorkAuthenticatorEnabled(boolean enabled) {
        return WorkAccount.getClient(context).setWorkAuthenticatorEnabled(enabled);
    }
}
