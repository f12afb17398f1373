/*
 * Declares the views of the overlay-permission step screen and the bound view model. Its static
 * factories inflate or bind the layout through the default binding component. The constructor
 * fixes the views once. A subclass supplies setViewModel, which stores the model in mViewModel for
 * getViewModel to return.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drararo.reportproblem.R;
import com.drararo.reportproblem.common.views.ReportProblemProgressOverlay;
import com.drararo.reportproblem.features.turnonpermission.TurnOnPermissionViewModel;

/**
 * Binding of fragment_turn_on_permissions_step (the overlay-permission guide's step screen). Written by
 * hand in the style of the generated bindings, since no annotation processor runs.
 */
public abstract class FragmentTurnOnPermissionsStepBinding extends ViewDataBinding {
  @NonNull
  public final TextView nextOk;

  @NonNull
  public final ReportProblemProgressOverlay progressOverlay;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView step1;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView step3;

  @NonNull
  public final TextView step4;

  @NonNull
  public final ImageView stepsImageV;

  @NonNull
  public final TextView tvTurnOnPermissionProgress;

  @Bindable
  protected TurnOnPermissionViewModel mViewModel;

  /**
   * The view arguments must arrive in the order they are declared here. _localFieldCount is the
   * number of observable slots the subclass will use.
   */
  protected FragmentTurnOnPermissionsStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nextOk, ReportProblemProgressOverlay progressOverlay, TextView skip, TextView step1, TextView step2, TextView step3, TextView step4, ImageView stepsImageV, TextView tvTurnOnPermissionProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextOk = nextOk;
    this.progressOverlay = progressOverlay;
    this.skip = skip;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.step4 = step4;
    this.stepsImageV = stepsImageV;
    this.tvTurnOnPermissionProgress = tvTurnOnPermissionProgress;
  }

  public abstract void setViewModel(@Nullable TurnOnPermissionViewModel viewModel);

  @Nullable
  public TurnOnPermissionViewModel getViewModel() {
    // Null until setViewModel is called, and null again after setViewModel(null).
    return mViewModel;
  }

  @NonNull
  public static FragmentTurnOnPermissionsStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout parameters and the caller adds
    // the root itself.
    return ViewDataBinding.<FragmentTurnOnPermissionsStepBinding>inflateInternal(inflater, R.layout.fragment_turn_on_permissions_step, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTurnOnPermissionsStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout_ attributes are not turned into layout parameters
    // until the root is added somewhere.
    return ViewDataBinding.<FragmentTurnOnPermissionsStepBinding>inflateInternal(inflater, R.layout.fragment_turn_on_permissions_step, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTurnOnPermissionsStepBinding bind(@NonNull View view) {
    // Binds a view that is already inflated. The cast holds only for a view inflated from
    // fragment_turn_on_permissions_step.
    return (FragmentTurnOnPermissionsStepBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_turn_on_permissions_step);
  }
}
