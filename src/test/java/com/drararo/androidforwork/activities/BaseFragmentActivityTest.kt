package com.drararo.androidforwork.activities

import android.content.Intent
import android.widget.Button
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.activities.BaseFragmentActivity.FragmentType
import com.drararo.androidforwork.fragments.AboutInfoFragment
import com.drararo.androidforwork.fragments.ContactInfoFragment
import com.drararo.androidforwork.fragments.DpcIsNotDeviceOwnerFragment
import com.drararo.androidforwork.fragments.EmmActivationFragment
import com.drararo.androidforwork.fragments.PlayIsNotEnabledFragment
import com.drararo.androidforwork.fragments.SyncRequestsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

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
}
