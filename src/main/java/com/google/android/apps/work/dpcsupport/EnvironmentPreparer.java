/*
 * Prepares the device for a work account through a chain of steps that pass control forward via
 * callbacks: Play Store presence and version, Play Services presence and version, removal of
 * enroller accounts, then the work account authenticator. prepareEnvironment runs the synchronous
 * checks, then starts the chain at checkPlayStoreVersion. Download, install, checkin and package
 * update run asynchronously, and their listeners call the next step. Each path through the chain
 * ends in exactly one success or fail call on the stored WorkingEnvironmentCallback, and progress
 * fractions from EnvironmentPreparerConstants are reported along the way.
 */
package com.google.android.apps.work.dpcsupport;

import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_ACCOUNT_AUTHENTICATOR_ENABLED;
import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_PLAY_SERVICES_CHECK_UPDATE;
import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_PLAY_SERVICES_UPDATE_FINISHED;
import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_PLAY_STORE_CHECK_UPDATE;
import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_PLAY_STORE_DOWNLOADED;
import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_PLAY_STORE_UPDATE_FINISHED;
import static com.google.android.apps.work.dpcsupport.EnvironmentPreparerConstants.PROGRESS_WORK_ACCOUNT_REMOVED;

import android.Manifest;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback.Error;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.InputStream;
import java.util.Collections;

/** Encapsulates steps for preparing work environment. */
class EnvironmentPreparer {
  static final String FEATURE_ARC_DEVICE_MANAGEMENT = "org.chromium.arc.device_management";
  private static final String TAG = "dpcsupport";

  /**
   * prepareEnvironment checks these through PreconditionsHelper.ensureHasPermissions; if the check
   * fails, the run ends with FAILED_PRECONDITION before any package work starts.
   */
  private static final String[] REQUIRED_PERMISSIONS = {
    "android.permission.DOWNLOAD_WITHOUT_NOTIFICATION",
    "android.permission.GET_ACCOUNTS",
    "android.permission.MANAGE_ACCOUNTS",
    "android.permission.WRITE_SYNC_SETTINGS",
    "com.google.android.providers.gsf.permission.READ_GSERVICES",
  };

  private final Context context;
  private final ComponentName admin;
  private final Handler backgroundHandler;
  private final DevicePolicyManager devicePolicyManager;
  private PackageVersionUtils packageVersionUtils;
  private final WorkAccountApiHelper workAccountApiHelper;
  private final DisableEnrollerAccountSyncHelper disableEnrollerAccountSyncHelper;
  /**
   * The lowest Play Services version accepted by the compatibility checks. The two shorter
   * constructors pass either 11200000 or the caller's value here.
   */
  private final int minPlayServicesVersion;
  private final DisableSystemInstallers disableSystemInstallers;
  private final DevicePolicyManagerHelper devicePolicyManagerHelper;
  /**
   * Set anew by each prepareEnvironment call and read by asynchronous listeners only when they
   * fire, so calling again during a run sends the earlier run's remaining outcomes to the new
   * callback.
   */
  private WorkingEnvironmentCallback workingEnvironmentCallback;
  /**
   * Supplies the preferred Play Store and Play Services versions, whether to check Play Services,
   * and whether to enable the authenticator; it must be set before checkPlayStoreVersion runs.
   */
  private WorkingEnvironmentOptions option;

  EnvironmentPreparer(
      Context context, ComponentName admin, Handler backgroundHandler) {
    this(context, admin, backgroundHandler, new WorkAccountApiHelper(context),
        new DisableEnrollerAccountSyncHelper(context),
        new DisableSystemInstallers(context, admin),
        11200000);
  }

  EnvironmentPreparer(Context context, ComponentName admin, Handler backgroundHandler,
      int minPlayServicesVersion) {
    this(context, admin, backgroundHandler, new WorkAccountApiHelper(context),
        new DisableEnrollerAccountSyncHelper(context),
        new DisableSystemInstallers(context, admin),
        minPlayServicesVersion);
  }

