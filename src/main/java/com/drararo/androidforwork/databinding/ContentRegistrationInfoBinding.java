/*
 * Binds the registration-info screen layout to typed references to its views. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required child by id
 * and builds the binding, or throws naming the first id it could not find. The root must be a
 * SwipeRefreshLayout: it is returned by getRoot and also exposed as srlMain.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.widget.CustomButton;
import com.drararo.androidforwork.widget.CustomTextView;

public final class ContentRegistrationInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout as passed to bind. It is the same object as srlMain.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final View bottomDelimiter;

  @NonNull
  public final CustomButton btnActivateVpn;

  @NonNull
  public final Button btnEmergencyCall;

  @NonNull
  public final ImageView imLogoText;

  @NonNull
  public final ImageView imgvDeviceSerial;

  /**
   * Filled by casting the root itself, not by a child lookup, so srlMain and getRoot() always
   * return one view.
   */
  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TableRow trDeviceName;

  @NonNull
  public final TableRow trDeviceSerial;

  @NonNull
  public final TableRow trDeviceUser;

  @NonNull
  public final TableRow trRegisteredTo;

  @NonNull
  public final TableRow trStatus;

  @NonNull
  public final CustomTextView tvDeviceName;

  @NonNull
  public final CustomTextView tvDeviceSerial;

  @NonNull
  public final CustomTextView tvDeviceUser;

  @NonNull
  public final CustomTextView tvRegisteredTo;

  @NonNull
  public final CustomTextView tvRegisteredToCountry;

  @NonNull
  public final CustomTextView tvStatus;

  private ContentRegistrationInfoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull View bottomDelimiter, @NonNull CustomButton btnActivateVpn,
      @NonNull Button btnEmergencyCall, @NonNull ImageView imLogoText,
      @NonNull ImageView imgvDeviceSerial, @NonNull SwipeRefreshLayout srlMain,
      @NonNull LinearLayout statusLayout, @NonNull TableRow trDeviceName,
      @NonNull TableRow trDeviceSerial, @NonNull TableRow trDeviceUser,
      @NonNull TableRow trRegisteredTo, @NonNull TableRow trStatus,
      @NonNull CustomTextView tvDeviceName, @NonNull CustomTextView tvDeviceSerial,
      @NonNull CustomTextView tvDeviceUser, @NonNull CustomTextView tvRegisteredTo,
      @NonNull CustomTextView tvRegisteredToCountry, @NonNull CustomTextView tvStatus) {
    this.rootView = rootView;
    this.bottomDelimiter = bottomDelimiter;
    this.btnActivateVpn = btnActivateVpn;
    this.btnEmergencyCall = btnEmergencyCall;
    this.imLogoText = imLogoText;
    this.imgvDeviceSerial = imgvDeviceSerial;
    this.srlMain = srlMain;
    this.statusLayout = statusLayout;
    this.trDeviceName = trDeviceName;
    this.trDeviceSerial = trDeviceSerial;
    this.trDeviceUser = trDeviceUser;
    this.trRegisteredTo = trRegisteredTo;
    this.trStatus = trStatus;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSerial = tvDeviceSerial;
    this.tvDeviceUser = tvDeviceUser;
    this.tvRegisteredTo = tvRegisteredTo;
    this.tvRegisteredToCountry = tvRegisteredToCountry;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRegistrationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRegistrationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attachment is left to
    // addView below. inflate with attach set to true would return the parent rather than the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.content_registration_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRegistrationInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return. Reaching the code
    // after the block therefore means a view was missing, and id still holds that view's id.
    missingId: {
      id = R.id.bottomDelimiter;
      // Searches the root's descendants for this id and yields null when none matches. The null
      // check below turns that into an early exit.
      View bottomDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (bottomDelimiter == null) {
        break missingId;
      }

      id = R.id.btnActivateVpn;
      CustomButton btnActivateVpn = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateVpn == null) {
        break missingId;
      }

      id = R.id.btnEmergencyCall;
      Button btnEmergencyCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEmergencyCall == null) {
        break missingId;
      }

      id = R.id.imLogoText;
      ImageView imLogoText = ViewBindings.findChildViewById(rootView, id);
      if (imLogoText == null) {
        break missingId;
      }

      id = R.id.imgvDeviceSerial;
      ImageView imgvDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (imgvDeviceSerial == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a SwipeRefreshLayout.
      SwipeRefreshLayout srlMain = (SwipeRefreshLayout) rootView;

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.trDeviceName;
      TableRow trDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (trDeviceName == null) {
        break missingId;
      }

      id = R.id.trDeviceSerial;
      TableRow trDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (trDeviceSerial == null) {
        break missingId;
      }

      id = R.id.trDeviceUser;
      TableRow trDeviceUser = ViewBindings.findChildViewById(rootView, id);
      if (trDeviceUser == null) {
        break missingId;
      }

      id = R.id.trRegisteredTo;
      TableRow trRegisteredTo = ViewBindings.findChildViewById(rootView, id);
      if (trRegisteredTo == null) {
        break missingId;
      }

      id = R.id.trStatus;
      TableRow trStatus = ViewBindings.findChildViewById(rootView, id);
      if (trStatus == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      CustomTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvDeviceSerial;
      CustomTextView tvDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSerial == null) {
        break missingId;
      }

      id = R.id.tvDeviceUser;
      CustomTextView tvDeviceUser = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUser == null) {
        break missingId;
      }

      id = R.id.tvRegisteredTo;
      CustomTextView tvRegisteredTo = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteredTo == null) {
        break missingId;
      }

      id = R.id.tvRegisteredToCountry;
      CustomTextView tvRegisteredToCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteredToCountry == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      CustomTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field. The same object also fills srlMain.
      return new ContentRegistrationInfoBinding((SwipeRefreshLayout) rootView, bottomDelimiter,
          btnActivateVpn, btnEmergencyCall, imLogoText, imgvDeviceSerial, srlMain, statusLayout,
          trDeviceName, trDeviceSerial, trDeviceUser, trRegisteredTo, trStatus, tvDeviceName,
          tvDeviceSerial, tvDeviceUser, tvRegisteredTo, tvRegisteredToCountry, tvStatus);
    }
    // Converts the numeric id into its full resource name, for example a name ending in
    // "id/tvStatus" if that view was absent, so the message identifies the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
