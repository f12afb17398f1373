package com.drararo.androidforwork.provision

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.drararo.androidforwork.R

/**
 * Performs the post provisioning operations once.
 * If everything is good, we show post provisioning activity immediately.
 */
class ProvisioningSuccessActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val postProvisioningTask = PostProvisioningTask(this)
        // When the steps already ran, nothing is launched and the activity just closes.
        if (postProvisioningTask.performPostProvisioningOperations()) {
            val postProvisioningIntent = postProvisioningTask.getPostProvisioningLaunchIntent()
            if (postProvisioningIntent != null) {
                startActivity(postProvisioningIntent)
            } else {
                Toast.makeText(this, R.string.device_admin_receiver_failure, Toast.LENGTH_LONG).show()
            }
        }
        // The activity finishes in every branch. The activation screen, if started, stays in
        // this activity's task.
        finish()
    }
}
