/*
 * Declares one @ContributesAndroidInjector binding so Dagger can inject RequestPagerFragment; the
 * method name plays no part in lookup.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.RequestPagerFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class RequestPagerFragmentBuilder {

    @ContributesAndroidInjector
    abstract RequestPagerFragment bindEmmRegistrationInfoFragment();

}
