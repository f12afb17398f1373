/*
 * Gives typed access to eighteen views of the fragment_choose_report_type layout, the screen for
 * choosing between an app and a website for a report. The inflate overloads build the view tree
 * and pass its root to bind. bind finds each required child by id in one fixed sequence and builds
 * the holder only if all eighteen are found. The first missing child ends the sequence with a
 * NullPointerException naming that id. getRoot returns the ConstraintLayout root so the caller can
 * use it as the fragment's content view.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.drararo.reportproblem.R;
import com.drararo.reportproblem.common.views.ReportProblemProgressOverlay;

public final class FragmentChooseReportTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final FrameLayout buttonsLayout;

  @NonNull
  public final TextView cancelButon;

  /**
   * A nested ConstraintLayout found by id among the root's descendants; it is a separate view from
   * the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout headerBackgroundImage;

  @NonNull
  public final ImageView headerLogoImage;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout normalNoticeLayout;

  /**
   * The project's own overlay type; the lookup's cast requires this class or a subclass under that
   * id.
   */
  @NonNull
  public final ReportProblemProgressOverlay progressOverlay;

  @NonNull
  public final ImageView selectAppArrow;

  @NonNull
  public final RelativeLayout selectAppContainer;

  @NonNull
  public final ImageView selectWebsiteReportArrow;

  @NonNull
  public final RelativeLayout selectWebsiteReportContainer;

  @NonNull
  public final TextView selectedAppName;

  @NonNull
  public final TextView selectedWebsiteReportUrl;

  /**
   * Declared as plain View, so any view class under this id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View shadowButtonsLayout;

  @NonNull
  public final CoordinatorLayout snackbarPanel;

  /**
   * Typed as ShapeableImageView, so a plain ImageView under this id throws ClassCastException in
   * bind instead of binding.
   */
  @NonNull
  public final ShapeableImageView websiteReportIcon;

  /**
   * Private; only bind calls it, and only with children already checked for null.
   */
  private FragmentChooseReportTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appIcon, @NonNull FrameLayout buttonsLayout, @NonNull TextView cancelButon,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout headerBackgroundImage,
      @NonNull ImageView headerLogoImage, @NonNull TextView headerTitle,
      @NonNull LinearLayout normalNoticeLayout, @NonNull ReportProblemProgressOverlay progressOverlay,
      @NonNull ImageView selectAppArrow, @NonNull RelativeLayout selectAppContainer,
      @NonNull ImageView selectWebsiteReportArrow,
      @NonNull RelativeLayout selectWebsiteReportContainer, @NonNull TextView selectedAppName,
      @NonNull TextView selectedWebsiteReportUrl, @NonNull View shadowButtonsLayout,
      @NonNull CoordinatorLayout snackbarPanel, @NonNull ShapeableImageView websiteReportIcon) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.buttonsLayout = buttonsLayout;
    this.cancelButon = cancelButon;
    this.constraintLayout = constraintLayout;
    this.headerBackgroundImage = headerBackgroundImage;
    this.headerLogoImage = headerLogoImage;
    this.headerTitle = headerTitle;
    this.normalNoticeLayout = normalNoticeLayout;
    this.progressOverlay = progressOverlay;
    this.selectAppArrow = selectAppArrow;
    this.selectAppContainer = selectAppContainer;
    this.selectWebsiteReportArrow = selectWebsiteReportArrow;
    this.selectWebsiteReportContainer = selectWebsiteReportContainer;
    this.selectedAppName = selectedAppName;
    this.selectedWebsiteReportUrl = selectedWebsiteReportUrl;
    this.shadowButtonsLayout = shadowButtonsLayout;
    this.snackbarPanel = snackbarPanel;
    this.websiteReportIcon = websiteReportIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseReportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container
    // and the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseReportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, which bind
    // needs. The parent, when given, only supplies layout params, and it is added to the parent
    // afterwards only on request.
    View root = inflater.inflate(R.layout.fragment_choose_report_type, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseReportTypeBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id set, for the error below.
    int id;
    // The ids mix camelCase and snake_case as declared in R; each lookup uses the id exactly as
    // named. The order here fixes which id the error reports when several are missing.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      FrameLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancelButon;
      TextView cancelButon = ViewBindings.findChildViewById(rootView, id);
      if (cancelButon == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.headerBackgroundImage;
      FrameLayout headerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.headerLogoImage;
      ImageView headerLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (headerLogoImage == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.normalNoticeLayout;
      LinearLayout normalNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalNoticeLayout == null) {
        break missingId;
      }

      // The assignment casts the found view to ReportProblemProgressOverlay, so a different class
      // under progressOverlay fails here with ClassCastException.
      id = R.id.progressOverlay;
      ReportProblemProgressOverlay progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.select_app_arrow;
      ImageView selectAppArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectAppArrow == null) {
        break missingId;
      }

      id = R.id.select_app_container;
      RelativeLayout selectAppContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectAppContainer == null) {
        break missingId;
      }

      id = R.id.select_website_report_arrow;
      ImageView selectWebsiteReportArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectWebsiteReportArrow == null) {
        break missingId;
      }

      id = R.id.select_website_report_container;
      RelativeLayout selectWebsiteReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectWebsiteReportContainer == null) {
        break missingId;
      }

      id = R.id.selected_app_name;
      TextView selectedAppName = ViewBindings.findChildViewById(rootView, id);
      if (selectedAppName == null) {
        break missingId;
      }

      id = R.id.selected_website_report_url;
      TextView selectedWebsiteReportUrl = ViewBindings.findChildViewById(rootView, id);
      if (selectedWebsiteReportUrl == null) {
        break missingId;
      }

      // No cast beyond View is needed, so only absence can fail this step.
      id = R.id.shadow_buttons_layout;
      View shadowButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowButtonsLayout == null) {
        break missingId;
      }

      id = R.id.snackbarPanel;
      CoordinatorLayout snackbarPanel = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPanel == null) {
        break missingId;
      }

      id = R.id.website_report_icon;
      ShapeableImageView websiteReportIcon = ViewBindings.findChildViewById(rootView, id);
      if (websiteReportIcon == null) {
        break missingId;
      }

      // The root is cast only now, after every child is known to exist, so a missing child is
      // reported before a wrong root class.
      return new FragmentChooseReportTypeBinding((ConstraintLayout) rootView, appIcon, buttonsLayout,
          cancelButon, constraintLayout, headerBackgroundImage, headerLogoImage, headerTitle,
          normalNoticeLayout, progressOverlay, selectAppArrow, selectAppContainer,
          selectWebsiteReportArrow, selectWebsiteReportContainer, selectedAppName,
          selectedWebsiteReportUrl, shadowButtonsLayout, snackbarPanel, websiteReportIcon);
    }
    // Resolves the failing id to its resource name so the exception message names the missing view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
