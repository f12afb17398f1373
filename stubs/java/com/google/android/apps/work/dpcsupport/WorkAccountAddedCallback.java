/*
 * Stand-in for the part of Google's DPC support library that the tree lacks, with only the
 * members the app calls. Managed Google Play cannot be reached here: a work account is never
 * added.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;

public abstract class WorkAccountAddedCallback {

    public enum Error {
        EXCEPTION_ADDING_ACCOUNT
    }

    public abstract void onAccountReady(Account account, String deviceHint);

    public abstract void onFailure(Error error);
}
