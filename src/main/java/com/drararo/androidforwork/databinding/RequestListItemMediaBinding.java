/*
 * Binds the views of the request_list_item_media layout into one object with typed, non-null
 * references to a RelativeLayout root, an ImageView and two TextViews. Both inflate overloads lead
 * into bind, which looks up each child by ID in a fixed order and builds the instance only once
 * all three are found. The first ID that cannot be found is turned into its resource name and
 * reported in a NullPointerException.
 */
package com.drararo.androidforwork.databinding;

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

import com.drararo.androidforwork.R;

/**
 * A view binding class for the layout file {@code request_list_item_media.xml}.
 */
public final class RequestListItemMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  /**
   * Private, so the only instances are the ones bind creates after it has checked every reference
   * for null.
   */
  private RequestListItemMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView time) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestListItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestListItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but the parent still supplies layout parameters.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View iewRoot = inflater.inflate(R.layout.request_list_item_media, parent, false);
    if (attachToParent) {
      parent.addView(iewRoot);
    }
    return bind(iewRoot);
  }

  @NonNull
  public static RequestListItemMediaBinding bind(@NonNull View rootView) {
    // id keeps the ID that is being looked up, so the error path after a break can name the
    // missing view. For example, if R.id.name is absent, id still equals R.id.name when the block
    // exits.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException.
      return new RequestListItemMediaBinding((RelativeLayout) rootView, icon, name, time);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
