/*
 * Gives typed access to the single TableLayout tlInfo inside the fragment_contact_info layout,
 * which is rooted at a LinearLayout. inflate builds the tree and hands its root to bind. bind
 * looks up tlInfo by id and throws a NullPointerException naming the id if it is absent.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class FragmentContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableLayout tlInfo;

  private FragmentContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout tlInfo) {
    this.rootView = rootView;
    this.tlInfo = tlInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // findChildViewById searches below the root, so tlInfo must be a descendant of it. A view
      // with this id but of another type throws ClassCastException on this assignment, not the
      // missing-view error.
      id = R.id.tlInfo;
      TableLayout tlInfo = ViewBindings.findChildViewById(rootView, id);
      if (tlInfo == null) {
        break missingId;
      }

      return new FragmentContactInfoBinding((LinearLayout) rootView, tlInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
