/*
 * Declares injection for three recovery fragments: each @ContributesAndroidInjector method makes
 * Dagger produce a subcomponent and a class-keyed factory entry for its return type, and the
 * abstract methods only describe bindings.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.recovery.FrpCredentialsFragment;
import com.drararo.androidforwork.features.recovery.RecoveryOptionsFragment;
import com.drararo.androidforwork.features.recovery.WipeDeviceConfirmDialogFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class RecoveryFragmentBuilder {

    @ContributesAndroidInjector
    abstract RecoveryOptionsFragment bindRecoveryOptionsFragment();

    @ContributesAndroidInjector
    abstract FrpCredentialsFragment bindFrpCredentialsFragment();

    @ContributesAndroidInjector
    abstract WipeDeviceConfirmDialogFragment bindWipeDeviceConfirmDialogFragment();

}
