/*
 * Shared base for the app's toolbar activities. Dagger fills the two GCM fields while
 * super.onCreate runs, and each subclass calls setupToolbar after setting its layout so the
 * toolbar becomes the action bar.
 */
package com.drararo.androidforwork.activities;

import androidx.appcompat.widget.Toolbar;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.services.GcmMessageProcessing;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

/**
 * Base of the app's toolbar screens: injected by Dagger, with the layout's toolbar as action bar.
 */
public abstract class BaseActivity extends DaggerAppCompatActivity {

    @Inject
    GcmMessageProcessing gcmMessageProcessing;

    @Inject
    GcmMessageDao gcmMessageDao;

    protected Toolbar mToolbar;

    /** Makes the layout's R.id.toolbar the action bar; call after setContentView. */
    protected void setupToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        // A layout without R.id.toolbar leaves mToolbar null and keeps the default action bar
        // instead of failing.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }
}
