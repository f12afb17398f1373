/*
 * reset() writes null into static singleton fields by reflection: those of Picasso, ConfManager,
 * ConfHelper, FirewallExclusions and the four databases. It also clears the StartupInitializer
 * flag and empties Paper's book map. Each field is looked up by its name, so renaming one of them
 * makes reset throw NoSuchFieldException.
 */
package com.drararo.androidforwork

import com.drararo.androidforwork.db.GcmMessageDatabase
import com.drararo.androidforwork.db.GeolocationsDatabase
import com.drararo.androidforwork.db.LogEntriesDatabase
import com.drararo.androidforwork.db.SyncRequestDatabase
import com.drararo.androidforwork.sync.FirewallExclusions
import com.drararo.androidforwork.utils.ConfHelper
import com.drararo.androidforwork.utils.StartupInitializer
import com.squareup.picasso.Picasso
import io.paperdb.Paper

/**
 * Android makes the Application once per process; Robolectric makes one per test in the same JVM.
 * Tests that start the app's Application call reset() afterwards, so the next one starts from
 * fresh process-wide singletons.
 */
object TestSingletons {
    fun reset() {
        for ((owner, field) in listOf(
            Picasso::class.java to "singleton",
            ConfManager::class.java to "instance",
            ConfHelper::class.java to "mInstance",
            FirewallExclusions::class.java to "instance",
            SyncRequestDatabase::class.java to "instance",
            LogEntriesDatabase::class.java to "instance",
            GeolocationsDatabase::class.java to "instance",
            GcmMessageDatabase::class.java to "instance"
        )) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // setBoolean rather than set, because initialized is a primitive boolean field.
        StartupInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        // Paper keeps its books (and their folder) by name
        (Paper::class.java.getDeclaredField("mBookMap").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
