/*
 * Wraps the splash screen layout, whose FrameLayout root has no child views to look up; inflate
 * creates it, and bind only checks and casts the root.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drararo.androidforwork.R;

public final class FragmentSplashScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentSplashScreenBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for its layout params but attaches separately through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashScreenBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null check on rootView; the cast that
    // follows needs a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSplashScreenBinding((FrameLayout) rootView);
  }
}
