/*
 * Gives tests a concrete ReportProblemApplication whose Dagger injection succeeds while binding
 * nothing, because both factory maps of the dispatching injector are empty.
 */
package com.drararo.reportproblem

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.support.DaggerApplication

/**
 * ReportProblemApplication is abstract (the app's Application wires Dagger); the tests' subclass
 * injects an empty dispatching injector, as the app's component would.
 */
class TestReportProblemApplication : ReportProblemApplication() {
    /**
     * DaggerApplication runs this injector on itself. Setting androidInjector through the members
     * injector is what passes its check that injection took place.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        AndroidInjector<DaggerApplication> { app ->
            dagger.android.DaggerApplication_MembersInjector.injectAndroidInjector(
                app, DispatchingAndroidInjector_Factory.newInstance<Any>(emptyMap(), emptyMap())
            )
        }
}
