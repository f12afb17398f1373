/*
 * Wires ConnectAppContentProvider into dagger.android injection: the nested subcomponent injects
 * the provider's members, and its factory is entered in the class-keyed map from which the
 * provider's injector is fetched.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ContentProviderBuilder_BindSerialNumberContentProvider.ConnectAppContentProviderSubcomponent.class
)
public abstract class ContentProviderBuilder_BindSerialNumberContentProvider {
  private ContentProviderBuilder_BindSerialNumberContentProvider() {}

  @Binds
  @IntoMap
  @ClassKey(ConnectAppContentProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ConnectAppContentProviderSubcomponent.Factory builder);

  @Subcomponent
  public interface ConnectAppContentProviderSubcomponent extends AndroidInjector<ConnectAppContentProvider> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConnectAppContentProvider> {}
  }
}
