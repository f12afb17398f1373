/*
 * Gives typed access to the activity_collectdebugeventlogs layout, a RelativeLayout root with a
 * fragment container, a progress overlay, a snackbar coordinator and a Toolbar. Inflation goes
 * through inflate into bind. bind resolves the four children by id in a fixed order and builds the
 * binding only when every one is present; otherwise it throws, naming the first absent id.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.reportproblem.R;
import com.drararo.reportproblem.common.views.ReportProblemProgressOverlay;

public final class ActivityCollectdebugeventlogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView contentFrame;

  @NonNull
  public final ReportProblemProgressOverlay progressOverlay;

  @NonNull
  public final CoordinatorLayout snackbarPanel;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCollectdebugeventlogsBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView contentFrame,
      @NonNull ReportProblemProgressOverlay progressOverlay,
      @NonNull CoordinatorLayout snackbarPanel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.progressOverlay = progressOverlay;
    this.snackbarPanel = snackbarPanel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectdebugeventlogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached, with no parent and so no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectdebugeventlogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false stops the inflater from attaching, so attachToParent alone decides
    // the addView below, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collectdebugeventlogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectdebugeventlogsBinding bind(@NonNull View rootView) {
    int id;
    // Each check stores its id first, and a break lands after the block with id naming the missing
    // view. For example, a layout that lacks only toolbar passes the first three checks and
    // reports toolbar.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, and any other root type fails with
      // ClassCastException.
      return new ActivityCollectdebugeventlogsBinding((RelativeLayout) rootView, contentFrame,
          progressOverlay, snackbarPanel, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying its resource name, rather
    // than as a null field found later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
