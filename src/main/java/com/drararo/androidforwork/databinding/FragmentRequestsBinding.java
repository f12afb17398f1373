/*
 * Binds the requests layout without data binding: inflate creates the view tree, and bind looks up
 * six required children by id. If any child is absent, bind throws with the missing id's resource
 * name. An instance only holds the found views and the LinearLayout root.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class FragmentRequestsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RadioButton requestsAwaitingAdmin;

  @NonNull
  public final RadioGroup requestsButtons;

  @NonNull
  public final CoordinatorLayout snackBarLayout;

  @NonNull
  public final TextView title;

  private FragmentRequestsBinding(@NonNull LinearLayout rootView, @NonNull TextView countView,
      @NonNull ListView listView, @NonNull RadioButton requestsAwaitingAdmin,
      @NonNull RadioGroup requestsButtons, @NonNull CoordinatorLayout snackBarLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.countView = countView;
    this.listView = listView;
    this.requestsAwaitingAdmin = requestsAwaitingAdmin;
    this.requestsButtons = requestsButtons;
    this.snackBarLayout = snackBarLayout;
    this.title = title;
  }

  /**
   * Returns the root as a LinearLayout, the type bind requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot() to the view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but never attaches, so the root gets layout params from the parent;
    // attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left by break it still names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.requests_awaiting_admin;
      RadioButton requestsAwaitingAdmin = ViewBindings.findChildViewById(rootView, id);
      if (requestsAwaitingAdmin == null) {
        break missingId;
      }

      id = R.id.requests_buttons;
      RadioGroup requestsButtons = ViewBindings.findChildViewById(rootView, id);
      if (requestsButtons == null) {
        break missingId;
      }

      id = R.id.snackBarLayout;
      CoordinatorLayout snackBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackBarLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast needs the layout root to be a
      // LinearLayout.
      return new FragmentRequestsBinding((LinearLayout) rootView, countView, listView,
          requestsAwaitingAdmin, requestsButtons, snackBarLayout, title);
    }
    // Uses the resource name rather than the raw int, so the message shows which view id is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
