package com.drararo.androidforwork.services

import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ComponentsTestSupport.activateDpc
import com.drararo.androidforwork.ComponentsTestSupport.app
import com.drararo.androidforwork.ComponentsTestSupport.awaitLogged
import com.drararo.androidforwork.ComponentsTestSupport.queuedSyncTypes
import com.drararo.androidforwork.TestSingletons
import com.drararo.androidforwork.models.GcmMessage
import com.drararo.androidforwork.sync.SyncRequest
import android.app.KeyguardManager
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GcmControlApiListenerServiceTest {
    private lateinit var service: GcmControlApiListenerService

    @Before
    fun setUp() {
        activateDpc()
        service = Robolectric.buildService(GcmControlApiListenerService::class.java).create().get()
    }

    @After
    fun tearDown() {
        Application.isDirectBoot = false
        TestSingletons.reset()
    }

    private fun receive(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage("sender", mapOf(*data)))

    @Test
    fun syncMessageQueuesItsRoutes() {
        receive("action" to "sync", "data" to """{"routes":["settings","apps"]}""")
        assertTrue(queuedSyncTypes().containsAll(
            listOf(SyncRequest.SyncType.RELOAD_SETTINGS, SyncRequest.SyncType.RELOAD_APPS_CONF)))
    }

    @Test
    fun eachElementOfActionsIsHandledAsItsOwnMessage() {
        receive("actions" to """[{"action":"sync","data":{"routes":["certs"]}},{"action":"sync","data":{"routes":["password"]}}]""")
        assertTrue(queuedSyncTypes().containsAll(
            listOf(SyncRequest.SyncType.RELOAD_CERTS, SyncRequest.SyncType.RELOAD_PASSWORD_CONF)))
    }

    @Test
    fun wipeMessageWipesTheDevice() {
        receive("action" to "wipe", "flags" to "1", "data" to """{"reason":"lost"}""")
        assertTrue(awaitLogged("ERROR", "wiping device: lost"))
    }

    @Test
    fun lockTaskUnlockWhileTheScreenIsLockedIsKeptForLater() {
        shadowOf(app.getSystemService(KeyguardManager::class.java)!!).setKeyguardLocked(true)
        receive("action" to "enable_lock_task_mode", "data" to """{"package_name":"com.example.kiosk","mins":30}""")
        assertEquals(listOf("enable_lock_task_mode"), app.gcmMessageDao.getGcmMessages().map { it.action })
        // a kept message stored again under its id replaces the row (the DAO's REPLACE)
        val kept = app.gcmMessageDao.getGcmMessages().single()
        val longer = """{"package_name":"com.example.kiosk","mins":60}"""
        app.gcmMessageDao.addGcmMessage(GcmMessage(kept.id, kept.action, longer, null, null, kept.from))
        assertEquals(listOf(longer), app.gcmMessageDao.getGcmMessages().map { it.data })
    }

    @Test
    fun duringDirectBootOnlyWipeAndResetPasswordAreHandled() {
        Application.isDirectBoot = true
        receive("action" to "sync", "data" to """{"routes":["settings"]}""")
        assertFalse(queuedSyncTypes().contains(SyncRequest.SyncType.RELOAD_SETTINGS))
    }
}
