/*
 * Registers the injector for FirewallAccessLogActivity. Injecting the activity looks up its class
 * in the injector map, gets this subcomponent factory, and builds a subcomponent that includes
 * FirewallFragmentBuilder, so fragments of this activity are injected through it.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.activities.FirewallAccessLogActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindFirewallAccessLogActivity {
  private ActivityBuilder_BindFirewallAccessLogActivity() {}

  /**
   * The map value is a wildcard factory, so the class key alone decides which activity this entry
   * serves.
   */
  @Binds
  @IntoMap
  @ClassKey(FirewallAccessLogActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FirewallAccessLogActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = FirewallFragmentBuilder.class
  )
  public interface FirewallAccessLogActivitySubcomponent extends AndroidInjector<FirewallAccessLogActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FirewallAccessLogActivity> {}
  }
}
