/*
 * Gives direct access to the two views of the fragment_activate_dpc layout, a forward button and a
 * warning text view. inflate builds the layout and passes its root to bind. bind requires both
 * children and a LinearLayout root before it constructs the binding, whose fields never change.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class FragmentActivateDpcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForwardToNextScreen;

  @NonNull
  public final TextView tvWarningMsg;

  private FragmentActivateDpcBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnForwardToNextScreen, @NonNull TextView tvWarningMsg) {
    this.rootView = rootView;
    this.btnForwardToNextScreen = btnForwardToNextScreen;
    this.tvWarningMsg = tvWarningMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateDpcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned tree carries no parent layout parameters and is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateDpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activate_dpc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateDpcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The button is looked up first; if it is missing, the text view is never searched and id
    // still holds the button's id for the error message.
    missingId: {
      id = R.id.btnForwardToNextScreen;
      Button btnForwardToNextScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardToNextScreen == null) {
        break missingId;
      }

      id = R.id.tvWarningMsg;
      TextView tvWarningMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMsg == null) {
        break missingId;
      }

      return new FragmentActivateDpcBinding((LinearLayout) rootView, btnForwardToNextScreen,
          tvWarningMsg);
    }
    // Resolves the numeric id of the missing view to its resource name, so the
    // NullPointerException text identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
