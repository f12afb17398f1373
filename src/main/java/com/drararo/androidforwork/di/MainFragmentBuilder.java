/*
 * Declares that EmmRegistrationInfoFragment gets an AndroidInjector from Dagger; the abstract
 * method only marks the type and is not called.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.EmmRegistrationInfoFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class MainFragmentBuilder {
    @ContributesAndroidInjector
    abstract EmmRegistrationInfoFragment bindEmmRegistrationInfoFragment();
}
