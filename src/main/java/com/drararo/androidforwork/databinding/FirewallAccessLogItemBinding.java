/*
 * Binds one row of the firewall access log layout, exposing seven text views for the action,
 * timestamp, package name, URL, referer, redirection URL and processing time. The inflate
 * overloads create the row from firewall_access_log_item and pass its root to bind. bind searches
 * for the seven children in a fixed order and either returns a binding holding all of them or
 * throws, naming the first one it could not find.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class FirewallAccessLogItemBinding implements ViewBinding {
  /**
   * The row's top-level view, returned by getRoot for adding to a parent container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvRedirectionUrl;

  @NonNull
  public final TextView tvReferer;

  @NonNull
  public final TextView tvTakenTimeToProcess;

  @NonNull
  public final TextView tvUrl;

  private FirewallAccessLogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAction,
      @NonNull TextView tvDateTime, @NonNull TextView tvPackageName,
      @NonNull TextView tvRedirectionUrl, @NonNull TextView tvReferer,
      @NonNull TextView tvTakenTimeToProcess, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.tvAction = tvAction;
    this.tvDateTime = tvDateTime;
    this.tvPackageName = tvPackageName;
    this.tvRedirectionUrl = tvRedirectionUrl;
    this.tvReferer = tvReferer;
    this.tvTakenTimeToProcess = tvTakenTimeToProcess;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirewallAccessLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row is built without parent layout parameters and is never
    // attached; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirewallAccessLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attachment happens below by hand, so bind receives the
    // row's own root rather than the parent. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.firewall_access_log_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirewallAccessLogItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Search order is tvAction, tvDateTime, tvPackageName, tvRedirectionUrl, tvReferer,
    // tvTakenTimeToProcess, tvUrl; id is overwritten before each search, so when a search returns
    // null the break leaves id on that view and the ones after it are not checked.
    missingId: {
      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvPackageName;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tvRedirectionUrl;
      TextView tvRedirectionUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvRedirectionUrl == null) {
        break missingId;
      }

      id = R.id.tvReferer;
      TextView tvReferer = ViewBindings.findChildViewById(rootView, id);
      if (tvReferer == null) {
        break missingId;
      }

      id = R.id.tvTakenTimeToProcess;
      TextView tvTakenTimeToProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvTakenTimeToProcess == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      return new FirewallAccessLogItemBinding((LinearLayout) rootView, tvAction, tvDateTime,
          tvPackageName, tvRedirectionUrl, tvReferer, tvTakenTimeToProcess, tvUrl);
    }
    // Turns the integer id into its resource name for the message, e.g. a missing tvReferer is
    // reported by that name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
