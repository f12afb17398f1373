/*
 * Declares the data-binding class for the activity_start_video layout: public references to its
 * buttons, texts, guidelines, two containers and progress overlay, plus a bindable
 * StartVideoViewModel slot. Instances come from the static inflate and bind factories, which hand
 * the layout id and a binding component to ViewDataBinding. ActivityStartVideoBindingImpl then
 * fills these fields through the protected constructor and implements setViewModel. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.drararo.reportproblem.features.startvideo.StartVideoViewModel;

/**
 * Suppresses the deprecation warnings raised when the non-deprecated overloads below call the
 * deprecated ones that take a component.
 */
@SuppressWarnings("deprecation")
public abstract class ActivityStartVideoBinding extends ViewDataBinding {
  @NonNull
  public final Button clearLogAndRestartButton;

  @NonNull
  public final TextView clearLogAndRestartInformation;

  @NonNull
  public final ConstraintLayout containerFinishRecording;

  @NonNull
  public final CoordinatorLayout containerStartRecording;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineBottom2;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEnd2;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineStart2;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineTop2;

  @NonNull
  public final Button listDocumentsButton;

  @NonNull
  public final Button listFilesButton;

  @NonNull
  public final TextView mainInformationText;

  @NonNull
  public final Button proceedButton;

  @NonNull
  public final TextView proceedInformation;

  @NonNull
  public final ReportProblemProgressOverlay progressOverlay;

  @NonNull
  public final Button startButton;

  /**
   * This field is protected so the subclass can assign it, and getViewModel returns whatever
   * setViewModel last stored, or null before any call.
   */
  @Bindable
  protected StartVideoViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to track, and the subclass
   * passes 1, for the view model.
   */
  protected ActivityStartVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button clearLogAndRestartButton, TextView clearLogAndRestartInformation,
      ConstraintLayout containerFinishRecording, CoordinatorLayout containerStartRecording,
      Button copyButton, Guideline guidelineBottom, Guideline guidelineBottom2,
      Guideline guidelineEnd, Guideline guidelineEnd2, Guideline guidelineStart,
      Guideline guidelineStart2, Guideline guidelineTop, Guideline guidelineTop2,
      Button listDocumentsButton, Button listFilesButton, TextView mainInformationText,
      Button proceedButton, TextView proceedInformation,
      ReportProblemProgressOverlay progressOverlay, Button startButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearLogAndRestartButton = clearLogAndRestartButton;
    this.clearLogAndRestartInformation = clearLogAndRestartInformation;
    this.containerFinishRecording = containerFinishRecording;
    this.containerStartRecording = containerStartRecording;
    this.copyButton = copyButton;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottom2 = guidelineBottom2;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEnd2 = guidelineEnd2;
    this.guidelineStart = guidelineStart;
    this.guidelineStart2 = guidelineStart2;
    this.guidelineTop = guidelineTop;
    this.guidelineTop2 = guidelineTop2;
    this.listDocumentsButton = listDocumentsButton;
    this.listFilesButton = listFilesButton;
    this.mainInformationText = mainInformationText;
    this.proceedButton = proceedButton;
    this.proceedInformation = proceedInformation;
    this.progressOverlay = progressOverlay;
    this.startButton = startButton;
  }

  public abstract void setViewModel(@Nullable StartVideoViewModel viewModel);

  @Nullable
  public StartVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityStartVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was installed with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_start_video and binds the result, and when
    // attachToRoot is true the inflater itself attaches the view to root.
    return ViewDataBinding.<ActivityStartVideoBinding>inflateInternal(inflater, R.layout.activity_start_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<ActivityStartVideoBinding>inflateInternal(inflater, R.layout.activity_start_video, null, false, component);
  }

  public static ActivityStartVideoBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding class registered for this layout id and builds it
    // over the existing view, and the cast assumes that class is a subclass of this type.
    return (ActivityStartVideoBinding)bind(component, view, R.layout.activity_start_video);
  }
}
