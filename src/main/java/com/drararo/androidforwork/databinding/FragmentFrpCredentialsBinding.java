/*
 * Declares the credentials form's view fields and view-model slot, plus the static entry points
 * that create the form through the data-binding runtime. inflate and bind never build this class
 * directly. They hand the layout id to ViewDataBinding, which returns the concrete subclass that
 * owns setViewModel and the expression logic, and the result is cast back to this type. Callers
 * inflate or bind, then call setViewModel so the fields, errors and buttons follow
 * FrpCredentialsViewModel.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.common.views.ProgressOverlay;
import com.drararo.androidforwork.features.recovery.FrpCredentialsViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Data-binding base class for R.layout.fragment_frp_credentials (written by hand in the style of
 * the generated siblings). The concrete subclass supplies setViewModel and the binding logic.
 */
public abstract class FragmentFrpCredentialsBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextInputEditText passwordFieldEditText;

  @NonNull
  public final TextInputLayout passwordFieldLayout;

  @NonNull
  public final ProgressOverlay progressOverlay;

  @NonNull
  public final CoordinatorLayout snackbarPanel;

  @NonNull
  public final TextInputEditText usernameFieldEditText;

  @NonNull
  public final TextInputLayout usernameFieldLayout;

  @NonNull
  public final Button verifyButton;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel. It stays null until a
   * view model is set.
   */
  @Bindable
  protected FrpCredentialsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass registers. The view
   * arguments are the views already resolved from the layout.
   */
  protected FragmentFrpCredentialsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, TextInputEditText passwordFieldEditText,
      TextInputLayout passwordFieldLayout, ProgressOverlay progressOverlay,
      CoordinatorLayout snackbarPanel, TextInputEditText usernameFieldEditText,
      TextInputLayout usernameFieldLayout, Button verifyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.passwordFieldEditText = passwordFieldEditText;
    this.passwordFieldLayout = passwordFieldLayout;
    this.progressOverlay = progressOverlay;
    this.snackbarPanel = snackbarPanel;
    this.usernameFieldEditText = usernameFieldEditText;
    this.usernameFieldLayout = usernameFieldLayout;
    this.verifyButton = verifyButton;
  }

  public abstract void setViewModel(@Nullable FrpCredentialsViewModel viewModel);

  @Nullable
  public FrpCredentialsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFrpCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFrpCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_frp_credentials and returns the binding the
    // runtime creates for it. attachToRoot has the usual LayoutInflater meaning.
    return ViewDataBinding.<FragmentFrpCredentialsBinding>inflateInternal(inflater, R.layout.fragment_frp_credentials, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFrpCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFrpCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflated detached, with no parent to supply layout parameters.
    return ViewDataBinding.<FragmentFrpCredentialsBinding>inflateInternal(inflater, R.layout.fragment_frp_credentials, null, false, component);
  }

  public static FragmentFrpCredentialsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFrpCredentialsBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the runtime creates the matching concrete binding for view. The
    // result is then cast to this base type.
    return (FragmentFrpCredentialsBinding)bind(component, view, R.layout.fragment_frp_credentials);
  }
}
