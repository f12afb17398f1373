package com.drararo.reportproblem.common.screenviews;

// include any functionality common to all views
public interface ScreenView {
    /**
     * These match DisplayView method for method, but the two interfaces are unrelated types.
     */
    void close();
    void showSnackbar(String message);
    void showToast(String message);
    void showProgressIndicator();
    void hideProgressIndicator();
    void onBackPressed();
}
