/*
 * Stand-in for the part of Google's DPC support library that the tree lacks, with only the
 * members the app calls. Managed Google Play cannot be reached here: a work account is never
 * added.
 */
package com.google.android.apps.work.dpcsupport;

public abstract class WorkingEnvironmentCallback {

    public enum Error {
        FAILED_PRECONDITION,
        PLAY_STORE_NOT_FOUND,
        PLAY_STORE_INSTALL_FAILED,
        PLAY_STORE_UNINSTALL_NOT_POSSIBLE,
        PLAY_STORE_SIGNATURE_MISMATCH,
        PLAY_STORE_OUTDATED,
        PLAY_STORE_DOWNLOAD_FAILED,
        PLAY_STORE_DOWNLOAD_TIMEOUT,
        PLAY_SERVICES_NOT_FOUND,
        PLAY_SERVICES_OUTDATED,
        FAILED_TO_REMOVE_ENROLLER_ACCOUNT
    }

    public void onProgressChange(float progress) {
    }

    public abstract void onSuccess();

    public abstract void onFailure(Error error);

    /** A failure with its cause; callers that don't override it get onFailure(error). */
    public void onFailure(Error error, Throwable throwable) {
        onFailure(error);
    }
}
