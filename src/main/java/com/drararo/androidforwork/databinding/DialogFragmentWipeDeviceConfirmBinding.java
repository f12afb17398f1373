/*
 * Declares the data-binding contract for the wipe-device confirmation dialog: public references to
 * its views plus a bindable WipeDeviceConfirmViewModel slot. A subclass supplies setViewModel and
 * the binding logic. The static inflate and bind methods go through ViewDataBinding, which selects
 * that subclass from the layout id. The overloads without a component argument use
 * DataBindingUtil's default component. Those marked deprecated take one explicitly.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.common.views.ProgressOverlay;
import com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel;

public abstract class DialogFragmentWipeDeviceConfirmBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox acknowledgeCheckbox;

  @NonNull
  public final TextView cancelButon;

  @NonNull
  public final TextView confirmButon;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final CheckBox eraseExternalStorageCheckbox;

  @NonNull
  public final TextView headingTextView;

  @NonNull
  public final ProgressOverlay progressOverlay;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout warningBlock;

  /**
   * Holds the view model the layout expressions read from. Only the subclass's setViewModel writes
   * it, so it stays null until that is called.
   */
  @Bindable
  protected WipeDeviceConfirmViewModel mViewModel;

  protected DialogFragmentWipeDeviceConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox acknowledgeCheckbox, TextView cancelButon, TextView confirmButon,
      TextView descriptionTextView, CheckBox eraseExternalStorageCheckbox, TextView headingTextView,
      ProgressOverlay progressOverlay, TextView title, ConstraintLayout warningBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acknowledgeCheckbox = acknowledgeCheckbox;
    this.cancelButon = cancelButon;
    this.confirmButon = confirmButon;
    this.descriptionTextView = descriptionTextView;
    this.eraseExternalStorageCheckbox = eraseExternalStorageCheckbox;
    this.headingTextView = headingTextView;
    this.progressOverlay = progressOverlay;
    this.title = title;
    this.warningBlock = warningBlock;
  }

  /**
   * The implementation must store the model, observe it for property changes, and schedule a
   * rebind.
   */
  public abstract void setViewModel(@Nullable WipeDeviceConfirmViewModel viewModel);

  @Nullable
  public WipeDeviceConfirmViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if it was never called.
    return mViewModel;
  }

  @NonNull
  public static DialogFragmentWipeDeviceConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component-taking overload with the default component, so every inflate path
    // ends in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentWipeDeviceConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding registered for this layout id. It
    // honours root and attachToRoot as a normal LayoutInflater call would.
    return ViewDataBinding.<DialogFragmentWipeDeviceConfirmBinding>inflateInternal(inflater, R.layout.dialog_fragment_wipe_device_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentWipeDeviceConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentWipeDeviceConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, matching a dialog whose content view is
    // installed later.
    return ViewDataBinding.<DialogFragmentWipeDeviceConfirmBinding>inflateInternal(inflater, R.layout.dialog_fragment_wipe_device_confirm, null, false, component);
  }

  @NonNull
  public static DialogFragmentWipeDeviceConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentWipeDeviceConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind finds the binding class registered for this layout id. The cast relies on that
    // class extending this one.
    return (DialogFragmentWipeDeviceConfirmBinding)bind(component, view, R.layout.dialog_fragment_wipe_device_confirm);
  }
}
