/*
 * Gives typed access to the four TextViews of the sync_request_dialog_view layout, which hold
 * label and value pairs for a description and a state under a RelativeLayout root. Callers either
 * inflate the layout, which then runs bind, or pass an already inflated view straight to bind.
 * bind checks the IDs in a fixed order: description, descriptionLabel, state, stateLabel. It stops
 * at the first one not found, so the exception names only that first gap even when several views
 * are missing.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

/**
 * A view binding class for the layout file {@code sync_request_dialog_view.xml}.
 */
public final class SyncRequestDialogViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView stateLabel;

  /**
   * The fields are final and set only here, so a binding never changes which views it points to.
   */
  private SyncRequestDialogViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView description, @NonNull TextView descriptionLabel, @NonNull TextView state,
      @NonNull TextView stateLabel) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionLabel = descriptionLabel;
    this.state = state;
    this.stateLabel = stateLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncRequestDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given a parent's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncRequestDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so bind always receives the
    // layout root. Calling inflate with attachToRoot true would instead return the parent.
    View iewRoot = inflater.inflate(R.layout.sync_request_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(iewRoot);
    }
    return bind(iewRoot);
  }

  @NonNull
  public static SyncRequestDialogViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // stateLabel is the last check. Getting past it means every constructor argument is
      // non-null.
      id = R.id.stateLabel;
      TextView stateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      return new SyncRequestDialogViewBinding((RelativeLayout) rootView, description,
          descriptionLabel, state, stateLabel);
    }
    // For example, if only R.id.state is absent, id equals R.id.state here and the message ends
    // with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
