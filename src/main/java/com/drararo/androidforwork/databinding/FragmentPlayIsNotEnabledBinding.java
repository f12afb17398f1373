/*
 * Gives typed access to a LinearLayout screen with a close button, a TableLayout of support info
 * and a warning TextView. inflate builds the layout detached and hands it to bind. bind resolves
 * the three views in order and returns a binding only when all exist; otherwise it throws with the
 * name of the first missing id. Filling the table and wiring the button are up to the caller.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.drararo.androidforwork.R;

/**
 * View binding for R.layout.fragment_play_is_not_enabled, written by hand in the style of the generated siblings.
 */
public final class FragmentPlayIsNotEnabledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TableLayout tlSupportInfo;

  @NonNull
  public final TextView tvWarningMsg;

  private FragmentPlayIsNotEnabledBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose, @NonNull TableLayout tlSupportInfo, @NonNull TextView tvWarningMsg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tlSupportInfo = tlSupportInfo;
    this.tvWarningMsg = tvWarningMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayIsNotEnabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayIsNotEnabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. When attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_play_is_not_enabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayIsNotEnabledBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. For example, if tlSupportInfo is missing,
    // the break skips the tvWarningMsg lookup entirely and the message names tlSupportInfo.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tlSupportInfo;
      TableLayout tlSupportInfo = ViewBindings.findChildViewById(rootView, id);
      if (tlSupportInfo == null) {
        break missingId;
      }

      id = R.id.tvWarningMsg;
      TextView tvWarningMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMsg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentPlayIsNotEnabledBinding((LinearLayout) rootView, btnClose, tlSupportInfo, tvWarningMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
