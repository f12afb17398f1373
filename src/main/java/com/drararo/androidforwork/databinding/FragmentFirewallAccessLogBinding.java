/*
 * Gives typed access to the RecyclerView rvAccessLog inside the fragment_firewall_access_log
 * layout, which is rooted at a LinearLayout. inflate builds the tree and passes its root to bind.
 * bind finds rvAccessLog by id and either wraps it together with the root or throws a
 * NullPointerException naming the id.
 */
package com.drararo.androidforwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.androidforwork.R;

public final class FragmentFirewallAccessLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAccessLog;

  private FragmentFirewallAccessLogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAccessLog) {
    this.rootView = rootView;
    this.rvAccessLog = rvAccessLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirewallAccessLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirewallAccessLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params. The view is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_firewall_access_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirewallAccessLogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.rvAccessLog;
      RecyclerView rvAccessLog = ViewBindings.findChildViewById(rootView, id);
      if (rvAccessLog == null) {
        break missingId;
      }

      // The root cast follows the successful lookup, so a missing rvAccessLog is reported even
      // when the root is of the wrong type.
      return new FragmentFirewallAccessLogBinding((LinearLayout) rootView, rvAccessLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
