/*
 * Declares the data-binding holder for the fragment_clear_log_or_proceed layout, exposing its
 * buttons, text views, guidelines, overlay and snackbar panel together with a bindable view model.
 * The class is abstract, so the view-model setter comes from a concrete subclass that calls the
 * protected constructor. The inflate and bind overloads without a component use DataBindingUtil's
 * default component and route to ViewDataBinding's inflateInternal or bind for this layout id.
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
import com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel;

public abstract class FragmentClearLogOrProceedBinding extends ViewDataBinding {
  @NonNull
  public final Button clearLogAndRestartButton;

  @NonNull
  public final TextView clearLogAndRestartInformation;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Button listDocumentsButton;

  @NonNull
  public final Button listFilesButton;

  @NonNull
  public final Button proceedButton;

  @NonNull
  public final TextView proceedInformation;

  @NonNull
  public final ReportProblemProgressOverlay progressOverlay;

  @NonNull
  public final CoordinatorLayout snackbarPanel;

  /**
   * Read by getViewModel and written by whatever setViewModel the subclass provides; it is null
   * until that setter has been called.
   */
  @Bindable
  protected ClearLogOrProceedViewModel mViewModel;

  /**
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding, which uses the count to
   * size its tracking of the layout's observable fields.
   */
  protected FragmentClearLogOrProceedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Button clearLogAndRestartButton, @NonNull TextView clearLogAndRestartInformation,
      @NonNull Button copyButton, @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull Button listDocumentsButton, @NonNull Button listFilesButton,
      @NonNull Button proceedButton, @NonNull TextView proceedInformation,
      @NonNull ReportProblemProgressOverlay progressOverlay,
      @NonNull CoordinatorLayout snackbarPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearLogAndRestartButton = clearLogAndRestartButton;
    this.clearLogAndRestartInformation = clearLogAndRestartInformation;
    this.copyButton = copyButton;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.listDocumentsButton = listDocumentsButton;
    this.listFilesButton = listFilesButton;
    this.proceedButton = proceedButton;
    this.proceedInformation = proceedInformation;
    this.progressOverlay = progressOverlay;
    this.snackbarPanel = snackbarPanel;
  }

  /**
   * Abstract, so the concrete binding decides how a new view model reaches the views; getViewModel
   * only reads the stored field.
   */
  public abstract void setViewModel(@Nullable ClearLogOrProceedViewModel viewModel);

  @Nullable
  public ClearLogOrProceedViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentClearLogOrProceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass the default component into the deprecated ones, so every
    // inflate path ends in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClearLogOrProceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to the library inflater; unlike the ViewBinding classes, this
    // class never calls addView itself.
    return ViewDataBinding.<FragmentClearLogOrProceedBinding>inflateInternal(inflater, R.layout.fragment_clear_log_or_proceed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClearLogOrProceedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClearLogOrProceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach: no parent takes part in inflation, and the caller adds the root
    // itself.
    return ViewDataBinding.<FragmentClearLogOrProceedBinding>inflateInternal(inflater, R.layout.fragment_clear_log_or_proceed, null, false, component);
  }

  public static FragmentClearLogOrProceedBinding bind(@NonNull View view) {
    // Unlike inflate, bind carries no NonNull annotation on its result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClearLogOrProceedBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind returns a general ViewDataBinding for the layout id, and this cast narrows
    // it to this type.
    return (FragmentClearLogOrProceedBinding)bind(component, view, R.layout.fragment_clear_log_or_proceed);
  }
}
