/*
 * Gives typed access to the about screen's header and footer text and the legal-info container.
 * inflate loads fragment_about_info and hands its root to bind, which must find all three children
 * before it constructs the binding. A missing child ends in a NullPointerException naming it.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class FragmentAboutInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as a LinearLayout, so the view carrying this id in the layout must be one or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout tlLegalInfo;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeader;

  private FragmentAboutInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tlLegalInfo, @NonNull TextView tvFooter, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.tlLegalInfo = tlLegalInfo;
    this.tvFooter = tvFooter;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attachment is done afterwards, so
    // bind gets the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_about_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only three lookups happen; the first null result breaks out with id still set to that view,
    // skipping the constructor call.
    missingId: {
      id = R.id.tlLegalInfo;
      LinearLayout tlLegalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tlLegalInfo == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new FragmentAboutInfoBinding((LinearLayout) rootView, tlLegalInfo, tvFooter, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
