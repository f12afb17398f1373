/*
 * Gives FirewallAccessLogFragment its own subcomponent and registers that subcomponent's factory,
 * keyed by the fragment class, in the map dagger.android searches when the fragment requests
 * injection.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.FirewallAccessLogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FirewallFragmentBuilder_BindFirewallAccessLogFragment.FirewallAccessLogFragmentSubcomponent.class
)
public abstract class FirewallFragmentBuilder_BindFirewallAccessLogFragment {
  /**
   * The private constructor blocks instantiation; the class is read only as a module of abstract
   * bindings.
   */
  private FirewallFragmentBuilder_BindFirewallAccessLogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FirewallAccessLogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FirewallAccessLogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FirewallAccessLogFragmentSubcomponent extends AndroidInjector<FirewallAccessLogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FirewallAccessLogFragment> {}
  }
}
