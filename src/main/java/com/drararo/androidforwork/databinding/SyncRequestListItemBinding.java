/*
 * Binds the sync_request_list_item layout, whose root is itself the single TextView. There are no
 * child lookups: bind casts the root and uses that same view for both getRoot and tvRowLabel. The
 * inflate overloads reach bind the same way as in the other bindings.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drararo.androidforwork.R;

/**
 * A view binding class for the layout file {@code sync_request_list_item.xml}.
 */
public final class SyncRequestListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvRowLabel;

  /**
   * As bind sets it up, rootView and tvRowLabel are the same object.
   */
  private SyncRequestListItemBinding(@NonNull TextView rootView, @NonNull TextView tvRowLabel) {
    this.rootView = rootView;
    this.tvRowLabel = tvRowLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncRequestListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncRequestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View iewRoot = inflater.inflate(R.layout.sync_request_list_item, parent, false);
    if (attachToParent) {
      parent.addView(iewRoot);
    }
    return bind(iewRoot);
  }

  @NonNull
  public static SyncRequestListItemBinding bind(@NonNull View rootView) {
    // Here there is no ID search that could fail, so a null root is the only error reported. A
    // root that is not a TextView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvRowLabel = (TextView) rootView;
    return new SyncRequestListItemBinding((TextView) rootView, tvRowLabel);
  }
}
