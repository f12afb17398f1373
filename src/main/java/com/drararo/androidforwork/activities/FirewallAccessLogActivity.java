/*
 * Activity that puts a single FirewallAccessLogFragment into R.id.container under the shared
 * toolbar and titles the screen with firewall_access_log.
 */
package com.drararo.androidforwork.activities;

import android.os.Bundle;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.fragments.FirewallAccessLogFragment;

/**
 * Shows the firewall's access log (opened from the drawer's firewall item).
 */
public class FirewallAccessLogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.firewall_access_log);
        // The fragment is added only on first creation. After re-creation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new FirewallAccessLogFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes the activity directly rather than going through the back-press handling.
        finish();
        return true;
    }
}
