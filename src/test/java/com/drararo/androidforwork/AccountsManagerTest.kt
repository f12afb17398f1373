/*
 * The test sets up the device state that the preparer acts on and makes the call off the main
 * thread. It then keeps running Robolectric's main looper until the manager raises its error flag
 * or 20 seconds pass. The assertions check the sync setting, the account list and the flag.
 */
package com.drararo.androidforwork

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.SyncAdapterType
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import kotlin.concurrent.thread

/**
 * AccountsManager adds the managed-Play work account through dpcsupport's EnvironmentPreparer. The
 * device is prepared (the enroller account stops syncing and is removed); Play services here is
 * no real one, so its work authenticator can't be turned on and the add ends in an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountsManagerTest {
    @After
    fun tearDown() = TestSingletons.reset()

    /**
     * Registers a package with Robolectric's package manager, with a version code and a matching
     * ApplicationInfo, so lookups by name find it.
     */
    private fun install(name: String, version: Long) = shadowOf(ComponentsTestSupport.app.packageManager).installPackage(
        PackageInfo().apply { packageName = name; longVersionCode = version; applicationInfo = ApplicationInfo().apply { packageName = name } })

    @Test
    fun addingTheWorkAccountPreparesTheDevice() {
        val app = ComponentsTestSupport.app
        ComponentsTestSupport.activateDpc()
        install("com.android.vending", 80711100)
        install("com.google.android.gms", 11200000)
        val accounts = AccountManager.get(app)
        val enroller = Account("enroller@example.com", "com.google")
        shadowOf(accounts).addAccount(enroller)
        // Declares a sync adapter for the account type. This gives the automatic-sync setting
        // below an authority to attach to, and the adapter appears in getSyncAdapterTypes.
        ShadowContentResolver.setSyncAdapterTypes(arrayOf(SyncAdapterType("com.example.contacts", "com.google", true, true)))
        ContentResolver.setSyncAutomatically(enroller, "com.example.contacts", true)
        val manager = AccountsManager(app, app.syncRequestsManager)

        // the registration-info sync calls it off the main thread
        thread { manager.addAfwAccount("emm-token") }.join()
        // On timeout the loop just ends, and the last assertion fails because the flag is still
        // false.
        val end = System.currentTimeMillis() + 20000
        while (!manager.isErrorOccurredWhileAddingAfwAccount && System.currentTimeMillis() < end) {
            // Work posted to the main thread runs only when the test idles the looper.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertFalse(ContentResolver.getSyncAutomatically(enroller, "com.example.contacts"))
        assertEquals(0, accounts.getAccountsByType("com.google").size)
        assertTrue(manager.isErrorOccurredWhileAddingAfwAccount)
    }
}
