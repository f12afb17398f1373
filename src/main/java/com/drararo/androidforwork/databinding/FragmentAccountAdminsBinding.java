/*
 * Declares the data-binding handle for the account admins screen: five view fields, a bindable
 * view model slot, and static factories. The factories do no lookups themselves; they pass the
 * fragment_account_admins layout id and a binding component to ViewDataBinding. ViewDataBinding
 * inflates or binds the view and returns the concrete subclass, which fills these fields and
 * implements setViewModel. Overloads without a component use DataBindingUtil's default component.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.common.views.ProgressOverlay;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsViewModel;

public abstract class FragmentAccountAdminsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressOverlay progressOverlay;

  @NonNull
  public final RecyclerView rvAccountAdmins;

  @NonNull
  public final CoordinatorLayout snackBarLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAccountAdmins;

  /**
   * Assigned only through the subclass's setViewModel and read back by getViewModel; null until a
   * model is assigned.
   */
  @Bindable
  protected AccountAdminsViewModel mViewModel;

  protected FragmentAccountAdminsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressOverlay progressOverlay, RecyclerView rvAccountAdmins,
      CoordinatorLayout snackBarLayout, TextView title, TextView tvAccountAdmins) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressOverlay = progressOverlay;
    this.rvAccountAdmins = rvAccountAdmins;
    this.snackBarLayout = snackBarLayout;
    this.title = title;
    this.tvAccountAdmins = tvAccountAdmins;
  }

  public abstract void setViewModel(@Nullable AccountAdminsViewModel viewModel);

  @Nullable
  public AccountAdminsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAccountAdminsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, attachment is left to inflateInternal, which receives
    // attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountAdminsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountAdminsBinding>inflateInternal(inflater, R.layout.fragment_account_admins, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountAdminsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountAdminsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the result is detached and has no parent layout parameters.
    return ViewDataBinding.<FragmentAccountAdminsBinding>inflateInternal(inflater, R.layout.fragment_account_admins, null, false, component);
  }

  public static FragmentAccountAdminsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountAdminsBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding with the fragment_account_admins layout id and casts the
    // returned binding back to this type.
    return (FragmentAccountAdminsBinding)bind(component, view, R.layout.fragment_account_admins);
  }
}
