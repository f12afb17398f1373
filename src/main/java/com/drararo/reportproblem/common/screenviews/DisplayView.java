/*
 * View contract for a screen: closing, snackbar and toast messages, progress indicator and back
 * navigation.
 */
package com.drararo.reportproblem.common.screenviews;

public interface DisplayView {
    void close();
    void showSnackbar(String message);
    void showToast(String message);
    void showProgressIndicator();
    void hideProgressIndicator();
    void onBackPressed();
}
