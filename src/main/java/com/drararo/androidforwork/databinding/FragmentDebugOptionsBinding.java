/*
 * Gives typed, non-null access to twenty views of the fragment_debug_options layout, whose root is
 * a ScrollView: two CustomButton views, five Switch toggles, three TextView fields and ten
 * LinearLayout rows or groups. Either inflate overload inflates the tree and passes its root to
 * bind. bind resolves each view by id in declaration order and stops at the first absent one,
 * throwing with its resource name. Otherwise it calls the private constructor with all twenty
 * references. The binding keeps no other state and attaches no listeners; callers read and wire
 * the public fields.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.widget.CustomButton;

public final class FragmentDebugOptionsBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, whose return type is narrowed from View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * bind requires the view under this id to be a CustomButton, or the assignment there throws
   * ClassCastException.
   */
  @NonNull
  public final CustomButton btnDeactivateDevice;

  @NonNull
  public final CustomButton btnFullSync;

  /**
   * The layout holds both a row and a placeholder row for logcat and for pcap. bind demands that
   * all four exist, so removing any of them from the layout makes binding throw.
   */
  @NonNull
  public final LinearLayout logcatPlaceholderTableRow;

  @NonNull
  public final LinearLayout logcatTableRow;

  @NonNull
  public final LinearLayout pcapPlaceholderTableRow;

  @NonNull
  public final LinearLayout pcapTableRow;

  @NonNull
  public final LinearLayout placeholderRows;

  /**
   * Each toggle is bound as android.widget.Switch. Replacing one in the layout with a class not
   * derived from it makes bind throw ClassCastException.
   */
  @NonNull
  public final Switch switchIsDebugModeEnabled;

  @NonNull
  public final Switch switchIsIgnoringCustomEndpointEnabled;

  @NonNull
  public final Switch switchIsLogcatCapturingEnabled;

  @NonNull
  public final Switch switchIsLtmModeEnabled;

  @NonNull
  public final Switch switchIsPcapCapturingEnabled;

  @NonNull
  public final LinearLayout trDeactivateProfile;

  @NonNull
  public final LinearLayout trFullSync;

  @NonNull
  public final LinearLayout trIgnoreCustomEndpoint;

  @NonNull
  public final LinearLayout trIsLtmModeEnabled;

  @NonNull
  public final LinearLayout trRecoveryOptions;

  @NonNull
  public final TextView tvGsfId;

  @NonNull
  public final TextView tvLtmReason;

  @NonNull
  public final TextView tvVersionCode;

  /**
   * Parameter order must match the argument list in bind. Many parameters share a type, so a swap
   * there would still compile but store the wrong views in the fields.
   */
  private FragmentDebugOptionsBinding(@NonNull ScrollView rootView,
      @NonNull CustomButton btnDeactivateDevice, @NonNull CustomButton btnFullSync,
      @NonNull LinearLayout logcatPlaceholderTableRow, @NonNull LinearLayout logcatTableRow,
      @NonNull LinearLayout pcapPlaceholderTableRow, @NonNull LinearLayout pcapTableRow,
      @NonNull LinearLayout placeholderRows, @NonNull Switch switchIsDebugModeEnabled,
      @NonNull Switch switchIsIgnoringCustomEndpointEnabled,
      @NonNull Switch switchIsLogcatCapturingEnabled, @NonNull Switch switchIsLtmModeEnabled,
      @NonNull Switch switchIsPcapCapturingEnabled, @NonNull LinearLayout trDeactivateProfile,
      @NonNull LinearLayout trFullSync, @NonNull LinearLayout trIgnoreCustomEndpoint,
      @NonNull LinearLayout trIsLtmModeEnabled, @NonNull LinearLayout trRecoveryOptions,
      @NonNull TextView tvGsfId, @NonNull TextView tvLtmReason, @NonNull TextView tvVersionCode) {
    this.rootView = rootView;
    this.btnDeactivateDevice = btnDeactivateDevice;
    this.btnFullSync = btnFullSync;
    this.logcatPlaceholderTableRow = logcatPlaceholderTableRow;
    this.logcatTableRow = logcatTableRow;
    this.pcapPlaceholderTableRow = pcapPlaceholderTableRow;
    this.pcapTableRow = pcapTableRow;
    this.placeholderRows = placeholderRows;
    this.switchIsDebugModeEnabled = switchIsDebugModeEnabled;
    this.switchIsIgnoringCustomEndpointEnabled = switchIsIgnoringCustomEndpointEnabled;
    this.switchIsLogcatCapturingEnabled = switchIsLogcatCapturingEnabled;
    this.switchIsLtmModeEnabled = switchIsLtmModeEnabled;
    this.switchIsPcapCapturingEnabled = switchIsPcapCapturingEnabled;
    this.trDeactivateProfile = trDeactivateProfile;
    this.trFullSync = trFullSync;
    this.trIgnoreCustomEndpoint = trIgnoreCustomEndpoint;
    this.trIsLtmModeEnabled = trIsLtmModeEnabled;
    this.trRecoveryOptions = trRecoveryOptions;
    this.tvGsfId = tvGsfId;
    this.tvLtmReason = tvLtmReason;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params suited to that
    // parent without adding it. The add below happens only when asked and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_debug_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each of the twenty lookups first stores its id, so a break reports exactly the view that
      // failed. For example, with pcapTableRow absent, the five lookups before it succeed and the
      // error names pcapTableRow.
      id = R.id.btnDeactivateDevice;
      CustomButton btnDeactivateDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnDeactivateDevice == null) {
        break missingId;
      }

      id = R.id.btnFullSync;
      CustomButton btnFullSync = ViewBindings.findChildViewById(rootView, id);
      if (btnFullSync == null) {
        break missingId;
      }

      id = R.id.logcatPlaceholderTableRow;
      LinearLayout logcatPlaceholderTableRow = ViewBindings.findChildViewById(rootView, id);
      if (logcatPlaceholderTableRow == null) {
        break missingId;
      }

      id = R.id.logcatTableRow;
      LinearLayout logcatTableRow = ViewBindings.findChildViewById(rootView, id);
      if (logcatTableRow == null) {
        break missingId;
      }

      id = R.id.pcapPlaceholderTableRow;
      LinearLayout pcapPlaceholderTableRow = ViewBindings.findChildViewById(rootView, id);
      if (pcapPlaceholderTableRow == null) {
        break missingId;
      }

      id = R.id.pcapTableRow;
      LinearLayout pcapTableRow = ViewBindings.findChildViewById(rootView, id);
      if (pcapTableRow == null) {
        break missingId;
      }

      id = R.id.placeholderRows;
      LinearLayout placeholderRows = ViewBindings.findChildViewById(rootView, id);
      if (placeholderRows == null) {
        break missingId;
      }

      // A view found under this id but of a type other than Switch fails with ClassCastException
      // on this assignment, not with the missing-view error.
      id = R.id.switchIsDebugModeEnabled;
      Switch switchIsDebugModeEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchIsDebugModeEnabled == null) {
        break missingId;
      }

      id = R.id.switchIsIgnoringCustomEndpointEnabled;
      Switch switchIsIgnoringCustomEndpointEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchIsIgnoringCustomEndpointEnabled == null) {
        break missingId;
      }

      id = R.id.switchIsLogcatCapturingEnabled;
      Switch switchIsLogcatCapturingEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchIsLogcatCapturingEnabled == null) {
        break missingId;
      }

      id = R.id.switchIsLtmModeEnabled;
      Switch switchIsLtmModeEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchIsLtmModeEnabled == null) {
        break missingId;
      }

      id = R.id.switchIsPcapCapturingEnabled;
      Switch switchIsPcapCapturingEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchIsPcapCapturingEnabled == null) {
        break missingId;
      }

      id = R.id.trDeactivateProfile;
      LinearLayout trDeactivateProfile = ViewBindings.findChildViewById(rootView, id);
      if (trDeactivateProfile == null) {
        break missingId;
      }

      id = R.id.trFullSync;
      LinearLayout trFullSync = ViewBindings.findChildViewById(rootView, id);
      if (trFullSync == null) {
        break missingId;
      }

      id = R.id.trIgnoreCustomEndpoint;
      LinearLayout trIgnoreCustomEndpoint = ViewBindings.findChildViewById(rootView, id);
      if (trIgnoreCustomEndpoint == null) {
        break missingId;
      }

      id = R.id.trIsLtmModeEnabled;
      LinearLayout trIsLtmModeEnabled = ViewBindings.findChildViewById(rootView, id);
      if (trIsLtmModeEnabled == null) {
        break missingId;
      }

      id = R.id.trRecoveryOptions;
      LinearLayout trRecoveryOptions = ViewBindings.findChildViewById(rootView, id);
      if (trRecoveryOptions == null) {
        break missingId;
      }

      id = R.id.tvGsfId;
      TextView tvGsfId = ViewBindings.findChildViewById(rootView, id);
      if (tvGsfId == null) {
        break missingId;
      }

      id = R.id.tvLtmReason;
      TextView tvLtmReason = ViewBindings.findChildViewById(rootView, id);
      if (tvLtmReason == null) {
        break missingId;
      }

      id = R.id.tvVersionCode;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all twenty lookups. findChildViewById only looks
      // through a ViewGroup's children, so a root that is not a ViewGroup already fails at the
      // first lookup with the missing-view error.
      return new FragmentDebugOptionsBinding((ScrollView) rootView, btnDeactivateDevice, btnFullSync,
          logcatPlaceholderTableRow, logcatTableRow, pcapPlaceholderTableRow, pcapTableRow,
          placeholderRows, switchIsDebugModeEnabled, switchIsIgnoringCustomEndpointEnabled,
          switchIsLogcatCapturingEnabled, switchIsLtmModeEnabled, switchIsPcapCapturingEnabled,
          trDeactivateProfile, trFullSync, trIgnoreCustomEndpoint, trIsLtmModeEnabled,
          trRecoveryOptions, tvGsfId, tvLtmReason, tvVersionCode);
    }
    // Any break lands here with id still holding the failed lookup's id, so the message names that
    // exact view, for example ending in id/tvLtmReason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
