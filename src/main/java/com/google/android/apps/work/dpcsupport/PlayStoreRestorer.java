/*
 * Drives the Play Store restore as a chain of asynchronous steps that report progress and one
 * final result to a WorkingEnvironmentCallback. restorePlayStore checks that the Play Store and
 * Play Services are present, that the required permission is held and that the linked Play
 * services library is new enough. It then uninstalls Play Store updates if the store is stuck, or
 * goes straight to the version check. The version check may start a download, and a completed
 * download starts an install. Each step's callback invokes the next, so the steps run strictly in
 * order and every branch ends in success or fail.
 */
package com.google.android.apps.work.dpcsupport;

import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_PLAY_STORE_CHECK_UPDATE;
import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_PLAY_STORE_DOWNLOADED;
import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_PLAY_STORE_UNINSTALL_FINISHED;
import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_PLAY_STORE_UPDATE_FINISHED;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback.Error;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.InputStream;

/**
 * Manages the main procedure for restoring the working environment by
 * uninstalling, downloading, and re-installing the Play Store as needed.
 * Currently the restore procedure uninstalls the Play Store updates if the
 * Play Store is stuck. It then checks that the Play Store has at least a
 * specific version.
 *
 * Update-able components:
 *   1) Play Store uninstalled
 *   2) Play Store version is correct
 */
final class PlayStoreRestorer {

  /**
   * Permission checked by PreconditionsHelper before any work. PlayStoreDownloader enqueues its
   * request with the notification hidden, and DownloadManager requires this permission for that.
   */
  private static final String[] REQUIRED_PERMISSIONS = {
    "android.permission.DOWNLOAD_WITHOUT_NOTIFICATION"};

  private final Context context;
  private final ComponentName admin;
  private final Handler backgroundHandler;
  private final DevicePolicyManagerHelper devicePolicyManagerHelper;
  private final PackageVersionUtils packageVersionUtils;
  private WorkingEnvironmentCallback workingEnvironmentCallback;

  private PlayStoreRestorer(Context context,
      ComponentName admin,
      Handler backgroundHandler,
      WorkingEnvironmentCallback workingEnvironmentCallback,
      DevicePolicyManagerHelper devicePolicyManagerHelper,
      PackageVersionUtils packageVersionUtils) {
    this.context = context;
    this.admin = admin;
    this.backgroundHandler = backgroundHandler;
    this.workingEnvironmentCallback = workingEnvironmentCallback;
    this.devicePolicyManagerHelper = devicePolicyManagerHelper;
    this.packageVersionUtils = packageVersionUtils;
  }

  /**
   * Builds its own DevicePolicyManagerHelper and PackageVersionUtils from context. newBuilder lets
   * callers supply these helpers instead, and build rejects any field that is left unset.
   */
  static PlayStoreRestorer newInstance(
      Context context,
      ComponentName admin,
      Handler backgroundHandler,
      WorkingEnvironmentCallback callback) {
    return new PlayStoreRestorer.Builder()
        .setContext(context)
        .setAdmin(admin)
        .setBackgroundHandler(backgroundHandler)
        .setWorkingEnvironmentCallback(callback)
        .setDevicePolicyManagerHelper(new DevicePolicyManagerHelper(context))
        .setPackageVersionUtils(new PackageVersionUtils(context))
        .build();
  }

  static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Initiates the sequential Play Store restore procedure.
   * See class level comment for procedure details.
   */
  void restorePlayStore() {
    // The checks run in this order and stop at the first failure, each reporting its own error.
    // Only after all of them pass does any uninstall, download or install begin.
    if (! packageVersionUtils.isPlayStoreInstalled()) {
      fail(Error.PLAY_STORE_NOT_FOUND);
      return;
    }
    if (! packageVersionUtils.isPlayServicesInstalled()) {
      fail(Error.PLAY_SERVICES_NOT_FOUND);
      return;
    }
    PreconditionsHelper preconditionsHelper = new PreconditionsHelper(context,
        admin, devicePolicyManagerHelper);
    if (! preconditionsHelper.ensureHasPermissions(REQUIRED_PERMISSIONS)) {
      Log.e("dpcsupport",
          "Must have expected permissions in manifest for provisioning.");
      fail(Error.FAILED_PRECONDITION, new IllegalStateException(
            "Must have expected permissions in manifest for provisioning."));
      return;
    }
    // GOOGLE_PLAY_SERVICES_VERSION_CODE is a constant of the Play services client library this
    // code is built against. This therefore checks the linked library, not the version installed
    // on the device.
    if (GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE < 11200000) {
      Log.e("dpcsupport",
          "Must have gmscore sdk version at least 11200000");
      fail(Error.FAILED_PRECONDITION, new IllegalStateException(
            "Must have gmscore sdk version at least 11200000"));
      return;
    }
    // A Play Store that is not stuck goes straight to the version check.
    if (packageVersionUtils.isPlayStoreStuck()) {
      uninstallPlayStore();
    } else {
      checkPlayStoreVersion();
    }
  }

