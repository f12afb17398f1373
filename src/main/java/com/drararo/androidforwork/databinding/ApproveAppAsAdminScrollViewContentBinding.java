/*
 * Gives typed access to the app-approval content: three checkboxes and three text views inside a
 * LinearLayout root. inflate creates the layout detached and passes it to bind. bind looks up each
 * view in a fixed order and builds the binding only when all six are found. The first id that
 * fails to resolve is reported in a NullPointerException. The binding only holds references, so
 * reading checkbox state or setting texts is up to the caller.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.drararo.androidforwork.R;

/**
 * View binding for R.layout.approve_app_as_admin_scroll_view_content, written by hand in the style of the generated siblings.
 */
public final class ApproveAppAsAdminScrollViewContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbApproveAllPermissions;

  @NonNull
  public final CheckBox cbAutoAssign;

  @NonNull
  public final CheckBox cbMandatory;

  @NonNull
  public final TextView tvApproveWarn;

  @NonNull
  public final TextView tvAppDetails;

  @NonNull
  public final TextView tvAppTitle;

  private ApproveAppAsAdminScrollViewContentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbApproveAllPermissions, @NonNull CheckBox cbAutoAssign, @NonNull CheckBox cbMandatory, @NonNull TextView tvApproveWarn, @NonNull TextView tvAppDetails, @NonNull TextView tvAppTitle) {
    this.rootView = rootView;
    this.cbApproveAllPermissions = cbApproveAllPermissions;
    this.cbAutoAssign = cbAutoAssign;
    this.cbMandatory = cbMandatory;
    this.tvApproveWarn = tvApproveWarn;
    this.tvAppDetails = tvAppDetails;
    this.tvAppTitle = tvAppTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApproveAppAsAdminScrollViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApproveAppAsAdminScrollViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the returned root is the layout's LinearLayout.
    // When attachToParent is true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.approve_app_as_admin_scroll_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApproveAppAsAdminScrollViewContentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was not found.
    // For example, if cbMandatory is absent, the message carries its resource name even though the
    // two earlier checkboxes resolved.
    missingId: {
      id = R.id.cbApproveAllPermissions;
      CheckBox cbApproveAllPermissions = ViewBindings.findChildViewById(rootView, id);
      if (cbApproveAllPermissions == null) {
        break missingId;
      }

      id = R.id.cbAutoAssign;
      CheckBox cbAutoAssign = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoAssign == null) {
        break missingId;
      }

      id = R.id.cbMandatory;
      CheckBox cbMandatory = ViewBindings.findChildViewById(rootView, id);
      if (cbMandatory == null) {
        break missingId;
      }

      id = R.id.tvApproveWarn;
      TextView tvApproveWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveWarn == null) {
        break missingId;
      }

      id = R.id.tvAppDetails;
      TextView tvAppDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDetails == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ApproveAppAsAdminScrollViewContentBinding((LinearLayout) rootView, cbApproveAllPermissions, cbAutoAssign, cbMandatory, tvApproveWarn, tvAppDetails, tvAppTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
