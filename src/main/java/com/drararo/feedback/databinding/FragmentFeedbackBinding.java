/*
 * Exposes every view of the fragment_feedback layout as a public final field, alongside the
 * FeedbackHomeViewModel variable that the layout binds against. Instances come from the static
 * inflate and bind factories. These hand the layout id to the ViewDataBinding runtime, which
 * builds the concrete subclass. That subclass looks up the views and passes them to the protected
 * constructor, and it also implements setViewModel. getViewModel here only reads mViewModel back.
 * The deprecated overloads differ from the others only in taking an explicit binding component
 * instead of the default one.
 */
package com.drararo.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.drararo.feedback.R;
import com.drararo.feedback.common.views.FeedbackProgressOverlay;
import com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel;

/**
 * Abstract so callers can hold this type while the view-model binding logic lives in the subclass
 * that the runtime chooses for the layout.
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  /**
   * Each view field below is assigned exactly once, in the constructor, and is annotated non-null,
   * so code holding a binding from inflate or bind can use it directly.
   */
  @NonNull
  public final CheckBox acceptCheckBox;

  @NonNull
  public final ConstraintLayout acceptCheckBoxLayout;

  @NonNull
  public final TextView acceptTextView;

  @NonNull
  public final LinearLayout acknowledgementLayout;

  @NonNull
  public final TextView acknowledgementText;

  @NonNull
  public final LinearLayout attachmentsButton;

  @NonNull
  public final TextView attachmentsHeaderText;

  @NonNull
  public final ImageView attachmentsIcon;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final TextView attachmentsText;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final TextView cancelButon;

  @NonNull
  public final LinearLayout cautionLayout;

  @NonNull
  public final ImageView cautionSign;

  @NonNull
  public final TextView cautionText;

  @NonNull
  public final TextView closeDialog;

  @NonNull
  public final EditText descriptionFieldEditText;

  @NonNull
  public final TextInputLayout descriptionFieldLayout;

  @NonNull
  public final EditText emailAddressFieldEditText;

  @NonNull
  public final TextInputLayout emailAddressFieldLayout;

  @NonNull
  public final LinearLayout feedbackSuccessfullySent;

  @NonNull
  public final EditText fullNameFieldEditText;

  @NonNull
  public final TextInputLayout fullNameFieldLayout;

  /**
   * Guidelines only position other views inside a ConstraintLayout and draw nothing themselves.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView importantNotice;

  @NonNull
  public final ImageView noticeClose;

  @NonNull
  public final TextView noticeHeader;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final ImageView noticeSign;

  @NonNull
  public final ImageView noticetDownArrow;

  @NonNull
  public final FeedbackProgressOverlay progressOverlay;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CoordinatorLayout snackbarPanel;

  @NonNull
  public final TextView submit;

  @NonNull
  public final EditText summaryFieldEditText;

  @NonNull
  public final TextInputLayout summaryFieldLayout;

  @Bindable
  protected FeedbackHomeViewModel mViewModel;

  /**
   * The subclass passes the looked-up views positionally, in the same order as the fields. Many
   * parameters share a type, so reordering them would still compile yet silently swap views.
   * _localFieldCount tells ViewDataBinding how many observed fields it must track.
   */
  protected FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox acceptCheckBox, ConstraintLayout acceptCheckBoxLayout, TextView acceptTextView,
      LinearLayout acknowledgementLayout, TextView acknowledgementText,
      LinearLayout attachmentsButton, TextView attachmentsHeaderText, ImageView attachmentsIcon,
      RecyclerView attachmentsList, TextView attachmentsText, ConstraintLayout buttonsLayout,
      TextView cancelButon, LinearLayout cautionLayout, ImageView cautionSign,
      TextView cautionText, TextView closeDialog, EditText descriptionFieldEditText,
      TextInputLayout descriptionFieldLayout, EditText emailAddressFieldEditText,
      TextInputLayout emailAddressFieldLayout, LinearLayout feedbackSuccessfullySent,
      EditText fullNameFieldEditText, TextInputLayout fullNameFieldLayout, Guideline guideline,
      Guideline guideline2, Guideline guideline3, Guideline guideline4, TextView importantNotice,
      ImageView noticeClose, TextView noticeHeader, LinearLayout noticeLayout,
      ImageView noticeSign, ImageView noticetDownArrow, FeedbackProgressOverlay progressOverlay,
      ScrollView scrollView, CoordinatorLayout snackbarPanel, TextView submit,
      EditText summaryFieldEditText, TextInputLayout summaryFieldLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptCheckBox = acceptCheckBox;
    this.acceptCheckBoxLayout = acceptCheckBoxLayout;
    this.acceptTextView = acceptTextView;
    this.acknowledgementLayout = acknowledgementLayout;
    this.acknowledgementText = acknowledgementText;
    this.attachmentsButton = attachmentsButton;
    this.attachmentsHeaderText = attachmentsHeaderText;
    this.attachmentsIcon = attachmentsIcon;
    this.attachmentsList = attachmentsList;
    this.attachmentsText = attachmentsText;
    this.buttonsLayout = buttonsLayout;
    this.cancelButon = cancelButon;
    this.cautionLayout = cautionLayout;
    this.cautionSign = cautionSign;
    this.cautionText = cautionText;
    this.closeDialog = closeDialog;
    this.descriptionFieldEditText = descriptionFieldEditText;
    this.descriptionFieldLayout = descriptionFieldLayout;
    this.emailAddressFieldEditText = emailAddressFieldEditText;
    this.emailAddressFieldLayout = emailAddressFieldLayout;
    this.feedbackSuccessfullySent = feedbackSuccessfullySent;
    this.fullNameFieldEditText = fullNameFieldEditText;
    this.fullNameFieldLayout = fullNameFieldLayout;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.importantNotice = importantNotice;
    this.noticeClose = noticeClose;
    this.noticeHeader = noticeHeader;
    this.noticeLayout = noticeLayout;
    this.noticeSign = noticeSign;
    this.noticetDownArrow = noticetDownArrow;
    this.progressOverlay = progressOverlay;
    this.scrollView = scrollView;
    this.snackbarPanel = snackbarPanel;
    this.submit = submit;
    this.summaryFieldEditText = summaryFieldEditText;
    this.summaryFieldLayout = summaryFieldLayout;
  }

  /**
   * Abstract here, so what happens when a new or null model is set is defined entirely by the
   * subclass the runtime creates.
   */
  public abstract void setViewModel(@Nullable final FeedbackHomeViewModel viewModel);

  @Nullable
  public FeedbackHomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the process-wide default binding component, which is null unless one was installed
   * through DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_feedback through the runtime, which creates the binding and maps
   * its views. When attachToRoot is true the inflated tree is added to root; otherwise root only
   * supplies layout parameters for the new root view.
   */
  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, root, attachToRoot, component);
  }

  /**
   * With no parent, the root view gets no layout parameters from a container, so whatever it is
   * later added to has to supply them.
   */
  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_feedback instead of inflating a new one.
   */
  public static FragmentFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime's bind returns the general ViewDataBinding type, so the result is cast; the
    // layout id selects the matching binding class, so the cast holds for a fragment_feedback
    // tree.
    return (FragmentFeedbackBinding)bind(component, view, R.layout.fragment_feedback);
  }
}
