/*
 * Wraps a support_info_table_row layout behind typed fields: a TableRow holding two CustomTextView
 * cells, one for a label and one for a value. Inflation follows a single path. inflate reads the
 * layout without attaching it, adds it to the given parent if asked, and then hands it to bind.
 * bind resolves tvRowLabel and tvRowValue by ID and fails at once with the missing ID's resource
 * name if either one is absent.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.widget.CustomTextView;

/**
 * A view binding class for the layout file {@code support_info_table_row.xml}.
 */
public final class SupportInfoTableRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final CustomTextView tvRowLabel;

  @NonNull
  public final CustomTextView tvRowValue;

  private SupportInfoTableRowBinding(@NonNull TableRow rootView, @NonNull CustomTextView tvRowLabel,
      @NonNull CustomTextView tvRowValue) {
    this.rootView = rootView;
    this.tvRowLabel = tvRowLabel;
    this.tvRowValue = tvRowValue;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportInfoTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportInfoTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the row layout parameters that suit that parent type
    // without attaching it. A parent is required when attachToParent is true.
    View iewRoot = inflater.inflate(R.layout.support_info_table_row, parent, false);
    if (attachToParent) {
      parent.addView(iewRoot);
    }
    return bind(iewRoot);
  }

  @NonNull
  public static SupportInfoTableRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block to the shared error path. Reaching the
    // return inside the block means both cells were found.
    missingId: {
      id = R.id.tvRowLabel;
      CustomTextView tvRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRowLabel == null) {
        break missingId;
      }

      id = R.id.tvRowValue;
      CustomTextView tvRowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRowValue == null) {
        break missingId;
      }

      // The cast succeeds only if rootView is this layout's TableRow root.
      return new SupportInfoTableRowBinding((TableRow) rootView, tvRowLabel, tvRowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
