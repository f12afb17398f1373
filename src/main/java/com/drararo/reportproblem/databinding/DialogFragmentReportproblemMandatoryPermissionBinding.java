/*
 * Binds the dialog_fragment_reportproblem_mandatory_permission layout, a LinearLayout root holding
 * the okLink text. inflate creates the view tree and passes its root to bind, which finds okLink
 * and returns the binding, or throws naming the missing id.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.reportproblem.R;

public final class DialogFragmentReportproblemMandatoryPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView okLink;

  private DialogFragmentReportproblemMandatoryPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView okLink) {
    this.rootView = rootView;
    this.okLink = okLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentReportproblemMandatoryPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentReportproblemMandatoryPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_reportproblem_mandatory_permission, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentReportproblemMandatoryPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the error below can name the view that was absent.
      id = R.id.okLink;
      TextView okLink = ViewBindings.findChildViewById(rootView, id);
      if (okLink == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout, and any other root fails the cast.
      return new DialogFragmentReportproblemMandatoryPermissionBinding((LinearLayout) rootView,
          okLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
