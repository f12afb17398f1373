/*
 * Runs the post-provisioning steps of PostProvisioningTask once and reports the outcome to the
 * caller through the activity result. A first run opens the EMM activation screen for a result. A
 * repeat run finishes at once with RESULT_OK. When this app is not device owner, the launch intent
 * is null, so the user gets a toast and the caller gets RESULT_CANCELED.
 */
package com.drararo.androidforwork.provision

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import timber.log.Timber

/**
 * Performs the post provisioning operations once.
 * If everything is good, we show post provisioning activity immediately.
 */
class PolicyComplianceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val postProvisioningTask = PostProvisioningTask(this)
        if (!postProvisioningTask.performPostProvisioningOperations()) {
            // We already performed the provisioning post-actions, just finish this activity
            setResult(Activity.RESULT_OK)
            finish()
            return
        }

        val postProvisioningIntent = postProvisioningTask.getPostProvisioningLaunchIntent()
        if (postProvisioningIntent != null) {
            // The flag is stored in ConfManager before the activation screen starts. The intent
            // has no NEW_TASK flag because the context here is an Activity.
            ConfManager.getInstance().setSynchronousAuthLaunch(true)
            startActivityForResult(postProvisioningIntent, REQUEST_CODE_POST_PROVISIONING)
        } else {
            showPolicyComplianceError()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.i("onActivityResult: requestCode: %d, resultCode: %d", requestCode, resultCode)
        // The resultCode of the activation screen is only logged. Any result, including a cancel,
        // is passed back as RESULT_OK.
        if (requestCode == REQUEST_CODE_POST_PROVISIONING) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showPolicyComplianceError() {
        Toast.makeText(this, R.string.device_admin_receiver_failure, Toast.LENGTH_LONG).show()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val REQUEST_CODE_POST_PROVISIONING = 5
    }
}
