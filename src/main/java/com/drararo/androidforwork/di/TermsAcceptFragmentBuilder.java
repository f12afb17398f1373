/*
 * Through @ContributesAndroidInjector, dagger.android creates a subcomponent that injects
 * TermsAcceptFragment; the abstract method only names that type.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.terms.accept.TermsAcceptFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class TermsAcceptFragmentBuilder {
    @ContributesAndroidInjector
    abstract TermsAcceptFragment bindTermsAcceptFragment();
}
