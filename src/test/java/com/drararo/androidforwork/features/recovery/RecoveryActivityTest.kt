/*
 * Runs the recovery flow under Robolectric. Stored FRP credentials make the activity show the
 * credentials fragment, and matching input swaps in the recovery options fragment. The second test
 * loads the options directly and opens the wipe confirmation dialog. It checks that the wipe only
 * goes ahead once the acknowledge checkbox is ticked. An ERROR log entry written just before the
 * wipe serves as the signal. Fragment changes are read from R.id.contentFrame after the main
 * looper is idled.
 */
package com.drararo.androidforwork.features.recovery

import android.os.Looper
import android.view.View
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.common.utilities.Anonymizer
import com.drararo.androidforwork.databinding.DialogFragmentWipeDeviceConfirmBinding
import com.drararo.androidforwork.db.LogEntriesDatabase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class RecoveryActivityTest {

    @Test
    fun storedFrpCredentialsOpenTheRecoveryOptions() {
        // The stored hash covers the password with a fixed suffix appended, so the typed "s3cret"
        // must hash to the same value for the verify click to pass.
        ConfManager.getInstance().setFrpUsername("admin")
            .setFrpPasswordHash(Anonymizer.sha256Hash("s3cret" + "PASSWORD_SUFFIX_PLACEHOLDER"))
        val activity = Robolectric.buildActivity(RecoveryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.contentFrame) is FrpCredentialsFragment)

        // The binding is taken from the fragment's view so the test can fill its fields and press
        // verify directly.
        val binding = androidx.databinding.DataBindingUtil.getBinding<
            com.drararo.androidforwork.databinding.FragmentFrpCredentialsBinding>(
            activity.supportFragmentManager.findFragmentById(R.id.contentFrame)!!.requireView())!!
        binding.usernameFieldEditText.setText("admin")
        binding.passwordFieldEditText.setText("s3cret")
        binding.verifyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.contentFrame) is RecoveryOptionsFragment)
    }

    @Test
    fun theWipeOptionWipesTheDeviceOnceTheWarningIsAcknowledged() {
        val activity = Robolectric.buildActivity(RecoveryActivity::class.java).setup().get()
        // loadRecoveryOptionsFragment skips the credentials step; the FrpCredentials here carry
        // only a username.
        activity.loadRecoveryOptionsFragment(FrpCredentials("admin"))
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.wipeDeviceFactoryResetLayout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<WipeDeviceConfirmDialogFragment>().single()
        val confirm = androidx.databinding.DataBindingUtil.getBinding<DialogFragmentWipeDeviceConfirmBinding>(dialog.requireView())!!
        // the wipe is logged for the server just before DevicePolicyManager.wipeData
        val log = LogEntriesDatabase.getInstance(activity).logEntriesDao
        // wiped polls the log DAO up to 50 times with 20 ms sleeps, about one second in all. It
        // returns true as soon as an ERROR entry with the wipe message is present.
        fun wiped() = (1..50).any { _ -> Thread.sleep(20)
            log.getLogEntriesByType("ERROR").any { it.message == "wiping device: Emergency Recovery Wipe" } }

        // Confirming with the checkbox unticked must not wipe; idleFor advances the looper clock
        // by 3 seconds so any delayed work has had its chance to run.
        confirm.confirmButon.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse("not acknowledged yet", wiped())
        confirm.acknowledgeCheckbox.performClick()
        confirm.confirmButon.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertTrue(wiped())
        // After the acknowledged wipe the dialog has been dismissed and is no longer added.
        assertFalse(dialog.isAdded)
    }
}
