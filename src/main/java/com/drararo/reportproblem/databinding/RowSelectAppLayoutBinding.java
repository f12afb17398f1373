/*
 * Wraps the select-app row layout, whose root LinearLayout holds an app icon and an app name.
 * inflate always inflates without attaching, adds the root to the parent itself when asked, and
 * then calls bind. bind looks up each child by id and throws with the resource name of the first
 * one it cannot find.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.drararo.reportproblem.R;

public final class RowSelectAppLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as the root, exposed under its layout id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ShapeableImageView imgvAppIcon;

  @NonNull
  public final TextView tvAppName;

  private RowSelectAppLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ShapeableImageView imgvAppIcon,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.container = container;
    this.imgvAppIcon = imgvAppIcon;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_select_app_layout, parent, false);
    if (attachToParent) {
      // Inflation passed false above, so the view is added here explicitly; its layout params were
      // still generated from the parent given to inflate.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectAppLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // The root itself serves as the container, so no lookup can fail for it. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found.
      id = R.id.imgv_app_icon;
      ShapeableImageView imgvAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new RowSelectAppLayoutBinding((LinearLayout) rootView, container, imgvAppIcon,
          tvAppName);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
