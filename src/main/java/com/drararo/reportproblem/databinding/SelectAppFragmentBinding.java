/*
 * Wraps the select-app screen layout, a FrameLayout that holds one RecyclerView. inflate inflates
 * without attaching, adds the root to the parent only when asked, and passes the root to bind.
 * bind throws with the list's resource name if the RecyclerView is absent.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.reportproblem.R;

public final class SelectAppFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child resolved by id; getRoot returns the enclosing FrameLayout.
   */
  @NonNull
  public final RecyclerView rvSelectedApp;

  private SelectAppFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvSelectedApp) {
    this.rootView = rootView;
    this.rvSelectedApp = rvSelectedApp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAppFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_app_fragment, parent, false);
    if (attachToParent) {
      // Inflation passed false above, so the view is added here explicitly, with layout params
      // generated from the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAppFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.rv_selected_app;
      RecyclerView rvSelectedApp = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedApp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even when the list
      // was found.
      return new SelectAppFragmentBinding((FrameLayout) rootView, rvSelectedApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
