/*
 * Activity that hosts one of several screens. The caller puts a FragmentType in the intent extra.
 * On first creation, onCreate maps that type through createFragment to a new fragment and adds it
 * to R.id.container below the toolbar that BaseActivity sets up. Up navigation goes through the
 * back-press path.
 */
package com.drararo.androidforwork.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.fragments.AboutInfoFragment;
import com.drararo.androidforwork.fragments.ActivateDpcFragment;
import com.drararo.androidforwork.fragments.ContactInfoFragment;
import com.drararo.androidforwork.fragments.DebugOptionsFragment;
import com.drararo.androidforwork.fragments.DpcIsNotDeviceOwnerFragment;
import com.drararo.androidforwork.fragments.EmmActivationFragment;
import com.drararo.androidforwork.fragments.PlayIsNotEnabledFragment;
import com.drararo.androidforwork.fragments.SyncRequestsFragment;
import com.drararo.androidforwork.sync.RestConfManager;

import javax.inject.Inject;

/**
 * Hosts one screen, chosen by the {@link FragmentType} in the "fragment_type" extra, under the
 * toolbar of base_activity.
 */
public class BaseFragmentActivity extends BaseActivity {

    /**
     * The value must be a FragmentType: onCreate casts what it reads, so any other serializable
     * type throws ClassCastException.
     */
    public static final String EXTRA_FRAGMENT_TYPE = "fragment_type";

    /** The screens this activity can host. */
    public enum FragmentType {
        ABOUT, CONTACT, SYNC, DEBUG, EMM_ACTIVATION, ACTIVATE, PLAY_IS_NOT_ENABLED, DPC_IS_NOT_DEVICE_OWNER
    }

    @Inject
    RestConfManager restConfManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After re-creation the fragment manager restores the hosted fragment itself.
        if (savedInstanceState == null) {
            // An intent without the extra yields null, which falls back to ABOUT. Passing null on
            // would make the switch in createFragment throw.
            FragmentType type = (FragmentType) getIntent().getSerializableExtra(EXTRA_FRAGMENT_TYPE);
            Fragment fragment = createFragment(type == null ? FragmentType.ABOUT : type);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /**
     * Returns a new instance on every call. ABOUT shares the default branch, so an enum constant
     * added without its own case also shows the about screen. It is static and needs no activity.
     */
    static Fragment createFragment(FragmentType type) {
        switch (type) {
            case CONTACT:
                return new ContactInfoFragment();
            case SYNC:
                return new SyncRequestsFragment();
            case DEBUG:
                return new DebugOptionsFragment();
            case EMM_ACTIVATION:
                return new EmmActivationFragment();
            case ACTIVATE:
                return new ActivateDpcFragment();
            case PLAY_IS_NOT_ENABLED:
                return new PlayIsNotEnabledFragment();
            case DPC_IS_NOT_DEVICE_OWNER:
                return new DpcIsNotDeviceOwnerFragment();
            case ABOUT:
            default:
                return new AboutInfoFragment();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back, including popping any back-stack entries the hosted
        // fragment adds. Returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
