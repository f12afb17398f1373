/*
 * Gives typed, non-null access to the views of the fragment_auth_pin layout, whose root is a
 * LinearLayout. Each inflate overload builds the view tree and hands its root to bind. bind looks
 * up five child views by id, stops at the first one that is absent, and otherwise passes them with
 * the root to the private constructor. The root is stored twice, as rootView behind getRoot and as
 * the public authPinRootLayout. All references are final and are resolved once, at bind time.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class FragmentAuthPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind gets it by casting the root, not by an id lookup, because
   * findChildViewById only searches below the root.
   */
  @NonNull
  public final LinearLayout authPinRootLayout;

  @NonNull
  public final TextView authRequestPin;

  @NonNull
  public final RelativeLayout authRequestPinBox;

  @NonNull
  public final ImageView authRequestPinLogo;

  @NonNull
  public final Button authRequestPinOK;

  @NonNull
  public final TextView authRequestPinTitle;

  private FragmentAuthPinBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authPinRootLayout, @NonNull TextView authRequestPin,
      @NonNull RelativeLayout authRequestPinBox, @NonNull ImageView authRequestPinLogo,
      @NonNull Button authRequestPinOK, @NonNull TextView authRequestPinTitle) {
    this.rootView = rootView;
    this.authPinRootLayout = authPinRootLayout;
    this.authRequestPin = authRequestPin;
    this.authRequestPinBox = authRequestPinBox;
    this.authRequestPinLogo = authRequestPinLogo;
    this.authRequestPinOK = authRequestPinOK;
    this.authRequestPinTitle = authRequestPinTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params while
    // the add is left to the step below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_auth_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPinBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException here
      // rather than the missing-view error.
      LinearLayout authPinRootLayout = (LinearLayout) rootView;

      // id is set before each search so that, after a break, it names the first absent view in
      // this order. For example, if only authRequestPinBox is missing, the error reports that id.
      id = R.id.authRequestPin;
      TextView authRequestPin = ViewBindings.findChildViewById(rootView, id);
      if (authRequestPin == null) {
        break missingId;
      }

      id = R.id.authRequestPinBox;
      RelativeLayout authRequestPinBox = ViewBindings.findChildViewById(rootView, id);
      if (authRequestPinBox == null) {
        break missingId;
      }

      id = R.id.authRequestPinLogo;
      ImageView authRequestPinLogo = ViewBindings.findChildViewById(rootView, id);
      if (authRequestPinLogo == null) {
        break missingId;
      }

      id = R.id.authRequestPinOK;
      Button authRequestPinOK = ViewBindings.findChildViewById(rootView, id);
      if (authRequestPinOK == null) {
        break missingId;
      }

      id = R.id.authRequestPinTitle;
      TextView authRequestPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (authRequestPinTitle == null) {
        break missingId;
      }

      return new FragmentAuthPinBinding((LinearLayout) rootView, authPinRootLayout, authRequestPin,
          authRequestPinBox, authRequestPinLogo, authRequestPinOK, authRequestPinTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
