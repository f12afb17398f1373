package com.drararo.androidforwork

import android.content.Context
import android.content.ContextWrapper
import com.drararo.androidforwork.di.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.paperdb.Paper
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * Test host of the screens: the app's own Dagger graph, injected into an app Application object
 * that is attached but not started. (Its onCreate also sets up process-wide Picasso and Firebase
 * singletons, which the next test's application would trip over.)
 */
class ScreensTestApplication : android.app.Application(), HasAndroidInjector, TestLifecycleApplication {

    lateinit var app: Application

    override fun onCreate() {
        super.onCreate()
        resetConfManager()
        TestKeyStore.install()
        Paper.init(this)
        app = Application()
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(app, this)
        Application::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, app)
        Application.initialized = true
        Application.appComponent = DaggerAppComponent.builder().application(app).build()
        Application.appComponent.inject(app)
    }

    override fun androidInjector(): AndroidInjector<Any> = app.androidInjector()

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    /** The process-wide ConfManager holds this test's preferences: later tests get their own. */
    override fun afterTest(method: Method) {
        resetConfManager()
        Application.initialized = false
    }

    private fun resetConfManager() =
        ConfManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
