/*
 * Gives typed access to the views of the recovery options layout and holds a slot for its
 * RecoveryOptionsViewModel, on top of ViewDataBinding. Every inflate and bind factory ends in
 * ViewDataBinding with R.layout.fragment_recovery_options, which produces the concrete binding
 * object. The plain overloads pass DataBindingUtil's default component on to the deprecated
 * overloads that take a component. Callers attach a view model with setViewModel, whose body lives
 * in a subclass, and read it back with getViewModel.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.common.views.ProgressOverlay;
import com.drararo.androidforwork.features.recovery.RecoveryOptionsViewModel;
import com.drararo.androidforwork.widget.CustomTextView;

/**
 * Abstract because the constructor only stores views handed in by a subclass and setViewModel has
 * no body here, so instances come from the inflate and bind factories.
 */
public abstract class FragmentRecoveryOptionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout exitLtmLayout;

  @NonNull
  public final SwitchMaterial exitLtmSwitch;

  @NonNull
  public final CustomTextView exitLtmText;

  @NonNull
  public final LinearLayout firewallVpnLayout;

  @NonNull
  public final SwitchMaterial firewallVpnSwitch;

  @NonNull
  public final CustomTextView firewallVpnText;

  @NonNull
  public final View optionDivider1;

  @NonNull
  public final View optionDivider2;

  @NonNull
  public final View optionDivider3;

  @NonNull
  public final View optionDivider4;

  @NonNull
  public final LinearLayout policiesEnforcementLayout;

  @NonNull
  public final SwitchMaterial policiesEnforcementSwitch;

  @NonNull
  public final CustomTextView policiesEnforcementText;

  @NonNull
  public final ProgressOverlay progressOverlay;

  @NonNull
  public final ConstraintLayout recoveryOptionsLayout;

  @NonNull
  public final CoordinatorLayout snackbarPanel;

  @NonNull
  public final LinearLayout wipeDeviceFactoryResetLayout;

  @NonNull
  public final CustomTextView wipeDeviceFactoryResetText;

  @Bindable
  protected RecoveryOptionsViewModel mViewModel;

  /**
   * Receives each view already located in the inflated layout and keeps it in a final field; the
   * first three arguments go to ViewDataBinding unchanged.
   */
  protected FragmentRecoveryOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout exitLtmLayout, SwitchMaterial exitLtmSwitch, CustomTextView exitLtmText,
      LinearLayout firewallVpnLayout, SwitchMaterial firewallVpnSwitch, CustomTextView firewallVpnText,
      View optionDivider1, View optionDivider2, View optionDivider3, View optionDivider4,
      LinearLayout policiesEnforcementLayout, SwitchMaterial policiesEnforcementSwitch,
      CustomTextView policiesEnforcementText, ProgressOverlay progressOverlay,
      ConstraintLayout recoveryOptionsLayout, CoordinatorLayout snackbarPanel,
      LinearLayout wipeDeviceFactoryResetLayout, CustomTextView wipeDeviceFactoryResetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitLtmLayout = exitLtmLayout;
    this.exitLtmSwitch = exitLtmSwitch;
    this.exitLtmText = exitLtmText;
    this.firewallVpnLayout = firewallVpnLayout;
    this.firewallVpnSwitch = firewallVpnSwitch;
    this.firewallVpnText = firewallVpnText;
    this.optionDivider1 = optionDivider1;
    this.optionDivider2 = optionDivider2;
    this.optionDivider3 = optionDivider3;
    this.optionDivider4 = optionDivider4;
    this.policiesEnforcementLayout = policiesEnforcementLayout;
    this.policiesEnforcementSwitch = policiesEnforcementSwitch;
    this.policiesEnforcementText = policiesEnforcementText;
    this.progressOverlay = progressOverlay;
    this.recoveryOptionsLayout = recoveryOptionsLayout;
    this.snackbarPanel = snackbarPanel;
    this.wipeDeviceFactoryResetLayout = wipeDeviceFactoryResetLayout;
    this.wipeDeviceFactoryResetText = wipeDeviceFactoryResetText;
  }

  public abstract void setViewModel(@Nullable RecoveryOptionsViewModel viewModel);

  @Nullable
  public RecoveryOptionsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component; when root is given, attachToRoot decides whether the
   * inflated layout is added to it.
   */
  @NonNull
  public static FragmentRecoveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecoveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here and in the other factories ties them all to
    // R.layout.fragment_recovery_options; changing it in one overload only would make the
    // overloads return bindings for different layouts.
    return ViewDataBinding.<FragmentRecoveryOptionsBinding>inflateInternal(inflater, R.layout.fragment_recovery_options, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static FragmentRecoveryOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecoveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecoveryOptionsBinding>inflateInternal(inflater, R.layout.fragment_recovery_options, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static FragmentRecoveryOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecoveryOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so view must be the root of
    // R.layout.fragment_recovery_options.
    return (FragmentRecoveryOptionsBinding)bind(component, view, R.layout.fragment_recovery_options);
  }
}
