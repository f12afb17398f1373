/*
 * View binding for the EMM activation form. inflate creates the layout, and bind looks up seven
 * required child views by id. The resulting binding gives typed access to the two buttons, the two
 * confirmation check boxes, the activation code field and its label, and the Play Store text. bind
 * casts the root to a LinearLayout, and a single missing view aborts the whole bind.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.drararo.androidforwork.R;

/**
 * View binding for R.layout.activation_emm_fragment, written by hand in the style of the generated siblings.
 */
public final class ActivationEmmFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activateButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CheckBox cbActivationConfirmation;

  @NonNull
  public final CheckBox cbLocationConfirmation;

  @NonNull
  public final EditText etActivationCode;

  @NonNull
  public final TextView tvActivationCodeLabel;

  @NonNull
  public final TextView tvPlayStoreLaunch;

  /**
   * Instances come only from bind, which has checked every argument for null.
   */
  private ActivationEmmFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button activateButton, @NonNull Button cancelButton, @NonNull CheckBox cbActivationConfirmation, @NonNull CheckBox cbLocationConfirmation, @NonNull EditText etActivationCode, @NonNull TextView tvActivationCodeLabel, @NonNull TextView tvPlayStoreLaunch) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.cancelButton = cancelButton;
    this.cbActivationConfirmation = cbActivationConfirmation;
    this.cbLocationConfirmation = cbLocationConfirmation;
    this.etActivationCode = etActivationCode;
    this.tvActivationCodeLabel = tvActivationCodeLabel;
    this.tvPlayStoreLaunch = tvPlayStoreLaunch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivationEmmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivationEmmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and the view is added afterwards, so inflate returns the
    // inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activation_emm_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivationEmmFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup it names the missing view.
    int id;
    // Labeled block: a null lookup breaks out, skips the return and reaches the throw below.
    // Lookups run in order, so the first missing id is the one reported.
    missingId: {
      id = R.id.activateButton;
      Button activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cbActivationConfirmation;
      CheckBox cbActivationConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (cbActivationConfirmation == null) {
        break missingId;
      }

      id = R.id.cbLocationConfirmation;
      CheckBox cbLocationConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (cbLocationConfirmation == null) {
        break missingId;
      }

      id = R.id.etActivationCode;
      EditText etActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (etActivationCode == null) {
        break missingId;
      }

      id = R.id.tvActivationCodeLabel;
      TextView tvActivationCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationCodeLabel == null) {
        break missingId;
      }

      id = R.id.tvPlayStoreLaunch;
      TextView tvPlayStoreLaunch = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStoreLaunch == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, for example when
      // bind is given a view from another layout.
      return new ActivationEmmFragmentBinding((LinearLayout) rootView, activateButton, cancelButton, cbActivationConfirmation, cbLocationConfirmation, etActivationCode, tvActivationCodeLabel, tvPlayStoreLaunch);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
