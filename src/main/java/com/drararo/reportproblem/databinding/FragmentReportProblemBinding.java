/*
 * Gives typed, non-null access to the views of the report-problem layout. Callers either inflate
 * the layout through an inflate overload or pass an already inflated root to bind, and both paths
 * end in bind. bind looks up each required child by resource id and fails with a
 * NullPointerException naming the first id it cannot find; only when every lookup succeeds does it
 * call the private constructor. The resulting object only holds references and does no further
 * lookups, so its fields stay tied to the view tree they were bound from, and a newly inflated
 * tree needs a new binding.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.drararo.reportproblem.R;
import com.drararo.reportproblem.common.views.ReportProblemProgressOverlay;

public final class FragmentReportProblemBinding implements ViewBinding {
  /**
   * Root of the bound tree, exactly the view given to bind after a cast to ConstraintLayout; it is
   * private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, this is final and non-null once a binding exists, because
   * bind throws before construction if any lookup returns null.
   */
  @NonNull
  public final ShapeableImageView appIcon;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final View bottomLineReportAppBtn;

  @NonNull
  public final View bottomLineWebsiteBtn;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView cancelButon;

  /**
   * A second ConstraintLayout found by id below the root; it is a separate view from rootView, not
   * another reference to it.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText edtDescribeTheProblem;

  @NonNull
  public final EditText edtEmailAddress;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtWebsiteUrl;

  @NonNull
  public final FrameLayout enterWebsiteContainer;

  @NonNull
  public final FrameLayout headerBackgroundImage;

  @NonNull
  public final ImageView headerLogoImage;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout helpContainer;

  @NonNull
  public final ImageView imgQuestionHelp;

  @NonNull
  public final LinearLayout importantLayout;

  @NonNull
  public final TextView importantSubText;

  @NonNull
  public final LinearLayout normalNoticeLayout;

  @NonNull
  public final ReportProblemProgressOverlay progressOverlay;

  @NonNull
  public final ImageView selectAppArrow;

  @NonNull
  public final RelativeLayout selectAppContainer;

  @NonNull
  public final TextView selectedAppName;

  @NonNull
  public final View shadowButtonsLayout;

  @NonNull
  public final CoordinatorLayout snackbarPanel;

  @NonNull
  public final LinearLayout stepsContainer;

  @NonNull
  public final TextInputLayout tiDescribeTheProblem;

  @NonNull
  public final TextInputLayout tiEmailAddress;

  @NonNull
  public final TextInputLayout tiName;

  @NonNull
  public final TextInputLayout tiWebsiteUrl;

  @NonNull
  public final TextView tvAddTheFile;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvPleaseAddStepsThatSimulatesProblem;

  @NonNull
  public final TextView tvPleaseAttachTheFile;

  @NonNull
  public final TextView tvQuestionHelp;

  @NonNull
  public final TextView tvReportApp;

  @NonNull
  public final TextView tvReportProblemDescriptionMinimumLength;

  @NonNull
  public final TextView tvReportProblemQuestionLong;

  @NonNull
  public final TextView tvReportProblemStepsMinimumLength;

  @NonNull
  public final TextView tvReportWebsite;

  @NonNull
  public final TextView verifyButton;

  /**
   * Private, so bind is the only way to build an instance, which is what guarantees every argument
   * has already passed its null check.
   */
  private FragmentReportProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView appIcon, @NonNull RecyclerView attachmentsList,
      @NonNull View bottomLineReportAppBtn, @NonNull View bottomLineWebsiteBtn,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView cancelButon,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText edtDescribeTheProblem, @NonNull EditText edtEmailAddress,
      @NonNull EditText edtName, @NonNull EditText edtWebsiteUrl,
      @NonNull FrameLayout enterWebsiteContainer, @NonNull FrameLayout headerBackgroundImage,
      @NonNull ImageView headerLogoImage, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull LinearLayout helpContainer,
      @NonNull ImageView imgQuestionHelp, @NonNull LinearLayout importantLayout,
      @NonNull TextView importantSubText, @NonNull LinearLayout normalNoticeLayout,
      @NonNull ReportProblemProgressOverlay progressOverlay, @NonNull ImageView selectAppArrow,
      @NonNull RelativeLayout selectAppContainer, @NonNull TextView selectedAppName,
      @NonNull View shadowButtonsLayout, @NonNull CoordinatorLayout snackbarPanel,
      @NonNull LinearLayout stepsContainer, @NonNull TextInputLayout tiDescribeTheProblem,
      @NonNull TextInputLayout tiEmailAddress, @NonNull TextInputLayout tiName,
      @NonNull TextInputLayout tiWebsiteUrl, @NonNull TextView tvAddTheFile,
      @NonNull TextView tvDismiss, @NonNull TextView tvPleaseAddStepsThatSimulatesProblem,
      @NonNull TextView tvPleaseAttachTheFile, @NonNull TextView tvQuestionHelp,
      @NonNull TextView tvReportApp, @NonNull TextView tvReportProblemDescriptionMinimumLength,
      @NonNull TextView tvReportProblemQuestionLong,
      @NonNull TextView tvReportProblemStepsMinimumLength, @NonNull TextView tvReportWebsite,
      @NonNull TextView verifyButton) {
    // Plain assignments in parameter order; a new view field needs a matching parameter here, an
    // assignment, and a lookup plus argument in bind, or it will not compile or will stay unset.
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.attachmentsList = attachmentsList;
    this.bottomLineReportAppBtn = bottomLineReportAppBtn;
    this.bottomLineWebsiteBtn = bottomLineWebsiteBtn;
    this.buttonsLayout = buttonsLayout;
    this.cancelButon = cancelButon;
    this.constraintLayout = constraintLayout;
    this.edtDescribeTheProblem = edtDescribeTheProblem;
    this.edtEmailAddress = edtEmailAddress;
    this.edtName = edtName;
    this.edtWebsiteUrl = edtWebsiteUrl;
    this.enterWebsiteContainer = enterWebsiteContainer;
    this.headerBackgroundImage = headerBackgroundImage;
    this.headerLogoImage = headerLogoImage;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.helpContainer = helpContainer;
    this.imgQuestionHelp = imgQuestionHelp;
    this.importantLayout = importantLayout;
    this.importantSubText = importantSubText;
    this.normalNoticeLayout = normalNoticeLayout;
    this.progressOverlay = progressOverlay;
    this.selectAppArrow = selectAppArrow;
    this.selectAppContainer = selectAppContainer;
    this.selectedAppName = selectedAppName;
    this.shadowButtonsLayout = shadowButtonsLayout;
    this.snackbarPanel = snackbarPanel;
    this.stepsContainer = stepsContainer;
    this.tiDescribeTheProblem = tiDescribeTheProblem;
    this.tiEmailAddress = tiEmailAddress;
    this.tiName = tiName;
    this.tiWebsiteUrl = tiWebsiteUrl;
    this.tvAddTheFile = tvAddTheFile;
    this.tvDismiss = tvDismiss;
    this.tvPleaseAddStepsThatSimulatesProblem = tvPleaseAddStepsThatSimulatesProblem;
    this.tvPleaseAttachTheFile = tvPleaseAttachTheFile;
    this.tvQuestionHelp = tvQuestionHelp;
    this.tvReportApp = tvReportApp;
    this.tvReportProblemDescriptionMinimumLength = tvReportProblemDescriptionMinimumLength;
    this.tvReportProblemQuestionLong = tvReportProblemQuestionLong;
    this.tvReportProblemStepsMinimumLength = tvReportProblemStepsMinimumLength;
    this.tvReportWebsite = tvReportWebsite;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams are built from the root's layout attributes, while
    // attachToRoot is false so inflate returns the layout's own root rather than the parent, which
    // bind needs in order to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_report_problem, parent, false);
    // Attaching happens after inflation and before binding, so this path expects a non-null parent
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the detached or just-attached root either way; the lookups do not depend on
    // whether it has a parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReportProblemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id whose
    // lookup failed, for the error message below.
    int id;
    // Every null check breaks out of this block and falls through to the throw; the only way out
    // without throwing is the return at its end.
    missingId: {
      id = R.id.app_icon;
      // The generic lookup takes its type from the assignment target, so a view that has this id
      // but is of another class fails with a ClassCastException rather than taking the missing-id
      // path.
      ShapeableImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      // Lookups run in field-name order, so when several views are missing only the first in this
      // order is reported; fixing it can reveal the next one on the following run.
      id = R.id.attachmentsList;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.bottom_line_report_app_btn;
      View bottomLineReportAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineReportAppBtn == null) {
        break missingId;
      }

      id = R.id.bottom_line_website_btn;
      View bottomLineWebsiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineWebsiteBtn == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancelButon;
      TextView cancelButon = ViewBindings.findChildViewById(rootView, id);
      if (cancelButon == null) {
        break missingId;
      }

      // Found by id like the others, so a nested ConstraintLayout must carry this id even though
      // the root is also a ConstraintLayout.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.edt_describe_the_problem;
      EditText edtDescribeTheProblem = ViewBindings.findChildViewById(rootView, id);
      if (edtDescribeTheProblem == null) {
        break missingId;
      }

      id = R.id.edt_email_address;
      EditText edtEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailAddress == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edt_website_url;
      EditText edtWebsiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtWebsiteUrl == null) {
        break missingId;
      }

      id = R.id.enter_website_container;
      FrameLayout enterWebsiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterWebsiteContainer == null) {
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

      id = R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.help_container;
      LinearLayout helpContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContainer == null) {
        break missingId;
      }

      id = R.id.img_question_help;
      ImageView imgQuestionHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgQuestionHelp == null) {
        break missingId;
      }

      id = R.id.importantLayout;
      LinearLayout importantLayout = ViewBindings.findChildViewById(rootView, id);
      if (importantLayout == null) {
        break missingId;
      }

      id = R.id.importantSubText;
      TextView importantSubText = ViewBindings.findChildViewById(rootView, id);
      if (importantSubText == null) {
        break missingId;
      }

      id = R.id.normalNoticeLayout;
      LinearLayout normalNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalNoticeLayout == null) {
        break missingId;
      }

      // A custom view class is looked up the same way; the layout must declare this id on that
      // exact class or a subclass for the assignment to succeed.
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

      id = R.id.selected_app_name;
      TextView selectedAppName = ViewBindings.findChildViewById(rootView, id);
      if (selectedAppName == null) {
        break missingId;
      }

      id = R.id.shadow_buttons_layout;
      View shadowButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowButtonsLayout == null) {
        break missingId;
      }

      // A CoordinatorLayout with this id must exist somewhere under the root, not be the root
      // itself, because the search starts from the root's children.
      id = R.id.snackbarPanel;
      CoordinatorLayout snackbarPanel = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPanel == null) {
        break missingId;
      }

      id = R.id.steps_container;
      LinearLayout stepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepsContainer == null) {
        break missingId;
      }

      // The TextInputLayout wrappers and their EditText children are looked up separately by their
      // own ids, so both the wrapper and the inner field need an id in the layout.
      id = R.id.ti_describe_the_problem;
      TextInputLayout tiDescribeTheProblem = ViewBindings.findChildViewById(rootView, id);
      if (tiDescribeTheProblem == null) {
        break missingId;
      }

      id = R.id.ti_email_address;
      TextInputLayout tiEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tiEmailAddress == null) {
        break missingId;
      }

      id = R.id.ti_name;
      TextInputLayout tiName = ViewBindings.findChildViewById(rootView, id);
      if (tiName == null) {
        break missingId;
      }

      id = R.id.ti_website_url;
      TextInputLayout tiWebsiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (tiWebsiteUrl == null) {
        break missingId;
      }

      id = R.id.tv_add_the_file;
      TextView tvAddTheFile = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTheFile == null) {
        break missingId;
      }

      id = R.id.tv_dismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tv_please_add_steps_that_simulates_problem;
      TextView tvPleaseAddStepsThatSimulatesProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseAddStepsThatSimulatesProblem == null) {
        break missingId;
      }

      id = R.id.tv_please_attach_the_file;
      TextView tvPleaseAttachTheFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseAttachTheFile == null) {
        break missingId;
      }

      id = R.id.tv_question_help;
      TextView tvQuestionHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionHelp == null) {
        break missingId;
      }

      id = R.id.tv_report_app;
      TextView tvReportApp = ViewBindings.findChildViewById(rootView, id);
      if (tvReportApp == null) {
        break missingId;
      }

      id = R.id.tv_report_problem_description_minimum_length;
      TextView tvReportProblemDescriptionMinimumLength = ViewBindings.findChildViewById(rootView, id);
      if (tvReportProblemDescriptionMinimumLength == null) {
        break missingId;
      }

      id = R.id.tv_report_problem_question_long;
      TextView tvReportProblemQuestionLong = ViewBindings.findChildViewById(rootView, id);
      if (tvReportProblemQuestionLong == null) {
        break missingId;
      }

      id = R.id.tv_report_problem_steps_minimum_length;
      TextView tvReportProblemStepsMinimumLength = ViewBindings.findChildViewById(rootView, id);
      if (tvReportProblemStepsMinimumLength == null) {
        break missingId;
      }

      id = R.id.tv_report_website;
      TextView tvReportWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvReportWebsite == null) {
        break missingId;
      }

      // Last lookup; reaching the line after it means every one of the required views was found.
      id = R.id.verifyButton;
      TextView verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new FragmentReportProblemBinding((ConstraintLayout) rootView, appIcon, attachmentsList,
          bottomLineReportAppBtn, bottomLineWebsiteBtn, buttonsLayout, cancelButon,
          constraintLayout, edtDescribeTheProblem, edtEmailAddress, edtName, edtWebsiteUrl,
          enterWebsiteContainer, headerBackgroundImage, headerLogoImage, headerSubtitle,
          headerTitle, helpContainer, imgQuestionHelp, importantLayout, importantSubText,
          normalNoticeLayout, progressOverlay, selectAppArrow, selectAppContainer, selectedAppName,
          shadowButtonsLayout, snackbarPanel, stepsContainer, tiDescribeTheProblem, tiEmailAddress,
          tiName, tiWebsiteUrl, tvAddTheFile, tvDismiss, tvPleaseAddStepsThatSimulatesProblem,
          tvPleaseAttachTheFile, tvQuestionHelp, tvReportApp,
          tvReportProblemDescriptionMinimumLength, tvReportProblemQuestionLong,
          tvReportProblemStepsMinimumLength, tvReportWebsite, verifyButton);
    }
    // Converts the numeric id left by the failed lookup into its full resource name; for example,
    // if app_icon is found but attachmentsList is not, id still holds R.id.attachmentsList and the
    // name ends in id/attachmentsList.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view; the message is the fixed prefix followed by the
    // resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
