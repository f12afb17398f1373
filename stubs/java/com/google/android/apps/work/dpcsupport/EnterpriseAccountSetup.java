/*
 * Stand-in for a class of Google's DPC support library that the tree lacks, with only what
 * EnterpriseAccountSetupCallback uses: the launcher of enterprise account authentication.
 */
package com.google.android.apps.work.dpcsupport;

public final class EnterpriseAccountSetup {
    private EnterpriseAccountSetup() {
    }

    /** Starts the enterprise authentication activity. */
    public interface ActivityLauncher {
        void launch();
    }
}
