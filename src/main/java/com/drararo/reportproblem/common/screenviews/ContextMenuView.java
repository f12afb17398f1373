/*
 * Callbacks a presenter uses to show and hide a progress indicator.
 */
package com.drararo.reportproblem.common.screenviews;

public interface ContextMenuView {
    void showProgressIndicator();
    void hideProgressIndicator();
}
