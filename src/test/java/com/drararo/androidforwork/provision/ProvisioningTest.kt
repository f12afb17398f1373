/*
 * Covers two provisioning activities under the real Application class, with TestSingletons.reset
 * clearing shared state after each test. GetProvisioningModeActivity must answer during onCreate
 * with fully managed mode and the account to migrate. It must also store the s3 account number
 * taken from the admin extras. PolicyComplianceActivity opens EMM activation once the DPC is
 * active, reports success at once on a second launch, and cancels when not device owner.
 */
package com.drararo.androidforwork.provision

import android.accounts.Account
import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.PersistableBundle
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ComponentsTestSupport.activateDpc
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.TestSingletons
import com.drararo.androidforwork.activities.BaseFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProvisioningTest {
    @After
    fun tearDown() = TestSingletons.reset()

    @Test
    fun provisioningModeIsFullyManagedWithTheAddedAccountToMigrate() {
        val account = Account("user@example.com", "com.google")
        // The admin extras bundle carries s3_account_number, and the account to migrate comes in
        // the "account" extra.
        val intent = Intent(DevicePolicyManager.ACTION_GET_PROVISIONING_MODE)
            .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE,
                PersistableBundle().apply { putString("s3_account_number", "S3-42") })
            .putExtra("account", account)

        // Only create() is run, so the result and stored values must already be set during
        // onCreate.
        val activity = Robolectric.buildActivity(GetProvisioningModeActivity::class.java, intent).create().get()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE,
            shadow.resultIntent.getIntExtra(DevicePolicyManager.EXTRA_PROVISIONING_MODE, -1))
        assertEquals(account, shadow.resultIntent.getParcelableExtra<Account>(DevicePolicyManager.EXTRA_PROVISIONING_ACCOUNT_TO_MIGRATE))
        assertEquals("S3-42", ConfManager.getInstance().s3AccountNumber)
    }

    @Test
    fun policyComplianceRunsPostProvisioningOnceAndOpensEmmActivation() {
        // activateDpc sets up the admin state that the last test leaves out, so compliance can run
        // its steps.
        activateDpc()
        val activity = Robolectric.buildActivity(PolicyComplianceActivity::class.java).create().get()

        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(BaseFragmentActivity::class.java.name, started.component!!.className)
        assertEquals(BaseFragmentActivity.FragmentType.EMM_ACTIVATION, started.getSerializableExtra("fragment_type"))

        // a second launch: the steps ran already, success is reported at once
        val again = Robolectric.buildActivity(PolicyComplianceActivity::class.java).create().get()
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        // A null next started activity shows the second launch opened nothing.
        assertEquals(null, shadowOf(again).nextStartedActivityForResult)
    }

    @Test
    fun policyComplianceFailsWhenNotDeviceOwner() {
        val activity = Robolectric.buildActivity(PolicyComplianceActivity::class.java).create().get()
        // Without activateDpc the activity is not device owner and finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
