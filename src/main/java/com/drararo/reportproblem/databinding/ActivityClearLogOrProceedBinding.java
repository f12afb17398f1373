/*
 * Wraps the activity_clear_log_or_proceed layout, whose RelativeLayout root holds a fragment
 * container, a progress overlay and a coordinator layout for snackbars. inflate builds the view
 * tree and hands the root to bind. bind must find all three children before the private
 * constructor runs, so every public field is non-null once a binding exists.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.reportproblem.R;
import com.drararo.reportproblem.common.views.ReportProblemProgressOverlay;

public final class ActivityClearLogOrProceedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView contentFrame;

  @NonNull
  public final ReportProblemProgressOverlay progressOverlay;

  @NonNull
  public final CoordinatorLayout snackbarPanel;

  private ActivityClearLogOrProceedBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView contentFrame,
      @NonNull ReportProblemProgressOverlay progressOverlay,
      @NonNull CoordinatorLayout snackbarPanel) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.progressOverlay = progressOverlay;
    this.snackbarPanel = snackbarPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClearLogOrProceedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClearLogOrProceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the parent only supplies layout
    // params and the view is added afterwards if asked.
    View root = inflater.inflate(R.layout.activity_clear_log_or_proceed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClearLogOrProceedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, starting with contentFrame. The first one that comes back null
    // skips the rest, and id still holds its value for the error message.
    missingId: {
      id = R.id.contentFrame;
      FragmentContainerView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      ReportProblemProgressOverlay progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.snackbarPanel;
      CoordinatorLayout snackbarPanel = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPanel == null) {
        break missingId;
      }

      return new ActivityClearLogOrProceedBinding((RelativeLayout) rootView, contentFrame,
          progressOverlay, snackbarPanel);
    }
    // getResourceName turns the numeric id into a package:type/name string, so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
