/*
 * Binds the approve-app-as-admin dialog layout: a ConstraintLayout root containing accept, cancel
 * and close controls, two frame layouts, a scroll view and a text view. One child,
 * approve_admin_sv_content, is wrapped in its own ApproveAppAsAdminScrollViewContentBinding rather
 * than kept as a plain View, giving nested typed access. inflate creates the layout and passes its
 * root to bind. bind checks eight ids in order and throws on the first one missing.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class FragmentApproveAppAsAdminDialogBinding implements ViewBinding {
  /**
   * The dialog's root; getRoot returns it as a ConstraintLayout, so the layout's top element must
   * be one for the cast in bind to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; the included layout's own children are reached through
   * its fields.
   */
  @NonNull
  public final ApproveAppAsAdminScrollViewContentBinding approveAdminSvContent;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView imCloseDialog;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView textView5;

  private FragmentApproveAppAsAdminDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ApproveAppAsAdminScrollViewContentBinding approveAdminSvContent,
      @NonNull Button btnAccept, @NonNull Button btnCancel, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout frameLayout2, @NonNull ImageView imCloseDialog,
      @NonNull ScrollView svContent, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.approveAdminSvContent = approveAdminSvContent;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.frameLayout = frameLayout;
    this.frameLayout2 = frameLayout2;
    this.imCloseDialog = imCloseDialog;
    this.svContent = svContent;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApproveAppAsAdminDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApproveAppAsAdminDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind works on the dialog's root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_approve_app_as_admin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApproveAppAsAdminDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.approve_admin_sv_content;
      // Fetched as a plain View because it is handed on whole to the nested binding, which
      // resolves its own type and children.
      View approveAdminSvContent = ViewBindings.findChildViewById(rootView, id);
      if (approveAdminSvContent == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws for one of its own
      // views, btnAccept and the later views are never checked here.
      ApproveAppAsAdminScrollViewContentBinding binding_approveAdminSvContent = ApproveAppAsAdminScrollViewContentBinding.bind(approveAdminSvContent);

      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.imCloseDialog;
      ImageView imCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (imCloseDialog == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed and the nested binding is built; the root
      // must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentApproveAppAsAdminDialogBinding((ConstraintLayout) rootView,
          binding_approveAdminSvContent, btnAccept, btnCancel, frameLayout, frameLayout2,
          imCloseDialog, svContent, textView5);
    }
    // id here is whichever of the eight ids failed; e.g. a missing svContent leaves id at
    // R.id.svContent, so the message names svContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
