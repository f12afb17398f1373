/*
 * Gives typed access to the views of the floating widget layout, so callers look each one up by id
 * only once. Both inflate overloads build the view tree and hand its root to bind. bind looks up
 * eleven required children in a fixed order and builds the holder only when every one is found. If
 * any child is missing, bind throws a NullPointerException that names that child's resource id.
 * getRoot returns the FrameLayout that was bound; it is added to a parent only when attachToParent
 * is true.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.reportproblem.R;

public final class FloatingWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout collapseView;

  @NonNull
  public final LinearLayout expandedContainer;

  @NonNull
  public final ImageView imgvDot;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final LinearLayout llHomeview;

  @NonNull
  public final LinearLayout llScreenshot;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private, so instances come only from bind, which passes children it has already checked for
   * null; no field is reassigned after this.
   */
  private FloatingWidgetLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout collapseView, @NonNull LinearLayout expandedContainer,
      @NonNull ImageView imgvDot, @NonNull ImageView ivHome, @NonNull ImageView ivRecord,
      @NonNull ImageView ivScreenshot, @NonNull LinearLayout llHomeview,
      @NonNull LinearLayout llScreenshot, @NonNull RelativeLayout rootContainer,
      @NonNull TextView tvStop, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.collapseView = collapseView;
    this.expandedContainer = expandedContainer;
    this.imgvDot = imgvDot;
    this.ivHome = ivHome;
    this.ivRecord = ivRecord;
    this.ivScreenshot = ivScreenshot;
    this.llHomeview = llHomeview;
    this.llScreenshot = llScreenshot;
    this.rootContainer = rootContainer;
    this.tvStop = tvStop;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout's own root rather than
    // the parent, which bind requires; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.floating_widget_layout, parent, false);
    // attachToParent true with a null parent dereferences the nullable parameter and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingWidgetLayoutBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id set, for the error below.
    int id;
    // Lookups run in field order, so the reported id is the earliest missing one: with both
    // iv_home and tv_timer absent, the error names iv_home.
    missingId: {
      id = R.id.collapse_view;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException rather than giving null.
      RelativeLayout collapseView = ViewBindings.findChildViewById(rootView, id);
      if (collapseView == null) {
        break missingId;
      }

      id = R.id.expanded_container;
      LinearLayout expandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedContainer == null) {
        break missingId;
      }

      id = R.id.imgv_dot;
      ImageView imgvDot = ViewBindings.findChildViewById(rootView, id);
      if (imgvDot == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.ll_homeview;
      LinearLayout llHomeview = ViewBindings.findChildViewById(rootView, id);
      if (llHomeview == null) {
        break missingId;
      }

      id = R.id.ll_screenshot;
      LinearLayout llScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshot == null) {
        break missingId;
      }

      id = R.id.root_container;
      RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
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

      return new FloatingWidgetLayoutBinding((FrameLayout) rootView, collapseView,
          expandedContainer, imgvDot, ivHome, ivRecord, ivScreenshot, llHomeview, llScreenshot,
          rootContainer, tvStop, tvTimer);
    }
    // Turns the int id left by the failed lookup into its resource name, so a missing tv_timer
    // shows up in the message by name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