  /**
   * The helpers passed in here are stored as given, while the device policy helper and version
   * utilities are always created from the context.
   */
  EnvironmentPreparer(
      Context context,
      ComponentName admin,
      Handler backgroundHandler,
      WorkAccountApiHelper workAccountApiHelper,
      DisableEnrollerAccountSyncHelper disableEnrollerAccountSyncHelper,
      DisableSystemInstallers disableSystemInstallers,
      int minPlayServicesVersion) {
    this.context = context;
    this.admin = admin;
    this.backgroundHandler = backgroundHandler;
    devicePolicyManager =
        (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    devicePolicyManagerHelper = new DevicePolicyManagerHelper(context);
    packageVersionUtils = new PackageVersionUtils(context);
    this.workAccountApiHelper = workAccountApiHelper;
    this.disableEnrollerAccountSyncHelper = disableEnrollerAccountSyncHelper;
    this.disableSystemInstallers = disableSystemInstallers;
    this.minPlayServicesVersion = minPlayServicesVersion;
  }

  /**
   * Any failed presence, permission or SDK check ends the run here through fail, and later checks
   * are skipped.
   */
  void prepareEnvironment(WorkingEnvironmentCallback workingEnvironmentCallback,
                          WorkingEnvironmentOptions option) {
    this.workingEnvironmentCallback = workingEnvironmentCallback;
    this.option = option;

    if (!packageVersionUtils.isPlayStoreInstalled()) {
      fail(Error.PLAY_STORE_NOT_FOUND);
      return;
    }

    if (!packageVersionUtils.isPlayServicesInstalled()) {
      fail(Error.PLAY_SERVICES_NOT_FOUND);
      return;
    }

    if (!new PreconditionsHelper(context, admin, devicePolicyManagerHelper)
        .ensureHasPermissions(REQUIRED_PERMISSIONS)) {
      Log.e(TAG, "Must have expected permissions in manifest for provisioning.");
      fail(
          Error.FAILED_PRECONDITION,
          new IllegalStateException(
              "Must have expected permissions in manifest for provisioning."));
      return;
    }

    // Compares the version code of the linked Play Services SDK, not the installed app, against a
    // fixed 11200000, whatever minPlayServicesVersion holds.
    if (GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
        < 11200000) {
      String errorMessage =
          "Must have gmscore sdk version at least "
              + 11200000;
      Log.e(TAG, errorMessage);
      fail(Error.FAILED_PRECONDITION, new IllegalStateException(errorMessage));
      return;
    }

    // Runs only after every precondition has passed, so a run that fails early leaves enroller
    // sync settings untouched.
    disableEnrollerAccountSyncHelper.disableSyncIfNecessary();

    // Passes an empty list, so the cleanup has no installer names to keep blocked; this happens
    // only when the app is profile or device owner.
    if (devicePolicyManagerHelper.isProfileOwner() || devicePolicyManagerHelper.isDeviceOwner()) {
      disableSystemInstallers.cleanUpBlacklistedInstallers(Collections.emptyList());
    }

    checkPlayStoreVersion();
  }

  private void success() {
    workingEnvironmentCallback.onSuccess();
  }

  private void fail(Error error) {
    workingEnvironmentCallback.onFailure(error);
  }

  private void fail(Error error, Throwable throwable) {
    workingEnvironmentCallback.onFailure(error, throwable);
  }

  private void updateProgress(float progress) {
    workingEnvironmentCallback.onProgressChange(progress);
  }

  /**
   * Only a device owner can replace Play Store, so only it is held to the preferred version; any
   * other caller must already have a compatible version or the run fails with PLAY_STORE_OUTDATED.
   */
  void checkPlayStoreVersion() {
    Log.i(TAG, "Ensuring Play Store has required version.");
    if (devicePolicyManagerHelper.isDeviceOwner()) {
      Log.i(TAG, "Checking preferred version: " + option.preferredPlayStoreVersion);
      if (packageVersionUtils.isPlayStoreUpToDate(option.preferredPlayStoreVersion)) {
        updateProgress(PROGRESS_PLAY_STORE_UPDATE_FINISHED);
        checkPlayServicesVersion();
      } else {
        updateProgress(PROGRESS_PLAY_STORE_CHECK_UPDATE);
        downloadPlayStore();
      }
    } else {
      if (packageVersionUtils.isPlayStoreVersionCompatible()) {
        updateProgress(PROGRESS_PLAY_STORE_UPDATE_FINISHED);
        checkPlayServicesVersion();
      } else {
        Log.e(TAG, "Play Store needs to be updated, but cannot update.");
        fail(Error.PLAY_STORE_OUTDATED);
      }
    }
  }

  private void downloadPlayStore() {
    Log.i(TAG, "Downloading Play Store.");
    new PlayStoreDownloader(context, backgroundHandler).downloadPlayStore(
        new PlayStoreDownloader.DownloadCompleteListener() {
          @Override
          public void onComplete(InputStream inputStream) {
            Log.i(TAG, "Play Store download complete.");
            updateProgress(PROGRESS_PLAY_STORE_DOWNLOADED);
            installPlayStore(inputStream);
          }

          // If the download fails but the installed Play Store is still compatible, the run goes
          // on to Play Services instead of failing.
          @Override
          public void onFailure(Error reason) {
            Log.i(TAG, "Play Store download failed.");
            if (packageVersionUtils.isPlayStoreVersionCompatible()) {
              updateProgress(PROGRESS_PLAY_STORE_UPDATE_FINISHED);
              checkPlayServicesVersion();
            } else {
              fail(reason);
            }
          }

          // Maps download progress onto the range from 0.05 to 0.25; for example, percent 0.5
          // gives 0.05 + 0.20 × 0.5 = 0.15.
          @Override
          public void onProgressChange(float percent) {
            updateProgress(PROGRESS_PLAY_STORE_CHECK_UPDATE
                + (PROGRESS_PLAY_STORE_DOWNLOADED - PROGRESS_PLAY_STORE_CHECK_UPDATE) * percent);
          }
        });
  }

  /**
   * Both install outcomes go to the compatibility check, so a failed install still lets the run go
   * on if the installed Play Store is compatible.
   */
  private void installPlayStore(InputStream inputStream) {
    Log.i(TAG, "Installing Play Store.");
    new PlayStoreInstaller(context, admin, backgroundHandler).installPlayStore(inputStream,
        new WorkingEnvironmentCallback() {
          @Override
          public void onSuccess() {
            Log.i(TAG, "Play Store installation complete.");
            updateProgress(PROGRESS_PLAY_STORE_UPDATE_FINISHED);
            continueToPlayServicesCheckIfPlayStoreIsCompatible();
          }

          @Override
          public void onFailure(Error error) {
            Log.i(TAG, "Play Store install failed.");
            continueToPlayServicesCheckIfPlayStoreIsCompatible();
          }
        });
  }

  /**
   * Unlike the Play Store step, either a device owner or a profile owner may update here; with
   * checkPlayServices off, progress jumps straight to 0.7.
   */
  private void checkPlayServicesVersion() {
    if (!option.checkPlayServices) {
      updateProgress(PROGRESS_PLAY_SERVICES_UPDATE_FINISHED);
      removeEnrollerAccounts();
      return;
    }
    Log.i(TAG,
        "Ensuring Play Services has required version. Preferred ver: "
            + option.preferredPlayServicesVersion);
    if (devicePolicyManagerHelper.isDeviceOrProfileOwner()) {
      if (packageVersionUtils.isPlayServicesUpToDate(
          option.preferredPlayServicesVersion, minPlayServicesVersion)) {
        updateProgress(PROGRESS_PLAY_SERVICES_UPDATE_FINISHED);
        removeEnrollerAccounts();
      } else {
        updateProgress(PROGRESS_PLAY_SERVICES_CHECK_UPDATE);
        updatePlayServices();
      }
    } else {
      if (packageVersionUtils.isPlayServicesVersionCompatible(minPlayServicesVersion)) {
        updateProgress(PROGRESS_PLAY_SERVICES_UPDATE_FINISHED);
        removeEnrollerAccounts();
      } else {
        Log.e(TAG, "Play Services needs to be updated, but cannot update.");
        fail(Error.PLAY_SERVICES_OUTDATED);
      }
    }
  }

  /**
   * updateCompleteCallback is built first but is used only after checkin succeeds, when it is
   * handed to PackageUpdateScheduler.
   */
  private void updatePlayServices() {
    WorkingEnvironmentCallback updateCompleteCallback =
        new WorkingEnvironmentCallback() {
          @Override
          public void onSuccess() {
            updateProgress(PROGRESS_PLAY_SERVICES_UPDATE_FINISHED);
            removeEnrollerAccounts();
          }

          @Override
          public void onFailure(Error error) {
            if (packageVersionUtils.isPlayServicesVersionCompatible(minPlayServicesVersion)) {
              updateProgress(PROGRESS_PLAY_SERVICES_UPDATE_FINISHED);
              removeEnrollerAccounts();
            } else {
              fail(error);
            }
          }

          // Maps update progress onto the range from 0.45 to 0.7; for example, percent 0.5 gives
          // 0.45 + 0.25 × 0.5 = 0.575.
          @Override
          public void onProgressChange(float percent) {
            updateProgress(PROGRESS_PLAY_SERVICES_CHECK_UPDATE
                    + (PROGRESS_PLAY_SERVICES_UPDATE_FINISHED
                            - PROGRESS_PLAY_SERVICES_CHECK_UPDATE) * percent);
          }
        };
    // Play Services is only updated once checkin has completed.
    new CheckinHelper(context, backgroundHandler)
        .ensureCheckinComplete(
            new WorkingEnvironmentCallback() {
              @Override
              public void onSuccess() {
                killPlayIfNecessary();
                Log.i(TAG, "Updating Play Services.");
                new PackageUpdateScheduler(context, backgroundHandler)
                    .updatePackage(
                        updateCompleteCallback, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, option);
              }

              // If checkin fails, the run still goes on when the installed Play Services meets
              // minPlayServicesVersion; otherwise it fails with the checkin error.
              @Override
              public void onFailure(Error error) {
                if (packageVersionUtils.isPlayServicesVersionCompatible(minPlayServicesVersion)) {
                  updateProgress(PROGRESS_PLAY_SERVICES_UPDATE_FINISHED);
                  removeEnrollerAccounts();
                } else {
                  fail(error);
                }
              }

              @Override
              public void onFailure(Error error, Throwable throwable) {
                if (packageVersionUtils.isPlayServicesVersionCompatible(minPlayServicesVersion)) {
                  updateProgress(PROGRESS_PLAY_SERVICES_UPDATE_FINISHED);
                  removeEnrollerAccounts();
                } else {
                  fail(error, throwable);
                }
              }
            });
  }

  /**
   * Stops the Play Store process, acting only for a profile owner, just before the Play Services
   * update starts.
   */
  private void killPlayIfNecessary() {
    if (!devicePolicyManagerHelper.isProfileOwner()) {
      return;
    }

    if (context.checkCallingOrSelfPermission(Manifest.permission.KILL_BACKGROUND_PROCESSES)
        == PackageManager.PERMISSION_GRANTED) {
      Log.i(TAG, "Trying to kill Play app using killBackgroundProcesses.");
      ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
          .killBackgroundProcesses("com.android.vending");
    } else {
      // Without that permission, the package is hidden and then unhidden through the admin, which
      // the log message counts as killing it.
      Log.i(TAG, "Missing KILL_BACKGROUND_PROCESSES, use setApplicationHidden to kill Play");
      devicePolicyManager.setApplicationHidden(admin, "com.android.vending", true);
      devicePolicyManager.setApplicationHidden(admin, "com.android.vending", false);
    }
  }

  /**
   * Only device owners and organization-owned managed profiles remove accounts; all other callers
   * skip straight to the authenticator step with the same progress value.
   */
  private void removeEnrollerAccounts() {
    if (devicePolicyManagerHelper.isDeviceOwner()
        || devicePolicyManagerHelper.isOrganizationOwnedDeviceWithManagedProfile()) {
      Log.i(TAG, "Removing enroller accounts.");
      if (new EnrollerAccountRemover(context).removeEnrollerAccounts()) {
        updateProgress(PROGRESS_WORK_ACCOUNT_REMOVED);
        enableWorkAccountAuthenticator();
      } else {
        fail(Error.FAILED_TO_REMOVE_ENROLLER_ACCOUNT);
      }
    } else {
      updateProgress(PROGRESS_WORK_ACCOUNT_REMOVED);
      enableWorkAccountAuthenticator();
    }
  }

  /**
   * When the option is off, success is reported without reaching the 1.0 progress value.
   */
  private void enableWorkAccountAuthenticator() {
    if (!option.enableWorkAccountAuthenticator) {
      success();
      return;
    }

    Log.i(TAG, "Enabling work account authenticator.");
    Error error =
        new WorkAccountAuthenticatorEnabler(
                context, admin, devicePolicyManagerHelper, workAccountApiHelper)
            .enableWorkAuthenticator();
    // The enabler returns null on success and returns an Error otherwise.
    if (error == null) {
      updateProgress(PROGRESS_ACCOUNT_AUTHENTICATOR_ENABLED);
      success();
    } else {
      fail(error);
    }
  }

  private boolean useArcPlusPlusDeviceManagement() {
    return context.getPackageManager().hasSystemFeature(FEATURE_ARC_DEVICE_MANAGEMENT);
  }

  private boolean isDeviceProvisioned() {
    return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED,
        0) == 1;
  }

  /**
   * Shared by both install outcomes: the run fails with PLAY_STORE_OUTDATED unless the installed
   * Play Store is compatible.
   */
  private void continueToPlayServicesCheckIfPlayStoreIsCompatible() {
    if (packageVersionUtils.isPlayStoreVersionCompatible()) {
      updateProgress(PROGRESS_PLAY_STORE_UPDATE_FINISHED);
      checkPlayServicesVersion();
    } else {
      fail(Error.PLAY_STORE_OUTDATED);
    }
  }
}
