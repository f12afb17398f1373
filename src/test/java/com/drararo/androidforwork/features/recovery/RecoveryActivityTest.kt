package com.drararo.androidforwork.features.recovery

import android.os.Looper
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.common.utilities.Anonymizer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class RecoveryActivityTest {

    @Test
    fun storedFrpCredentialsOpenTheRecoveryOptions() {
        ConfManager.getInstance().setFrpUsername("admin")
            .setFrpPasswordHash(Anonymizer.sha256Hash("s3cret" + "PASSWORD_SUFFIX_PLACEHOLDER"))
        val activity = Robolectric.buildActivity(RecoveryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.contentFrame) is FrpCredentialsFragment)

        val binding = androidx.databinding.DataBindingUtil.getBinding<
            com.drararo.androidforwork.databinding.FragmentFrpCredentialsBinding>(
            activity.supportFragmentManager.findFragmentById(R.id.contentFrame)!!.requireView())!!
        binding.usernameFieldEditText.setText("admin")
        binding.passwordFieldEditText.setText("s3cret")
        binding.verifyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.contentFrame) is RecoveryOptionsFragment)
    }
}
