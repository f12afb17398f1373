package com.drararo.androidforwork.provision

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.drararo.androidforwork.ConfManager

/**
 * Activity that decides the provisioning mode. It always requests a fully managed device.
 */
class GetProvisioningModeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read the admin extras passed with the provisioning request.
        val params: PersistableBundle? = intent.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)
        // Admin extras are optional. Without them, any stored S3 account number is left as it is.
        if (params != null) {
            // Obtain S3 account number (can be absent)
            val s3Account = params.getString("s3_account_number", null)
            // A missing or empty value never overwrites a previously stored account number.
            if (!TextUtils.isEmpty(s3Account)) {
                // Store S3 account number
                ConfManager.getInstance().setS3AccountNumber(s3Account)
            }
        }

        // If a Google account was added in this flow, put it into the provisioning intent
        // as the account to migrate.
        val result = Intent()
        val addedAccount = LaunchIntentUtil.getAddedAccount(intent)
        if (addedAccount != null) {
            result.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ACCOUNT_TO_MIGRATE, addedAccount)
        }
        // Every flow through here requests a fully managed device, whatever the extras hold.
        result.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_MODE,
                DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE)

        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
