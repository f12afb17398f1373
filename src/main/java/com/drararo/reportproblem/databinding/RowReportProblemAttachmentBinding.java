/*
 * Binds the attachment-row layout to a ReportProblemAttachmentsRowViewModel. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with the
 * row_report_problem_attachment layout id. A concrete subclass gets the resolved views through the
 * protected constructor. The view model sits in mViewModel: subclasses implement setViewModel so
 * that storing it also schedules a rebind, while getViewModel only reads the field. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so callers normally do
 * not supply one.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drararo.reportproblem.R;
import com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemAttachmentsRowViewModel;

public abstract class RowReportProblemAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvRemoveAttachedFile;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final FrameLayout rowLayout;

  @NonNull
  public final View transparentBg;

  @Bindable
  protected ReportProblemAttachmentsRowViewModel mViewModel;

  /**
   * The subclass resolves the four views from the inflated hierarchy and passes them in, together
   * with the number of observable fields it tracks. They are kept as final references for the life
   * of the binding.
   */
  protected RowReportProblemAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgvRemoveAttachedFile, ImageView ivPhoto,
      FrameLayout rowLayout, View transparentBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvRemoveAttachedFile = imgvRemoveAttachedFile;
    this.ivPhoto = ivPhoto;
    this.rowLayout = rowLayout;
    this.transparentBg = transparentBg;
  }

  public abstract void setViewModel(@Nullable ReportProblemAttachmentsRowViewModel viewModel);

  @Nullable
  public ReportProblemAttachmentsRowViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RowReportProblemAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this overload and the deprecated one give the same result
    // when no custom component is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static RowReportProblemAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowReportProblemAttachmentBinding>inflateInternal(inflater, R.layout.row_report_problem_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static RowReportProblemAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static RowReportProblemAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so the returned root has no parent and the caller must
    // add it to a hierarchy itself.
    return ViewDataBinding.<RowReportProblemAttachmentBinding>inflateInternal(inflater, R.layout.row_report_problem_attachment, null, false, component);
  }

  @NonNull
  public static RowReportProblemAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static RowReportProblemAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the data binding library which binding to build for the view, and the
    // cast relies on the view having been inflated from that layout.
    return (RowReportProblemAttachmentBinding)bind(component, view, R.layout.row_report_problem_attachment);
  }
}
