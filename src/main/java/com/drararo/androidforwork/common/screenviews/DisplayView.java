/*
 * Operations a screen exposes: closing, toast and snackbar messages, progress indicator, back
 * navigation.
 */
package com.drararo.androidforwork.common.screenviews;

public interface DisplayView {
    void close();

    void showToast(String message);

    void showSnackbar(String message);

    void showProgressIndicator();

    void hideProgressIndicator();

    void onBackPressed();
}
