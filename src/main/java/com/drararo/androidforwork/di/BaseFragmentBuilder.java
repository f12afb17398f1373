/*
 * Declares which fragment types Dagger's Android support can inject, with one abstract method per
 * fragment. Each @ContributesAndroidInjector method leads to a matching module, such as
 * BaseFragmentBuilder_BindAboutInfoFragment, that puts a subcomponent factory into a map keyed by
 * the fragment's class. The methods are never called. Their names only shape the names of those
 * modules, and their return types choose the fragment.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.AboutInfoFragment;
import com.drararo.androidforwork.fragments.AboutInfoTabFragment;
import com.drararo.androidforwork.fragments.AbstractMainFragment;
import com.drararo.androidforwork.fragments.ActivateDpcFragment;
import com.drararo.androidforwork.fragments.ContactInfoFragment;
import com.drararo.androidforwork.fragments.DebugOptionsFragment;
import com.drararo.androidforwork.fragments.DpcIsNotDeviceOwnerFragment;
import com.drararo.androidforwork.fragments.EmmActivationFragment;
import com.drararo.androidforwork.fragments.PlayIsNotEnabledFragment;
import com.drararo.androidforwork.fragments.SyncRequestsFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Fragment builder module
 *
 * Require for supporting dagger 2 injections into fragments
 *
 * Add new bindings here for all Fragments that require injection
 */
@Module
public abstract class BaseFragmentBuilder {

    /**
     * The return type decides the map key and what the subcomponent injects. If a fragment type
     * has no entry in that map, dagger-android cannot find an injector for it, and asking to
     * inject it throws an IllegalArgumentException.
     */
    @ContributesAndroidInjector
    abstract ActivateDpcFragment bindActivateDpcFragment();

    @ContributesAndroidInjector
    abstract AbstractMainFragment bindAbstractMainFragment();

    @ContributesAndroidInjector
    abstract AboutInfoTabFragment bindAboutInfoTabFragment();

    @ContributesAndroidInjector
    abstract AboutInfoFragment bindAboutInfoFragment();

    @ContributesAndroidInjector
    abstract ContactInfoFragment bindContactInfoFragment();

    @ContributesAndroidInjector
    abstract SyncRequestsFragment bindSyncRequestsFragmentFragment();

    @ContributesAndroidInjector
    abstract DebugOptionsFragment bindDebugOptionsFragment();

    @ContributesAndroidInjector
    abstract PlayIsNotEnabledFragment bindPlayIsNotEnabledFragment();

    @ContributesAndroidInjector
    abstract DpcIsNotDeviceOwnerFragment bindDpcIsNotDeviceOwnerFragment();

    @ContributesAndroidInjector
    abstract EmmActivationFragment bindEmmActivationFragment();

}
