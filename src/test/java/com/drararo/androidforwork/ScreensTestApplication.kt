/*
 * Robolectric starts this class as the screen tests' Application. Its onCreate makes the app's own
 * Application object and attaches it to this context by reflection. It then sets that object into
 * the static instance fields of the app and its two modules, and finally builds and injects the
 * Dagger graph. Activities get their injector from that graph through androidInjector. useServer
 * points the REST configuration at a given EmmServer, and afterTest clears the static ConfManager
 * and the initialized flag, just as onCreate begins.
 */
package com.drararo.androidforwork

import android.content.Context
import android.content.ContextWrapper
import com.drararo.androidforwork.di.DaggerAppComponent
import com.drararo.androidforwork.models.GeneralSettingsJsonAdapter
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.feedback.FeedbackApplication
import com.drararo.reportproblem.ReportProblemApplication
import com.squareup.moshi.Moshi
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import emmserver.EmmServer
import io.paperdb.Paper
import org.json.JSONObject
import org.robolectric.TestLifecycleApplication
import java.io.File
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
        // As on Android, Retrofit calls back on the main thread (it picks its platform by the VM's name)
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        // Class.forName initializes retrofit2.Platform while the property reads Dalvik, so its
        // static setup sees that name; the real name is restored on the next line.
        Class.forName("retrofit2.Platform")
        System.setProperty("java.vm.name", vm)
        resetConfManager()
        TestKeyStore.install()
        Paper.init(this)
        app = Application()
        // attachBaseContext is protected on ContextWrapper, so it is called by reflection; this
        // gives app a working base context without running its onCreate.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(app, this)
        // the app's Application is also the report-a-problem and feedback modules' one
        for (owner in listOf(Application::class.java, ReportProblemApplication::class.java, FeedbackApplication::class.java))
            owner.getDeclaredField("instance").apply { isAccessible = true }.set(null, app)
        Application.initialized = true
        // The graph is built from app, not from this host, and inject then fills app's own fields
        // such as restConfManager and retrofitApiClient, which useServer uses.
        Application.appComponent = DaggerAppComponent.builder().application(app).build()
        Application.appComponent.inject(app)
    }

    /** The app's endpoint setting points at the EMM server stand-in. */
    fun useServer(server: EmmServer) {
        // A relative path, resolved against the working directory of the test run.
        val settings = JSONObject(File("stubs/emm-data/settings.json").readText()).put("endpoint", server.url())
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_SETTINGS,
            GeneralSettingsJsonAdapter(Moshi.Builder().build()).fromJson(settings.toString()), null)
        app.retrofitApiClient.updateRestApiService()
    }

    override fun androidInjector(): AndroidInjector<Any> = app.androidInjector()

    /**
     * No per-test setup: all the work is done in onCreate.
     */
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
