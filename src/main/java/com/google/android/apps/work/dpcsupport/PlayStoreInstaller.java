/*
 * Installs a Play Store APK stream through a PackageInstaller session and reports a single outcome
 * to a WorkingEnvironmentCallback. installPlayStore registers this receiver for the session's
 * completion broadcast and for package-replaced events, and sets the ENSURE_VERIFY_APPS user
 * restriction if it was absent. It then copies the stream into the session and commits it.
 * Broadcasts are handled on backgroundHandler. Whichever of success or fail runs first unregisters
 * the receiver, restores the restriction and calls the callback; later results are dropped.
 */
package com.google.android.apps.work.dpcsupport;

import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserManager;
import android.util.Log;

import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback.Error;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Handles installation of the Play Store through the package installer, with
 * repeated results being posted to the backgroundHandler/looper.
 */
class PlayStoreInstaller extends BroadcastReceiver {

  /**
   * Action of the broadcast sent back for the committed session. The receiver is registered not
   * exported on API 33 and above, and the sender is scoped to this app's package.
   */
  private static final String PLAY_STORE_UPDATE_COMPLETE_INTENT =
      "PLAY_STORE_UPDATE_COMPLETE";

  private final Context context;
  private final Handler backgroundHandler;
  private final DevicePolicyManager devicePolicyManager;
  private final PackageInstaller packageInstaller;
  private final ComponentName admin;
  private final UserManager userManager;

  /**
   * Kept so that a package-replaced broadcast can abandon the still-open session once the Play
   * Store has already been updated.
   */
  private PackageInstaller.Session packageInstallerSession;
  /**
   * Set by the first of success or fail. Both are synchronized, so the callback and
   * unregisterReceiver run at most once.
   */
  private boolean finished;
  private WorkingEnvironmentCallback callback;
  /**
   * Whether ENSURE_VERIFY_APPS was already set before the install; when true, this class neither
   * adds nor clears it.
   */
  private boolean previousEnsureVerifyAppsSetting;

  PlayStoreInstaller(Context context, ComponentName admin, Handler backgroundHandler) {
    this.context = context;
    this.admin = admin;
    this.backgroundHandler = backgroundHandler;

    this.devicePolicyManager =
        (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    this.packageInstaller = context.getPackageManager().getPackageInstaller();
    this.userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);

    this.finished = false;
  }

  /**
   * Installs a play store stream.
   */
  void installPlayStore(InputStream playStoreStream, WorkingEnvironmentCallback callback) {
    this.callback = callback;
    // Receivers are registered before the commit below so its result broadcast can be received.
    // The same receiver serves both filters, and a single unregisterReceiver call in success or
    // fail removes both.
    IntentFilter updateCompleteFilter = new IntentFilter(PLAY_STORE_UPDATE_COMPLETE_INTENT);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(this, updateCompleteFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(this, updateCompleteFilter);
    }
    IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_REPLACED);
    packageFilter.addDataScheme("package");
    context.registerReceiver(this, packageFilter);
    hideVerifyConsentPopup();
    try {
      installPackage(playStoreStream);
    } catch (IOException e) {
      Log.e("dpcsupport", "Failed to install play store apk", e);
      fail(Error.PLAY_STORE_INSTALL_FAILED);
    }
  }

  private void installPackage(InputStream playStoreStream) throws IOException {
    PackageInstaller.SessionParams sessionParams =
        new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
    sessionParams.setAppPackageName("com.android.vending");
    int installSessionId = packageInstaller.createSession(sessionParams);
    packageInstallerSession = packageInstaller.openSession(installSessionId);
    // Writes under the name dpcsupport from offset 0 with length -1, so the total size is not
    // declared up front; the stream is then copied in 64 KiB chunks.
    OutputStream packageInSession =
        packageInstallerSession.openWrite("dpcsupport", 0, -1);
    byte[] buffer = new byte[65536];
    int c;
    while ((c = playStoreStream.read(buffer)) != -1) {
      packageInSession.write(buffer, 0, c);
    }
    // fsync flushes the written bytes into the session before the streams are closed and the
    // session is committed. The install result is not returned here; it arrives later as a
    // broadcast.
    packageInstallerSession.fsync(packageInSession);
    playStoreStream.close();
    packageInSession.close();
    packageInstallerSession.commit(createIntentSender(context, installSessionId));
  }

  private IntentSender createIntentSender(Context context, int sessionId) {
    Intent intent = new Intent(PLAY_STORE_UPDATE_COMPLETE_INTENT);
    intent.setPackage(context.getPackageName());
    // The session id is used as the request code, so PendingIntents created for different sessions
    // are not matched into one.
    PendingIntent pendingIntent =
        PendingIntent.getBroadcast(
            context,
            sessionId,
            intent,
            PendingIntent.FLAG_IMMUTABLE);

    return pendingIntent.getIntentSender();
  }

  /**
   * Hides verify consent popup before attempting to install the Play Store.
   */
  private void hideVerifyConsentPopup() {
    Bundle restrictions = userManager.getUserRestrictions();
    // Records the prior state so resetVerificationPopupSettings clears only a restriction this
    // class added. A missing key reads as false.
    previousEnsureVerifyAppsSetting = restrictions.getBoolean(
        UserManager.ENSURE_VERIFY_APPS, false);
    if (!previousEnsureVerifyAppsSetting) {
      devicePolicyManager.addUserRestriction(admin, UserManager.ENSURE_VERIFY_APPS);
    }
  }

  private void resetVerificationPopupSettings() {
    if (!previousEnsureVerifyAppsSetting) {
      devicePolicyManager.clearUserRestriction(admin, UserManager.ENSURE_VERIFY_APPS);
    }
  }

  private synchronized void fail(final Error reason) {
    if (finished) {
      return;
    }
    finished = true;
    context.unregisterReceiver(this);
    resetVerificationPopupSettings();
    callback.onFailure(reason);
  }

  private synchronized void success() {
    if (finished) {
      return;
    }
    finished = true;
    Log.i("dpcsupport", "Successfully updated Play Store.");
    context.unregisterReceiver(this);
    resetVerificationPopupSettings();
    callback.onSuccess();
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        // A missing EXTRA_STATUS reads as STATUS_FAILURE. STATUS_PENDING_USER_ACTION produces no
        // callback, so the install keeps waiting for a later broadcast.
        if (PLAY_STORE_UPDATE_COMPLETE_INTENT.equals(intent.getAction())) {
          int status = intent.getIntExtra(
              PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
          if (status == PackageInstaller.STATUS_SUCCESS) {
            success();
          } else if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Log.e("dpcsupport", "Play Store install failed with status " + status);
            fail(Error.PLAY_STORE_INSTALL_FAILED);
          }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())
                && (intent.getData() != null)
                && "com.android.vending".equals(
                    intent.getData().getSchemeSpecificPart())) {
          // A replaced com.android.vending package counts as success even without a session
          // result. The open session is abandoned first, and any later result is ignored because
          // finished is now set.
          if (packageInstallerSession != null) {
            packageInstallerSession.abandon();
          }
          success();
        }
      }
    });
  }
}
