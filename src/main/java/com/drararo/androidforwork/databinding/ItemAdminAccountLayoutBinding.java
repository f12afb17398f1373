/*
 * Holds the four child views of the admin account list item (two ImageViews and two TextViews
 * under a LinearLayout root) in final fields, so callers do not look them up again. Both inflate
 * overloads end in bind, which finds each child by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.drararo.androidforwork.R;

/**
 * View binding for R.layout.item_admin_account_layout, written by hand in the style of the generated siblings.
 */
public final class ItemAdminAccountLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgvAdminIcon;

  @NonNull
  public final ImageView imgvMail;

  @NonNull
  public final TextView tvAdminName;

  @NonNull
  public final TextView tvAdminType;

  private ItemAdminAccountLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgvAdminIcon, @NonNull ImageView imgvMail, @NonNull TextView tvAdminName, @NonNull TextView tvAdminType) {
    this.rootView = rootView;
    this.imgvAdminIcon = imgvAdminIcon;
    this.imgvMail = imgvMail;
    this.tvAdminName = tvAdminName;
    this.tvAdminType = tvAdminType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminAccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false in every case, so that inflate returns the item root
    // rather than the parent; when attaching is asked for, it is done by hand below.
    View root = inflater.inflate(R.layout.item_admin_account_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminAccountLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result, so breaking out of this labeled block
    // leaves id holding the first missing view's id for the error message.
    missingId: {
      id = R.id.imgvAdminIcon;
      ImageView imgvAdminIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvAdminIcon == null) {
        break missingId;
      }

      id = R.id.imgvMail;
      ImageView imgvMail = ViewBindings.findChildViewById(rootView, id);
      if (imgvMail == null) {
        break missingId;
      }

      id = R.id.tvAdminName;
      TextView tvAdminName = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminName == null) {
        break missingId;
      }

      id = R.id.tvAdminType;
      TextView tvAdminType = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root view of any other type fails here with a
      // ClassCastException.
      return new ItemAdminAccountLayoutBinding((LinearLayout) rootView, imgvAdminIcon, imgvMail, tvAdminName, tvAdminType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
