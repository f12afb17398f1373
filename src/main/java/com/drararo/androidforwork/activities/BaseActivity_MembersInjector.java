/*
 * Dagger members injector for BaseActivity. It keeps one Provider per injected dependency, and on
 * injectMembers it pulls a value from each and writes it straight into the activity's
 * package-private fields. The static per-field setters let the injectors of subclasses do the same
 * writes, and create is a static factory equal to the constructor.
 */
package com.drararo.androidforwork.activities;

import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.services.GcmMessageProcessing;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Sets BaseActivity's injected fields (written by hand in the style of the generated injectors).
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Supplies the DispatchingAndroidInjector that DaggerAppCompatActivity uses to inject the
   * fragments it hosts.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GcmMessageProcessing> gcmMessageProcessingProvider;

  private final Provider<GcmMessageDao> gcmMessageDaoProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GcmMessageProcessing> gcmMessageProcessingProvider,
      Provider<GcmMessageDao> gcmMessageDaoProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gcmMessageProcessingProvider = gcmMessageProcessingProvider;
    this.gcmMessageDaoProvider = gcmMessageDaoProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GcmMessageProcessing> gcmMessageProcessingProvider,
      Provider<GcmMessageDao> gcmMessageDaoProvider) {
    return new BaseActivity_MembersInjector(androidInjectorProvider, gcmMessageProcessingProvider,
        gcmMessageDaoProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The superclass's field is set first, then this class's own, following the class hierarchy.
    // Each get() runs once per injection, so a provider without a scope gives every activity a
    // fresh instance.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGcmMessageProcessing(instance, gcmMessageProcessingProvider.get());
    injectGcmMessageDao(instance, gcmMessageDaoProvider.get());
  }

  public static void injectGcmMessageProcessing(BaseActivity instance,
      GcmMessageProcessing gcmMessageProcessing) {
    // The direct field write compiles only because the field is package-private and this injector
    // shares its package.
    instance.gcmMessageProcessing = gcmMessageProcessing;
  }

  public static void injectGcmMessageDao(BaseActivity instance, GcmMessageDao gcmMessageDao) {
    instance.gcmMessageDao = gcmMessageDao;
  }
}