  /**
   * Uninstalls the Play Store updates. Only possible when running as device owner.
   */
  private void uninstallPlayStore() {
    // Without device owner the updates cannot be removed, so a stuck Play Store ends in
    // PLAY_STORE_UNINSTALL_NOT_POSSIBLE and no further step runs.
    if (devicePolicyManagerHelper.isDeviceOwner()) {
      Log.i("dpcsupport", "Uninstalling Play Store updates.");
      PlayStoreUninstaller playStoreUninstaller =
          new PlayStoreUninstaller(context, admin, backgroundHandler);
      WorkingEnvironmentCallback callback = new WorkingEnvironmentCallback() {
        @Override
        public void onSuccess() {
          Log.i("dpcsupport", "Play Store uninstallation complete.");
          updateProgress(PROGRESS_PLAY_STORE_UNINSTALL_FINISHED);
          // Continues the chain: after the uninstall, the store goes through the same version
          // check as a store that was never stuck.
          checkPlayStoreVersion();
        }

        @Override
        public void onFailure(Error error) {
          // Every error is forwarded unchanged; the uninstall-not-possible case only adds a
          // warning log.
          if (error.equals(Error.PLAY_STORE_UNINSTALL_NOT_POSSIBLE)) {
            Log.w("dpcsupport", "Play Store uninstall not possible.");
          }
          fail(error);
        }
      };
      playStoreUninstaller.uninstallPlayStore(callback);
    } else {
      fail(Error.PLAY_STORE_UNINSTALL_NOT_POSSIBLE);
    }
  }

  private void checkPlayStoreVersion() {
    Log.i("dpcsupport", "Ensuring Play Store has required version.");
    // A device owner is held to the preferred version 80711100 and downloads a newer store when
    // below it. Other callers never download; they pass only if isPlayStoreVersionCompatible
    // holds, and otherwise fail with PLAY_STORE_OUTDATED.
    if (devicePolicyManagerHelper.isDeviceOwner()) {
      Log.i("dpcsupport", "Checking preferred version: 80711100");
      if (packageVersionUtils.isPlayStoreUpToDate(80711100)) {
        updateProgress(PROGRESS_PLAY_STORE_UPDATE_FINISHED);
        success();
      } else {
        // Progress is set to the start of the download segment, which onProgressChange below
        // scales from.
        updateProgress(PROGRESS_PLAY_STORE_CHECK_UPDATE);
        downloadPlayStore();
      }
    } else if (packageVersionUtils.isPlayStoreVersionCompatible()) {
      updateProgress(PROGRESS_PLAY_STORE_UPDATE_FINISHED);
      success();
    } else {
      Log.e("dpcsupport",
          "Play Store needs to be updated, but cannot update.");
      fail(Error.PLAY_STORE_OUTDATED);
    }
  }

  private void downloadPlayStore() {
    Log.i("dpcsupport", "Downloading Play Store.");
    PlayStoreDownloader playStoreDownloader =
        new PlayStoreDownloader(context, backgroundHandler);
    PlayStoreDownloader.DownloadCompleteListener listener = new PlayStoreDownloader.DownloadCompleteListener() {
      @Override
      public void onComplete(InputStream playStoreStream) {
        Log.i("dpcsupport", "Play Store download complete.");
        updateProgress(PROGRESS_PLAY_STORE_DOWNLOADED);
        // The stream opened on the downloaded file is handed to PlayStoreInstaller, which copies
        // it into an install session and closes it after copying.
        installPlayStore(playStoreStream);
      }

      @Override
      public void onProgressChange(float localProgress) {
        // The download covers the progress range from 0.05 to 0.25.
        float downloadSegmentLength = PROGRESS_PLAY_STORE_DOWNLOADED - PROGRESS_PLAY_STORE_CHECK_UPDATE;
        // Maps the downloader's fraction into the download segment. A fraction of 0.5 lands midway
        // between PROGRESS_PLAY_STORE_CHECK_UPDATE and PROGRESS_PLAY_STORE_DOWNLOADED, and 1.0
        // reaches PROGRESS_PLAY_STORE_DOWNLOADED.
        float globalProgress = localProgress * downloadSegmentLength + PROGRESS_PLAY_STORE_CHECK_UPDATE;
        updateProgress(globalProgress);
      }

      @Override
      public void onFailure(Error error) {
        Log.i("dpcsupport", "Play Store download failed.");
        // A compatible Play Store is still usable, so it moves progress to 0.4 and reports
        // success. Otherwise the download error is reported.
        if (packageVersionUtils.isPlayStoreVersionCompatible()) {
          updateProgress(PROGRESS_PLAY_STORE_UPDATE_FINISHED);
          success();
        } else {
          fail(error);
        }
      }
    };
    playStoreDownloader.downloadPlayStore(listener);
  }

