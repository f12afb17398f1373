/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call. Google's checkin server can't be reached here: the device counts
 * as checked in.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.Context;
import android.os.Handler;

class CheckinHelper {
    private final Handler backgroundHandler;

    CheckinHelper(Context context, Handler backgroundHandler) {
        this.backgroundHandler = backgroundHandler;
    }

    void ensureCheckinComplete(WorkingEnvironmentCallback callback) {
        backgroundHandler.post(callback::onSuccess);
    }
}
