/*
 * Data-binding wrapper for the start-video layout that exposes its guidelines, text, overlay,
 * panel and button as typed fields and carries a bindable view model. Instances are never built
 * directly here: the inflate overloads go through ViewDataBinding.inflateInternal and the bind
 * overloads through ViewDataBinding.bind, all with this layout's resource id. setViewModel is
 * abstract, so a concrete subclass has to provide it.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drararo.reportproblem.R;
import com.drararo.reportproblem.common.views.ReportProblemProgressOverlay;
import com.drararo.reportproblem.features.startvideo.StartVideoViewModel;

public abstract class FragmentStartVideoBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView mainInformationText;

  @NonNull
  public final ReportProblemProgressOverlay progressOverlay;

  @NonNull
  public final CoordinatorLayout snackbarPanel;

  @NonNull
  public final Button startButton;

  @Bindable
  protected StartVideoViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
   * observable fields; the view arguments are only stored.
   */
  protected FragmentStartVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineStart,
      Guideline guidelineTop, TextView mainInformationText,
      ReportProblemProgressOverlay progressOverlay, CoordinatorLayout snackbarPanel,
      Button startButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.mainInformationText = mainInformationText;
    this.progressOverlay = progressOverlay;
    this.snackbarPanel = snackbarPanel;
    this.startButton = startButton;
  }

  /**
   * Accepts null, so passing null is a valid way to clear the bound model.
   */
  public abstract void setViewModel(@Nullable StartVideoViewModel viewModel);

  @Nullable
  public StartVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStartVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the component-taking overload with the app-wide default binding component from
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates this fixed layout and returns its binding cast to this type,
    // attaching to parent only when attachToParent is true.
    return ViewDataBinding.<FragmentStartVideoBinding>inflateInternal(inflater, R.layout.fragment_start_video, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentStartVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStartVideoBinding>inflateInternal(inflater, R.layout.fragment_start_video, null, false, component);
  }

  @NonNull
  public static FragmentStartVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic ViewDataBinding.bind returns a base type, so the result is cast to this class
    // for the fixed start-video layout id.
    return (FragmentStartVideoBinding)bind(component, view, R.layout.fragment_start_video);
  }
}
