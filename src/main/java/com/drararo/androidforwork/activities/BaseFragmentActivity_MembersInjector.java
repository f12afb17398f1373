/*
 * Dagger members injector for BaseFragmentActivity. It keeps four providers, one per injected
 * field of the class and its BaseActivity parent. injectMembers pulls a value from each and writes
 * the fields. For the inherited fields it reuses BaseActivity_MembersInjector's static setters, so
 * both injectors write them the same way. create is a static factory equal to the constructor.
 */
package com.drararo.androidforwork.activities;

import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.sync.RestConfManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Sets BaseFragmentActivity's injected fields, the BaseActivity ones first (written by hand in the
 * style of the generated injectors).
 */
public final class BaseFragmentActivity_MembersInjector implements MembersInjector<BaseFragmentActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GcmMessageProcessing> gcmMessageProcessingProvider;

  private final Provider<GcmMessageDao> gcmMessageDaoProvider;

  /**
   * This is the only dependency that BaseFragmentActivity declares itself; the other three feed
   * inherited fields.
   */
  private final Provider<RestConfManager> restConfManagerProvider;

  public BaseFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GcmMessageProcessing> gcmMessageProcessingProvider,
      Provider<GcmMessageDao> gcmMessageDaoProvider,
      Provider<RestConfManager> restConfManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gcmMessageProcessingProvider = gcmMessageProcessingProvider;
    this.gcmMessageDaoProvider = gcmMessageDaoProvider;
    this.restConfManagerProvider = restConfManagerProvider;
  }

  public static MembersInjector<BaseFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GcmMessageProcessing> gcmMessageProcessingProvider,
      Provider<GcmMessageDao> gcmMessageDaoProvider,
      Provider<RestConfManager> restConfManagerProvider) {
    return new BaseFragmentActivity_MembersInjector(androidInjectorProvider,
        gcmMessageProcessingProvider, gcmMessageDaoProvider, restConfManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragmentActivity instance) {
    // Fields are filled from the top of the hierarchy down: first DaggerAppCompatActivity's
    // injector, then BaseActivity's two fields, then this class's own. Each provider is asked once
    // per injection.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, gcmMessageProcessingProvider.get());
    BaseActivity_MembersInjector.injectGcmMessageDao(instance, gcmMessageDaoProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
  }

  public static void injectRestConfManager(BaseFragmentActivity instance,
      RestConfManager restConfManager) {
    // The direct write works because restConfManager is package-private and this injector is in
    // the same package.
    instance.restConfManager = restConfManager;
  }
}
