/*
 * Requests an AndroidInjector for FirewallAccessLogFragment so its fields can be injected; the
 * abstract method is never invoked.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.FirewallAccessLogFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FirewallFragmentBuilder {
    @ContributesAndroidInjector
    abstract FirewallAccessLogFragment bindFirewallAccessLogFragment();
}
