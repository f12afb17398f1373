/*
 * Checks that the feedback module, the reportproblem module and the app resolve
 * api_error_details_format_with_body to one and the same resource id. It also checks that this
 * string formats 500 and "none" into "Error 500: none", and reads the app's label.
 */
package com.drararo.androidforwork

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun pinnedModuleIdsAndAppIdsReadOneTable() {
        val context = RuntimeEnvironment.getApplication()
        val pinned = com.drararo.feedback.R.string.api_error_details_format_with_body
        assertEquals(pinned, com.drararo.reportproblem.R.string.api_error_details_format_with_body)
        assertEquals(pinned, R.string.api_error_details_format_with_body)
        assertEquals("Error 500: none", context.getString(pinned, 500, "none"))
        assertEquals("Android for Work", context.applicationInfo.loadLabel(context.packageManager))
    }
}
