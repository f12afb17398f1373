/*
 * Exposes the three views of one row_feedback_home_attachment row, plus the
 * FeedbackHomeAttachmentsRowViewModel they display. The inflate and bind factories go through the
 * ViewDataBinding runtime, which instantiates the concrete subclass for that layout id. That
 * subclass supplies setViewModel and stores the model in mViewModel, which getViewModel returns.
 */
package com.drararo.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drararo.feedback.R;
import com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeAttachmentsRowViewModel;

public abstract class RowFeedbackHomeAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView fileType;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final CardView rowLayout;

  /**
   * Null until setViewModel runs; the subclass stores the row model here before notifying
   * observers, so getViewModel reflects the latest model.
   */
  @Bindable
  protected FeedbackHomeAttachmentsRowViewModel mViewModel;

  /**
   * Views arrive positionally from the subclass's lookup, so the parameter order must match the
   * field order.
   */
  protected RowFeedbackHomeAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fileType, ImageView ivPhoto, CardView rowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileType = fileType;
    this.ivPhoto = ivPhoto;
    this.rowLayout = rowLayout;
  }

  public abstract void setViewModel(@Nullable final FeedbackHomeAttachmentsRowViewModel viewModel);

  @Nullable
  public FeedbackHomeAttachmentsRowViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RowFeedbackHomeAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowFeedbackHomeAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When inflating a RecyclerView row, root is the list and attachToRoot must be false, because
    // the list adds rows itself; root then only provides the row's layout parameters.
    return ViewDataBinding.<RowFeedbackHomeAttachmentBinding>inflateInternal(inflater, R.layout.row_feedback_home_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static RowFeedbackHomeAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowFeedbackHomeAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowFeedbackHomeAttachmentBinding>inflateInternal(inflater, R.layout.row_feedback_home_attachment, null, false, component);
  }

  public static RowFeedbackHomeAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowFeedbackHomeAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime returns the general binding type; the layout id guarantees this subclass, so the
    // cast holds.
    return (RowFeedbackHomeAttachmentBinding)bind(component, view, R.layout.row_feedback_home_attachment);
  }
}
