/*
 * Fractions from 0 to 1 that EnvironmentPreparer reports as steps complete, rising in the order
 * the steps run; download and update progress is interpolated between neighbouring values.
 */
package com.google.android.apps.work.dpcsupport;

/**
 * Running progress values for Working Environment Setup.
 */
class EnvironmentPreparerConstants {
  private EnvironmentPreparerConstants() {}

  static final float PROGRESS_PLAY_STORE_UNINSTALL_FINISHED = 0.02F;
  static final float PROGRESS_PLAY_STORE_CHECK_UPDATE = 0.05F;
  static final float PROGRESS_PLAY_STORE_DOWNLOADED = 0.25F;
  static final float PROGRESS_PLAY_STORE_UPDATE_FINISHED = 0.4F;
  static final float PROGRESS_PLAY_SERVICES_CHECK_UPDATE = 0.45F;
  static final float PROGRESS_PLAY_SERVICES_UPDATE_FINISHED = 0.7F;
  static final float PROGRESS_WORK_ACCOUNT_REMOVED = 0.8F;
  static final float PROGRESS_ACCOUNT_AUTHENTICATOR_ENABLED = 1F;
}
