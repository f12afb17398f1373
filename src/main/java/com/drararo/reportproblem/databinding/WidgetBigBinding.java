/*
 * Wraps the widget_big layout: a RelativeLayout with four FrameLayout frames, four ImageButtons, a
 * logo, a controls layout and two text labels. inflate inflates without attaching, adds the root
 * to the parent only when asked, and delegates to bind. bind resolves twelve children by id in a
 * fixed order and takes the root itself as layoutRoot. It throws a NullPointerException naming the
 * first id it cannot find, so the constructor only ever receives non-null views.
 */
package com.drararo.reportproblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drararo.reportproblem.R;

public final class WidgetBigBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object that bind also stores as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameClose;

  @NonNull
  public final FrameLayout frameDummy;

  @NonNull
  public final FrameLayout frameRecordPause;

  @NonNull
  public final FrameLayout frameStop;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonDummy;

  @NonNull
  public final ImageButton imageButtonRecordPause;

  @NonNull
  public final ImageButton imageButtonStop;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RelativeLayout layoutControls;

  /**
   * Not found by id; bind sets it to the root view itself.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textVideoFileName;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded. Its argument order
   * must match the order used in bind's return statement, because several parameters share a type
   * and a swap would still compile.
   */
  private WidgetBigBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameClose,
      @NonNull FrameLayout frameDummy, @NonNull FrameLayout frameRecordPause,
      @NonNull FrameLayout frameStop, @NonNull ImageButton imageButtonClose,
      @NonNull ImageButton imageButtonDummy, @NonNull ImageButton imageButtonRecordPause,
      @NonNull ImageButton imageButtonStop, @NonNull ImageView imageLogo,
      @NonNull RelativeLayout layoutControls, @NonNull RelativeLayout layoutRoot,
      @NonNull TextView textTitle, @NonNull TextView textVideoFileName) {
    this.rootView = rootView;
    this.frameClose = frameClose;
    this.frameDummy = frameDummy;
    this.frameRecordPause = frameRecordPause;
    this.frameStop = frameStop;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonDummy = imageButtonDummy;
    this.imageButtonRecordPause = imageButtonRecordPause;
    this.imageButtonStop = imageButtonStop;
    this.imageLogo = imageLogo;
    this.layoutControls = layoutControls;
    this.layoutRoot = layoutRoot;
    this.textTitle = textTitle;
    this.textVideoFileName = textVideoFileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_big, parent, false);
    // The view is added here because inflate was told not to attach; its layout params were still
    // generated from this parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBigBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // Lookups stop at the first failure, and only that id is reported. For example, if
      // frame_stop and text_title are both absent, the message names frame_stop and text_title is
      // never searched.
      id = R.id.frame_close;
      FrameLayout frameClose = ViewBindings.findChildViewById(rootView, id);
      if (frameClose == null) {
        break missingId;
      }

      id = R.id.frame_dummy;
      FrameLayout frameDummy = ViewBindings.findChildViewById(rootView, id);
      if (frameDummy == null) {
        break missingId;
      }

      id = R.id.frame_record_pause;
      FrameLayout frameRecordPause = ViewBindings.findChildViewById(rootView, id);
      if (frameRecordPause == null) {
        break missingId;
      }

      id = R.id.frame_stop;
      FrameLayout frameStop = ViewBindings.findChildViewById(rootView, id);
      if (frameStop == null) {
        break missingId;
      }

      id = R.id.image_button_close;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.image_button_dummy;
      ImageButton imageButtonDummy = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDummy == null) {
        break missingId;
      }

      id = R.id.image_button_record_pause;
      ImageButton imageButtonRecordPause = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRecordPause == null) {
        break missingId;
      }

      id = R.id.image_button_stop;
      ImageButton imageButtonStop = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonStop == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      // layout_controls is looked up like the others, so a missing controls layout stops bind
      // before the labels are checked.
      id = R.id.layout_controls;
      RelativeLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutControls == null) {
        break missingId;
      }

      // The root is taken by cast, because the child lookup searches only the views under the root
      // and would not find the root's own id.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_video_file_name;
      TextView textVideoFileName = ViewBindings.findChildViewById(rootView, id);
      if (textVideoFileName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutRoot, so both fields refer to one
      // RelativeLayout.
      return new WidgetBigBinding((RelativeLayout) rootView, frameClose, frameDummy,
          frameRecordPause, frameStop, imageButtonClose, imageButtonDummy, imageButtonRecordPause,
          imageButtonStop, imageLogo, layoutControls, layoutRoot, textTitle, textVideoFileName);
    }
    // Turns the id left from the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
