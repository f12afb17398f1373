package com.google.android.apps.work.dpcsupport;

/** Callback used for enterprise account setup. */
public interface EnterpriseAccountSetupCallback {
  /** Reason for failure. */
  enum ErrorStatus {
    /** These conditions are not suitable for use with work profile. */
    ENSURING_WORKING_ENVIRONMENT_FAILED,

    /** Server rejected request for enterprise authentication. */
    ENTERPRISE_AUTH_FAILED,

    /** User canceled enterprise authentication. */
    ENTERPRISE_AUTH_CANCELED,

    /** Server returned invalid token. */
    INVALID_TOKEN,
  }

  /** Notifies caller that auth token could not be provided for some reason. */
  void onFailure(ErrorStatus error, Throwable exception);

  /** Notifies caller that auth token is ready. */
  void onAccountReady(EnterpriseAccount account);

  /** Called if the client should request the active activity to launch
  * enterprise account authentication. By default the launch happens immediately.
  *
  * Override this callback to implement the corresponding functionality.
  */
  default void onActivityStartRequired(EnterpriseAccountSetup.ActivityLauncher activityLauncher) {
    // Runs the launch right away. An override that never calls launch() means authentication never
    // starts, so neither onAccountReady nor onFailure follows from the launch.
    activityLauncher.launch();
  }
}
