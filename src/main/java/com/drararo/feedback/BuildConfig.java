package com.drararo.feedback;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.drararo.feedback";
  public static final String JIRA_API_URL = "https://tracker.example/rest/api/2";
  public static final String PRIVACY_POLICY_URL = "https://www.vendor.example/legal/privacy.php";
}
