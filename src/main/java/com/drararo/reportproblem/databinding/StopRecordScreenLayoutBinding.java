/*
 * Wraps the stop-record layout: a RelativeLayout root, also exposed as containerWindow, holding a
 * dot image, a stop label and a timer label. inflate inflates without attaching, adds the root
 * itself when asked, and delegates to bind. bind resolves the three children in a fixed order and
 * throws with the name of the first missing id, so the constructor only receives non-null views.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.reportproblem.R;

public final class StopRecordScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same instance as rootView, taken from the root instead of by id lookup.
   */
  @NonNull
  public final RelativeLayout containerWindow;

  @NonNull
  public final ImageView imgvDot;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTimer;

  private StopRecordScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerWindow, @NonNull ImageView imgvDot, @NonNull TextView tvStop,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.containerWindow = containerWindow;
    this.imgvDot = imgvDot;
    this.tvStop = tvStop;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopRecordScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopRecordScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stop_record_screen_layout, parent, false);
    if (attachToParent) {
      // The view is added explicitly because inflate was told not to attach; its layout params
      // still come from this parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopRecordScreenLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // The root is cast rather than looked up, so this step cannot trigger the missing-view
      // error, but it throws ClassCastException for a root that is not a RelativeLayout.
      RelativeLayout containerWindow = (RelativeLayout) rootView;

      // Lookups run in the order imgv_dot, tv_stop, tv_timer, and only the first failure is
      // reported. For example, if both tv_stop and tv_timer are absent, the message names tv_stop.
      id = R.id.imgv_dot;
      ImageView imgvDot = ViewBindings.findChildViewById(rootView, id);
      if (imgvDot == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      return new StopRecordScreenLayoutBinding((RelativeLayout) rootView, containerWindow, imgvDot,
          tvStop, tvTimer);
    }
    // Turns the id kept from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
