/*
 * Supplies tests with a FeedbackApplication whose Dagger injector sets DaggerApplication's
 * androidInjector to a DispatchingAndroidInjector built from two empty factory maps.
 */
package com.drararo.feedback

import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import dagger.android.DispatchingAndroidInjector_Factory

/**
 * FeedbackApplication's applicationInjector() returns null (the app's subclass wires Dagger); the
 * tests' subclass injects an empty dispatching injector, as the app's component would.
 */
class TestFeedbackApplication : FeedbackApplication() {
    /**
     * DaggerApplication runs this injector on itself and then checks that androidInjector was set,
     * so the lambda sets that field through the generated members injector.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        AndroidInjector<DaggerApplication> { app ->
            dagger.android.DaggerApplication_MembersInjector.injectAndroidInjector(
                app, DispatchingAndroidInjector_Factory.newInstance<Any>(emptyMap(), emptyMap())
            )
        }
}
