/*
 * Declares the abstract binding for the fragment_collectdebugeventlogs layout. It holds a final
 * reference to each view the layout exposes, plus a bindable CollectDebugEventLogsViewModel. The
 * protected constructor receives the views in a fixed parameter order and stores each in its
 * matching field. The static inflate overloads create the view tree from this layout, and the bind
 * overloads attach to an already inflated view. The overloads without a component use
 * DataBindingUtil's default component. A subclass supplies setViewModel.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drararo.reportproblem.R;
import com.drararo.reportproblem.common.views.ReportProblemProgressOverlay;
import com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel;

public abstract class FragmentCollectdebugeventlogsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox acceptCheckBox;

  @NonNull
  public final ConstraintLayout acceptCheckBoxLayout;

  @NonNull
  public final TextView acceptTextView;

  @NonNull
  public final View activateFingerprintDivider;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView headerBackgroundImage;

  @NonNull
  public final ImageView headerLogoImage;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final View importantDivider;

  @NonNull
  public final ImageView importantImage;

  @NonNull
  public final LinearLayout importantLayout;

  @NonNull
  public final TextView importantSubText;

  @NonNull
  public final TextView importantText;

  @NonNull
  public final LinearLayout normalNoticeImageLayout;

  @NonNull
  public final ConstraintLayout normalNoticeLayout;

  @NonNull
  public final TextView normalNoticeText;

  @NonNull
  public final ReportProblemProgressOverlay progressOverlay;

  @NonNull
  public final View shadowButtonsLayout;

  @NonNull
  public final CoordinatorLayout snackbarPanel;

  @NonNull
  public final TextView verifyButton;

  /**
   * Protected so the subclass's setViewModel can store the model; it stays null until a model is
   * set.
   */
  @Bindable
  protected CollectDebugEventLogsViewModel mViewModel;

  protected FragmentCollectdebugeventlogsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox acceptCheckBox, ConstraintLayout acceptCheckBoxLayout,
      TextView acceptTextView, View activateFingerprintDivider, ConstraintLayout buttonsLayout,
      TextView cancelButton, ConstraintLayout constraintLayout, Guideline guidelineEnd,
      Guideline guidelineStart, ImageView headerBackgroundImage, ImageView headerLogoImage,
      TextView headerSubtitle, TextView headerTitle, View importantDivider, ImageView importantImage,
      LinearLayout importantLayout, TextView importantSubText, TextView importantText,
      LinearLayout normalNoticeImageLayout, ConstraintLayout normalNoticeLayout,
      TextView normalNoticeText, ReportProblemProgressOverlay progressOverlay,
      View shadowButtonsLayout, CoordinatorLayout snackbarPanel, TextView verifyButton) {
    // _localFieldCount sets how many observable fields the base class can register for change
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptCheckBox = acceptCheckBox;
    this.acceptCheckBoxLayout = acceptCheckBoxLayout;
    this.acceptTextView = acceptTextView;
    this.activateFingerprintDivider = activateFingerprintDivider;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.constraintLayout = constraintLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.headerBackgroundImage = headerBackgroundImage;
    this.headerLogoImage = headerLogoImage;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.importantDivider = importantDivider;
    this.importantImage = importantImage;
    this.importantLayout = importantLayout;
    this.importantSubText = importantSubText;
    this.importantText = importantText;
    this.normalNoticeImageLayout = normalNoticeImageLayout;
    this.normalNoticeLayout = normalNoticeLayout;
    this.normalNoticeText = normalNoticeText;
    this.progressOverlay = progressOverlay;
    this.shadowButtonsLayout = shadowButtonsLayout;
    this.snackbarPanel = snackbarPanel;
    this.verifyButton = verifyButton;
  }

  /**
   * Subclasses implement this to store the model, observe it and request a rebind; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable CollectDebugEventLogsViewModel viewModel);

  @Nullable
  public CollectDebugEventLogsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCollectdebugeventlogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // Uses DataBindingUtil's default component with the given container and attach flag.
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectdebugeventlogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    // Inflates this layout. With attachToParent true, the root is added to container; otherwise
    // container only supplies layout parameters.
    return ViewDataBinding.<FragmentCollectdebugeventlogsBinding>inflateInternal(inflater, R.layout.fragment_collectdebugeventlogs, container, attachToParent, component);
  }

  @NonNull
  public static FragmentCollectdebugeventlogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectdebugeventlogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null container and false, so the root is neither attached nor given parent layout
    // parameters.
    return ViewDataBinding.<FragmentCollectdebugeventlogsBinding>inflateInternal(inflater, R.layout.fragment_collectdebugeventlogs, null, false, component);
  }

  @NonNull
  public static FragmentCollectdebugeventlogsBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectdebugeventlogsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed so the binding created for the view matches
    // fragment_collectdebugeventlogs.
    return (FragmentCollectdebugeventlogsBinding)bind(component, view, R.layout.fragment_collectdebugeventlogs);
  }
}
