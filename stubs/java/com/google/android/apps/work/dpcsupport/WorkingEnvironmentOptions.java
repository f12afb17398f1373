/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call: the choices EnvironmentPreparer reads.
 */
package com.google.android.apps.work.dpcsupport;

final class WorkingEnvironmentOptions {
    final int preferredPlayStoreVersion;
    final boolean checkPlayServices;
    final int preferredPlayServicesVersion;
    final boolean enableWorkAccountAuthenticator;

    WorkingEnvironmentOptions(int preferredPlayStoreVersion, boolean checkPlayServices,
            int preferredPlayServicesVersion, boolean enableWorkAccountAuthenticator) {
        this.preferredPlayStoreVersion = preferredPlayStoreVersion;
        this.checkPlayServices = checkPlayServices;
        this.preferredPlayServicesVersion = preferredPlayServicesVersion;
        this.enableWorkAccountAuthenticator = enableWorkAccountAuthenticator;
    }
}
