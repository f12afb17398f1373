/*
 * Holds direct references to the drawer menu's logo image, expandable menu list and the device
 * user and registration views, so callers can reach them without repeated lookups. Either inflate
 * overload builds the view tree from the drawer_menu layout and hands its root to bind. bind finds
 * every required child or fails at the first one that is absent. The private constructor, called
 * only from bind, fixes every field, and none is reassigned afterwards.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class DrawerMenuBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the supplied view to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ExpandableListView menuListView;

  @NonNull
  public final TextView tvDeviceUser;

  @NonNull
  public final TextView tvRegisteredTo;

  @NonNull
  public final ImageView tvRegisteredToCountry;

  private DrawerMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo,
      @NonNull ExpandableListView menuListView, @NonNull TextView tvDeviceUser,
      @NonNull TextView tvRegisteredTo, @NonNull ImageView tvRegisteredToCountry) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.menuListView = menuListView;
    this.tvDeviceUser = tvDeviceUser;
    this.tvRegisteredTo = tvRegisteredTo;
    this.tvRegisteredToCountry = tvRegisteredToCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters and the
    // returned view is the drawer's own root; with attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.drawer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its resource id in id before searching, so a break from any check leaves
    // id naming the first missing view; e.g. if the logo is found but menuListView is not, the
    // message names menuListView and later views are never searched.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.menuListView;
      ExpandableListView menuListView = ViewBindings.findChildViewById(rootView, id);
      if (menuListView == null) {
        break missingId;
      }

      id = R.id.tvDeviceUser;
      TextView tvDeviceUser = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUser == null) {
        break missingId;
      }

      id = R.id.tvRegisteredTo;
      TextView tvRegisteredTo = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteredTo == null) {
        break missingId;
      }

      id = R.id.tvRegisteredToCountry;
      ImageView tvRegisteredToCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteredToCountry == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast throws ClassCastException if the
      // root view is not a LinearLayout.
      return new DrawerMenuBinding((LinearLayout) rootView, imgLogo, menuListView, tvDeviceUser,
          tvRegisteredTo, tvRegisteredToCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
