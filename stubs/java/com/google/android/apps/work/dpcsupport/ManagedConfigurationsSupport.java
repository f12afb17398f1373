/*
 * Stand-in for the part of Google's DPC support library that the tree lacks, with only the
 * members the app calls. Managed Google Play cannot be reached here: a work account is never
 * added.
 */
package com.google.android.apps.work.dpcsupport;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Collections;

public class ManagedConfigurationsSupport {
    private static final String PLAY_STORE = "com.android.vending";

    private final Context context;
    private final ComponentName admin;

    public ManagedConfigurationsSupport(Context context, ComponentName admin) {
        this.context = context;
        this.admin = admin;
    }

    /** Lets the Play Store set managed configurations (app restrictions) for the admin. */
    public void enableManagedConfigurations() {
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        try {
            dpm.setDelegatedScopes(admin, PLAY_STORE,
                    Collections.singletonList(DevicePolicyManager.DELEGATION_APP_RESTRICTIONS));
        } catch (SecurityException | IllegalArgumentException e) {
            // not device owner, or the Play Store is not installed
        }
    }
}
