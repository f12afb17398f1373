/*
 * Checks that ConfHelper keeps a sync type's conf both in memory and in a Paper book entry keyed
 * by that type, and that a null update leaves the disk copy as it was. Paper is initialised on the
 * Robolectric application before ConfHelper is used.
 */
package com.drararo.androidforwork.utils

import org.robolectric.RuntimeEnvironment
import com.drararo.androidforwork.models.LegalInfo
import com.drararo.androidforwork.sync.SyncRequest
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfHelperTest {

    @Test
    fun confIsWrittenToPaperUnderTheSyncTypeValue() {
        // Paper must be initialised before ConfHelper or Paper.book() touches storage.
        Paper.init(RuntimeEnvironment.getApplication())
        val conf = listOf("frp-account-1")
        ConfHelper.getInstance().updateConf(SyncRequest.SyncType.RELOAD_FRP_CONF, conf)

        // The Paper key is the sync type's value as a string, and this line pins that key for
        // RELOAD_FRP_CONF.
        assertEquals(conf, Paper.book().read<List<String>>("17"))
        assertEquals(conf, ConfHelper.getInstance().getConf<List<String>>(SyncRequest.SyncType.RELOAD_FRP_CONF))
        // a null conf is kept in memory only; the disk copy is left as it was
        ConfHelper.getInstance().updateConf(SyncRequest.SyncType.RELOAD_FRP_CONF, null)
        assertEquals(conf, Paper.book().read<List<String>>("17"))
        // A type that was never written gives null rather than an error.
        assertNull(ConfHelper.getInstance().getConf<LegalInfo>(SyncRequest.SyncType.RELOAD_LEGAL_INFO))
    }
}
