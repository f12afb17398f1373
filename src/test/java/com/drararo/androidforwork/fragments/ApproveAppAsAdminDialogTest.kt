/*
 * Shows the admin approval dialog in a minimal FragmentActivity host that implements the dialog's
 * listener. The host records each callback as a list of its arguments. The test builds a response
 * that hides the permissions frame and allows auto-assign. It then checks that ticking auto-assign
 * and pressing accept reach the listener with the hidden setting passed as null.
 */
package com.drararo.androidforwork.fragments

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.drararo.androidforwork.R
import com.drararo.androidforwork.models.api.IsAppApprovedResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApproveAppAsAdminDialogTest {

    /**
     * Host is both the owner of the fragment manager and the listener that the dialog calls back.
     */
    class Host : FragmentActivity(), ApproveAppAsAdminDialog.Listener {
        val calls = mutableListOf<List<Any?>>()
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The theme is set before super.onCreate so the dialog's views inflate with AppTheme
            // attributes.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
        override fun onAppAccepted(packageName: String, approveAllPermissions: Boolean?, autoAssign: Boolean,
                                   isMandatory: Boolean?, isAppApprovedResponse: IsAppApprovedResponse) {
            // The packageName and the three flags are recorded, but the response object is left
            // out, so the comparison ignores it.
            calls.add(listOf("accepted", packageName, approveAllPermissions, autoAssign, isMandatory))
        }
        override fun onAppCanceled(packageName: String, isAppApprovedResponse: IsAppApprovedResponse) {
            calls.add(listOf("canceled", packageName))
        }
    }

    @Test
    fun acceptSendsOnlyTheSettingsTheServerShows() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // hidePermissionsFrame true hides the approve-all-permissions checkbox, and canAutoAssign
        // true offers the auto-assign box that the test ticks.
        val response = IsAppApprovedResponse(isApproved = false, successMessage = null, errorMessage = null,
            messageHeading = null, appState = null, firewallExclusions = null, approvalUrl = "https://approve",
            approvalAction = null, unapprovedOn = null, title = "Maps", version = null, iconUrl = null,
            vendor = null, rating = null, pricing = null, classification = null, approveWarn = null,
            canAutoAssign = true, hideApprovalSettings = false, hidePermissionsFrame = true)
        ApproveAppAsAdminDialog.getInstance("com.example.maps", response).show(host.supportFragmentManager, "d")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.findFragmentByTag("d") as ApproveAppAsAdminDialog
        val root = dialog.requireView()

        assertEquals(View.GONE, root.findViewById<CheckBox>(R.id.cbApproveAllPermissions)!!.visibility)
        root.findViewById<CheckBox>(R.id.cbAutoAssign)!!.isChecked = true
        root.findViewById<Button>(R.id.btnAccept)!!.performClick()

        // Expected values: approveAllPermissions is null because its frame is hidden, autoAssign
        // is true as ticked, and isMandatory is false with approval settings shown but untouched.
        // There is no cancel call.
        assertEquals(listOf(listOf("accepted", "com.example.maps", null, true, false)), host.calls)
    }
}
