/*
 * Gives typed, non-null access to four child views of the fragment_auth_request layout, whose root
 * is a LinearLayout. inflate builds the tree and calls bind. bind finds the approve, deny, info
 * and title views by id in a fixed order, then either builds the instance or throws, naming the
 * first missing id. getRoot returns the root that bind cast and stored.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class FragmentAuthRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button authRequestApprove;

  @NonNull
  public final Button authRequestDeny;

  @NonNull
  public final LinearLayout authRequestInfo;

  @NonNull
  public final TextView authRequestTitle;

  private FragmentAuthRequestBinding(@NonNull LinearLayout rootView,
      @NonNull Button authRequestApprove, @NonNull Button authRequestDeny,
      @NonNull LinearLayout authRequestInfo, @NonNull TextView authRequestTitle) {
    this.rootView = rootView;
    this.authRequestApprove = authRequestApprove;
    this.authRequestDeny = authRequestDeny;
    this.authRequestInfo = authRequestInfo;
    this.authRequestTitle = authRequestTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here. Attaching is done explicitly
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRequestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in declaration order. If both approve and deny are missing, only
      // authRequestApprove is reported, because the first break ends the search.
      id = R.id.authRequestApprove;
      Button authRequestApprove = ViewBindings.findChildViewById(rootView, id);
      if (authRequestApprove == null) {
        break missingId;
      }

      id = R.id.authRequestDeny;
      Button authRequestDeny = ViewBindings.findChildViewById(rootView, id);
      if (authRequestDeny == null) {
        break missingId;
      }

      id = R.id.authRequestInfo;
      LinearLayout authRequestInfo = ViewBindings.findChildViewById(rootView, id);
      if (authRequestInfo == null) {
        break missingId;
      }

      id = R.id.authRequestTitle;
      TextView authRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (authRequestTitle == null) {
        break missingId;
      }

      // The root cast happens only once every lookup has succeeded. A missing view is therefore
      // reported before a wrong root type could throw ClassCastException.
      return new FragmentAuthRequestBinding((LinearLayout) rootView, authRequestApprove,
          authRequestDeny, authRequestInfo, authRequestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
