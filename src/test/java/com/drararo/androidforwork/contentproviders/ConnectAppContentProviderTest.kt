package com.drararo.androidforwork.contentproviders

import android.net.Uri
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ComponentsTestSupport.awaitLogged
import com.drararo.androidforwork.TestSingletons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectAppContentProviderTest {
    private val authority = "com.drararo.androidforwork.ConnectAppContentProvider"

    @After
    fun tearDown() = TestSingletons.reset()

    private fun query(caller: String, path: String) =
        Robolectric.setupContentProvider(ConnectAppContentProvider::class.java, authority).let {
            shadowOf(it).setCallingPackage(caller)
            it.query(Uri.parse("content://$authority/$path"), null, null, null, null)
        }

    @Test
    fun whitelistedCallerGetsTheVersionName() {
        val cursor = query("com.ubt.connect", "versionName")!!
        assertTrue(cursor.moveToFirst())
        assertEquals("1.0", cursor.getString(cursor.getColumnIndexOrThrow("versionName")))
    }

    @Test
    fun otherCallerIsRefusedAndReported() {
        assertNull(query("com.example.other", "serialNumber"))
        assertTrue(awaitLogged("ERROR", "calling package is not whitelisted: com.example.other"))
    }
}