  private void installPlayStore(InputStream playStoreStream) {
    Log.i("dpcsupport", "Installing Play Store.");
    PlayStoreInstaller playStoreInstaller =
        new PlayStoreInstaller(context, admin, backgroundHandler);
    // Unlike a failed download, a failed install has no fallback to the compatibility check; its
    // error goes straight to the caller.
    WorkingEnvironmentCallback callback = new WorkingEnvironmentCallback() {
      @Override
      public void onSuccess() {
        Log.i("dpcsupport", "Play Store installation complete.");
        updateProgress(PROGRESS_PLAY_STORE_UPDATE_FINISHED);
        success();
      }

      @Override
      public void onFailure(Error error) {
        Log.i("dpcsupport", "Play Store install failed.");
        fail(error);
      }
    };
    playStoreInstaller.installPlayStore(playStoreStream, callback);
  }

  /**
   * success and fail forward directly with no guard of their own. A single final result therefore
   * depends on each step calling back only once, which the downloader and installer enforce with
   * their own finished flags.
   */
  private void success() {
    workingEnvironmentCallback.onSuccess();
  }

  private void fail(final Error error) {
    workingEnvironmentCallback.onFailure(error);
  }

  private void fail(final Error error, final Throwable throwable) {
    workingEnvironmentCallback.onFailure(error, throwable);
  }

  private void updateProgress(float progress) {
    workingEnvironmentCallback.onProgressChange(progress);
  }

  static class Builder{
    private Context context;
    private ComponentName admin;
    private Handler backgroundHandler;
    private WorkingEnvironmentCallback workingEnvironmentCallback;
    private DevicePolicyManagerHelper devicePolicyManagerHelper;
    private PackageVersionUtils packageVersionUtils;

    private Builder() { }

    Builder setWorkingEnvironmentCallback(WorkingEnvironmentCallback workingEnvironmentCallback) {
      this.workingEnvironmentCallback = workingEnvironmentCallback;
      return this;
    }

    Builder setBackgroundHandler(Handler backgroundHandler) {
      this.backgroundHandler = backgroundHandler;
      return this;
    }

    Builder setDevicePolicyManagerHelper(DevicePolicyManagerHelper devicePolicyManagerHelper) {
      this.devicePolicyManagerHelper = devicePolicyManagerHelper;
      return this;
    }

    Builder setPackageVersionUtils(PackageVersionUtils packageVersionUtils) {
      this.packageVersionUtils = packageVersionUtils;
      return this;
    }

    Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    Builder setAdmin(ComponentName admin) {
      this.admin = admin;
      return this;
    }

    /**
     * Every field is required. The first unset field, checked in the order below, throws
     * IllegalArgumentException.
     */
    public PlayStoreRestorer build() {
      if (context == null) {
        throw new IllegalArgumentException("Context must be set before building.");
      }
      if (admin == null) {
        throw new IllegalArgumentException("Admin must be set before building.");
      }
      if (backgroundHandler == null) {
        throw new IllegalArgumentException("BackgroundHandler must be set before building.");
      }
      if (workingEnvironmentCallback == null) {
        throw new IllegalArgumentException("WorkingEnvironmentCallback must be set before building.");
      }
      if (devicePolicyManagerHelper == null) {
        throw new IllegalArgumentException("DevicePolicyManagerHelper must be set before building.");
      }
      if (packageVersionUtils == null) {
        throw new IllegalArgumentException("PackageVersionUtils must be set before building.");
      }
      return new PlayStoreRestorer(context,
          admin,
          backgroundHandler,
          workingEnvironmentCallback,
          devicePolicyManagerHelper,
          packageVersionUtils);
    }
  }
}
