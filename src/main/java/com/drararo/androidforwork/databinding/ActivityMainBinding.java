/*
 * Binds the main screen, whose root is a DrawerLayout, together with a nested binding for the
 * drawer menu included in it. bind treats the root itself as the drawer layout. It then finds the
 * included menu's root by id and passes it to DrawerMenuBinding.bind for that menu's children, so
 * a missing child there surfaces from that class rather than here. Both rootView and drawerLayout
 * end up referring to the same view.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.drararo.androidforwork.R;

/**
 * View binding for R.layout.activity_main, written by hand in the style of the generated siblings.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final DrawerMenuBinding drawerMenu;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull DrawerMenuBinding drawerMenu) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.drawerMenu = drawerMenu;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here. When attachToParent is true, parent must be non-null for the
    // addView call that follows.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the drawerLayout field. If the root is some other type, bind fails
      // with a ClassCastException instead of the missing-id error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerMenu;
      View drawerMenu = ViewBindings.findChildViewById(rootView, id);
      if (drawerMenu == null) {
        break missingId;
      }
      // The included layout's children are looked up relative to drawerMenu, not to rootView.
      DrawerMenuBinding binding_drawerMenu = DrawerMenuBinding.bind(drawerMenu);

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_drawerMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
