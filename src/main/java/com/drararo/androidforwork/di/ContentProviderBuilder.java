/*
 * Asks Dagger to supply an AndroidInjector for ConnectAppContentProvider; the abstract method is
 * only a declaration and is never called.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ContentProviderBuilder {
    @ContributesAndroidInjector
    abstract ConnectAppContentProvider bindSerialNumberContentProvider();
}
