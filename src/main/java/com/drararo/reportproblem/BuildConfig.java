package com.drararo.reportproblem;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  
  public static final String LIBRARY_PACKAGE_NAME = "com.drararo.reportproblem";
  
  public static final String BUILD_TYPE = "release";
  
  public static final String JIRA_API_URL = "https://tracker.example/rest/api/2";
  
  public static final String VIDEO_FOLDER = "videos";
  
  public static final String EXPORT_FOLDER = "exports";
  
  public static final String PRODUCT_CODE = "SFA";
}
