/*
 * Application class for the feedback module. It exposes itself as a static singleton, holds a
 * preferences container, and listens to activity lifecycle events. On those events it configures
 * the shared file picker settings and records the latest feedback activity. instance and the
 * preferences container are set only in onCreate, so getInstance returns null before the
 * application has been created.
 */
package com.drararo.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.drararo.feedback.common.activities.BaseFeedbackKtActivity;
import com.drararo.feedback.common.preferences.SharedPreferencesContainer;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import droidninja.filepicker.FilePickerActivity;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.PickerManager;

import java.util.ArrayList;

public class FeedbackApplication extends DaggerApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Largest number of files the picker lets the user select for one feedback.
     */
    public static final int MAX_ATTACHMENT_COUNT = 10;

    private static FeedbackApplication instance = null;

    public static FeedbackApplication getInstance() {
        return instance;
    }

    /**
     * Last BaseFeedbackKtActivity seen in a created, started or resumed callback; it is not
     * cleared when that activity is destroyed.
     */
    private BaseFeedbackKtActivity currentActivity;

    public BaseFeedbackKtActivity getCurrentFeedbackActivity() {
        return currentActivity;
    }

    private BaseFeedbackKtActivity currentKtActivity;

    public BaseFeedbackKtActivity getCurrentFeedbackKtActivity() {
        return currentKtActivity;
    }

    private SharedPreferencesContainer sharedPreferencesContainer = null;

    public FeedbackApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        sharedPreferencesContainer = new SharedPreferencesContainer();

        // From here on every activity's lifecycle events reach this object, which is how the
        // picker setup and activity tracking below are triggered.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this);
    }

    // ActivityLifecycleCallbacks Listener --------------------------------------------------------
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Picker settings are applied when the picker activity is created, so they are in place
        // before it builds its screen.
        final boolean isFilePickerActivity = activity instanceof FilePickerActivity;
        if (isFilePickerActivity && PickerManager.INSTANCE.getMaxCount() == -1) {
            // Picker settings are not configured yet, so set them up before the picker uses them
            PickerManager.INSTANCE.setMaxCount(MAX_ATTACHMENT_COUNT);
            PickerManager.INSTANCE.setTheme(R.style.FilePickerTheme);
            PickerManager.INSTANCE.setTitle(getString(R.string.dialog_feedback_cannot_please_select_media));
            PickerManager.INSTANCE.setShowVideos(true);
            PickerManager.INSTANCE.setEnableCamera(false);
            PickerManager.INSTANCE.setShowGif(false);
            PickerManager.INSTANCE.setShowFolderView(true);
            PickerManager.INSTANCE.enableSelectAll(true);
            PickerManager.INSTANCE.setShowImages(true);
            PickerManager.INSTANCE.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (isFilePickerActivity) {
                final Intent intent = activity.getIntent();
                if (intent != null) {
                    // The SELECTED_PHOTOS extra carries items already chosen; they are put back
                    // into the picker so reopening it keeps the earlier selection.
                    final ArrayList data =
                            intent.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    final int pickerType =
                            intent.getIntExtra("EXTRA_PICKER_TYPE", FilePickerConst.MEDIA_PICKER);
                    if (data != null) {
                        // Old selections are cleared first so that re-adding the passed list does
                        // not duplicate items.
                        PickerManager.INSTANCE.clearSelections();
                        // MEDIA_PICKER is also the default when the extra is absent. Its items go
                        // to FILE_TYPE_MEDIA, and any other type goes to FILE_TYPE_DOCUMENT.
                        if (pickerType == FilePickerConst.MEDIA_PICKER) {
                            PickerManager.INSTANCE.add(data, PickerManager.FILE_TYPE_MEDIA);
                        } else {
                            PickerManager.INSTANCE.add(data, PickerManager.FILE_TYPE_DOCUMENT);
                        }
                    }
                }
            }

        }
        // Every created activity goes through tracking, including the file picker after its setup.
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and resumed also update tracking, so the field follows whichever feedback
        // activity last came to the front.
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * A BaseFeedbackKtActivity is stored in currentActivity and clears currentKtActivity. Any
     * other activity leaves both fields unchanged, so the last feedback activity stays recorded
     * while the picker is in front.
     */
    private void setCurrentActivity(final Activity activity) {
        if (activity instanceof BaseFeedbackKtActivity) {
            currentKtActivity = null;
            currentActivity = (BaseFeedbackKtActivity) activity;
        } else if (activity instanceof BaseFeedbackKtActivity) {
            currentActivity = null;
            currentKtActivity = (BaseFeedbackKtActivity) activity;
        }
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return null;
    }
}
