/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call. The Play Store's signing certificates are not known here: these
 * placeholders match no real Play Store, so PlayStoreDownloader refuses to download (signature
 * mismatch) and managed Google Play is never reached.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.pm.Signature;

final class Constants {
    static final Signature PLAY_STORE_RELEASE_KEY = new Signature("01");
    static final Signature PLAY_STORE_DEBUG_KEY = new Signature("02");

    private Constants() {
    }
}
