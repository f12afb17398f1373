/*
 * Gives typed, non-null access to the views of the fragment_dpc_is_not_device_owner layout, which
 * is rooted at a ConstraintLayout. inflate builds the tree and calls bind. bind finds six child
 * views by id, treats the root itself as rootLayout, and passes them all to the private
 * constructor, or throws naming the first absent id. The root is reachable both through getRoot
 * and through the public rootLayout field, which hold the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class FragmentDpcIsNotDeviceOwnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgvDeviceSerial;

  @NonNull
  public final LinearLayout linearDeviceSerial;

  /**
   * Same instance as rootView. bind takes it by casting the root rather than by lookup, since
   * findChildViewById only searches below the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvDeviceSerial;

  private FragmentDpcIsNotDeviceOwnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgvDeviceSerial, @NonNull LinearLayout linearDeviceSerial,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textView4, @NonNull TextView tvDeviceSerial) {
    this.rootView = rootView;
    this.imgvDeviceSerial = imgvDeviceSerial;
    this.linearDeviceSerial = linearDeviceSerial;
    this.rootLayout = rootLayout;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.tvDeviceSerial = tvDeviceSerial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDpcIsNotDeviceOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDpcIsNotDeviceOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. The explicit add below runs when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dpc_is_not_device_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDpcIsNotDeviceOwnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups and the root cast are interleaved in declaration order. With a root that is not a
      // ConstraintLayout, a missing imgvDeviceSerial or linearDeviceSerial is reported first;
      // otherwise the cast below throws ClassCastException.
      id = R.id.imgvDeviceSerial;
      ImageView imgvDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (imgvDeviceSerial == null) {
        break missingId;
      }

      id = R.id.linearDeviceSerial;
      LinearLayout linearDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (linearDeviceSerial == null) {
        break missingId;
      }

      // The cast sits mid-sequence, after the two device-serial lookups and before the text views.
      // If it fails, none of the later views are looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // textView, textView2 and textView4 are required like the rest. Renaming or removing any of
      // these ids in the layout makes bind throw with that id.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvDeviceSerial;
      TextView tvDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSerial == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as rootLayout.
      return new FragmentDpcIsNotDeviceOwnerBinding((ConstraintLayout) rootView, imgvDeviceSerial,
          linearDeviceSerial, rootLayout, textView, textView2, textView4, tvDeviceSerial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
