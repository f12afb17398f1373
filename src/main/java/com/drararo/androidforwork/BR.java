/*
 * Holds plain int constants read by this package's data-binding code. DataBinderMapperImpl's
 * InnerBrLookup maps the same numbers back to names, so adding or renaming a property means
 * changing both lists. Being static final, these constants are inlined into the classes that use
 * them, so a changed number takes effect only after those classes are recompiled.
 */
package com.drararo.androidforwork;

/**
 * Data binding property ids. Each field is a bindable property name and its value is that
 * property's id, with _all at 0 standing for every property. Ids must stay unique, because
 * notifications are sent by number. The app's own copy: the same names and numbers as the
 * feedback and reportproblem BR.
 */
public class BR {
  public static final int _all = 0;

  public static final int accepted = 1;

  public static final int arrowRotation = 2;

  public static final int attachmentPath = 3;

  public static final int attachmentsListVisibility = 4;

  public static final int cancelEnabled = 5;

  public static final int checkBoxChecked = 6;

  public static final int confirmButtonColor = 7;

  public static final int description = 8;

  public static final int emailAddress = 9;

  public static final int emailAddressError = 10;

  public static final int eraseExternalStorage = 11;

  public static final int fileTypeTitle = 12;

  public static final int firewallEnabled = 13;

  public static final int fullName = 14;

  public static final int fullNameError = 15;

  public static final int heading = 16;

  public static final int ltmEnabled = 17;

  public static final int ltmVisibility = 18;

  public static final int nextButtonBackgroundColor = 19;

  public static final int noticeEllipsize = 20;

  public static final int noticeMaxLines = 21;

  public static final int noticeShowedVisibility = 22;

  public static final int password = 23;

  public static final int passwordError = 24;

  public static final int policiesEnabled = 25;

  public static final int submitBackgroundColor = 26;

  public static final int submitEnabled = 27;

  public static final int summary = 28;

  public static final int textAcknowledgeColor = 29;

  public static final int username = 30;

  public static final int usernameError = 31;

  public static final int verifyBackgroundColor = 32;

  public static final int viewModel = 33;

  /**
   * The highest id is 34, and InnerBrLookup is sized 35 to cover ids 0 through 34, so a new
   * property would take 35 and needs an entry there too.
   */
  public static final int warningAcknowledged = 34;
}
