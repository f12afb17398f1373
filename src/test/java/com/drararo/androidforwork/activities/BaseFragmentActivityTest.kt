package com.drararo.androidforwork.activities

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.activities.BaseFragmentActivity.FragmentType
import com.drararo.androidforwork.fragments.AboutInfoFragment
import com.drararo.androidforwork.fragments.ContactInfoFragment
import com.drararo.androidforwork.fragments.DpcIsNotDeviceOwnerFragment
import com.drararo.androidforwork.fragments.EmmActivationFragment
import com.drararo.androidforwork.fragments.PlayIsNotEnabledFragment
import com.drararo.androidforwork.fragments.SyncRequestsFragment
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class BaseFragmentActivityTest {

    private fun open(type: FragmentType): BaseFragmentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity::class.java)
            .putExtra("fragment_type", type)
        return Robolectric.buildActivity(BaseFragmentActivity::class.java, intent).setup().get()
    }

    @Test
    fun hostsTheScreenOfItsFragmentTypeAndPlayIsNotEnabledCloses() {
        mapOf(FragmentType.ABOUT to AboutInfoFragment::class.java,
            FragmentType.CONTACT to ContactInfoFragment::class.java,
            FragmentType.SYNC to SyncRequestsFragment::class.java,
            FragmentType.EMM_ACTIVATION to EmmActivationFragment::class.java,
            FragmentType.DPC_IS_NOT_DEVICE_OWNER to DpcIsNotDeviceOwnerFragment::class.java
        ).forEach { (type, fragment) ->
            assertEquals(fragment, open(type).supportFragmentManager.findFragmentById(R.id.container)!!.javaClass)
        }

        val playIsNotEnabled = open(FragmentType.PLAY_IS_NOT_ENABLED)
        assertTrue(playIsNotEnabled.supportFragmentManager.findFragmentById(R.id.container) is PlayIsNotEnabledFragment)
        playIsNotEnabled.findViewById<Button>(R.id.btnClose)!!.performClick()
        assertTrue(playIsNotEnabled.isFinishing)
    }

    @Test
    fun aFailedFcmTokenTaskHasOneOutcome() {
        val app = RuntimeEnvironment.getApplication() as ScreensTestApplication
        FirebaseMessaging.tokenFailure = IOException("SERVICE_NOT_AVAILABLE")
        try {
            // Activate on the activation screen: one error dialog
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS)
            val activity = open(FragmentType.EMM_ACTIVATION)
            activity.findViewById<EditText>(R.id.etActivationCode)!!.setText("1234")
            activity.findViewById<CheckBox>(R.id.cbActivationConfirmation)!!.isChecked = true
            activity.findViewById<CheckBox>(R.id.cbLocationConfirmation)!!.isChecked = true
            activity.findViewById<Button>(R.id.activateButton)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, ShadowDialog.getShownDialogs().count { it is AlertDialog })

            // a re-registration: the activation screen opens once
            EmmActivationFragment.reRegister(app, app.app.retrofitApiClient, app.app.syncRequestsManager, app.app.logToServer)
            shadowOf(Looper.getMainLooper()).idle()
            val opened = listOfNotNull(shadowOf(app).nextStartedActivity, shadowOf(app).nextStartedActivity)
            opened.forEach { Robolectric.buildActivity(BaseFragmentActivity::class.java, it).setup().destroy() }
            assertEquals(1, opened.size)
        } finally {
            FirebaseMessaging.tokenFailure = null
        }
    }
}
