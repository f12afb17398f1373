/*
 * Gives AccountAdminsFragment its own Dagger injector, which is reached through each activity
 * subcomponent that includes this module.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.accountadmins.AccountAdminsFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AccountAdminsFragmentBuilder {

    @ContributesAndroidInjector
    abstract AccountAdminsFragment bindAccountAdminsFragment();
}
