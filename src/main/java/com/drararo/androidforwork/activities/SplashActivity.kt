package com.drararo.androidforwork.activities

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.fragments.EmmActivationFragment
import com.drararo.androidforwork.fragments.SplashScreenFragment
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.MiscUtils
import com.drararo.androidforwork.utils.PermissionsHelper

import timber.log.Timber

/**
 * A simple initial screen.
 */
class SplashActivity : AppCompatActivity() {

    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen() must be called before super.onCreate().
        installSplashScreen()
        super.onCreate(savedInstanceState)

        if (Application.minimiseAppRequired) {
            // Skips the splash delay and the splash layout entirely. In this branch the activity
            // is not finished here.
            navigateTo()
        } else if (AfwUtils.isProvisioningStillActive(this)) {
            // If provisioning is still active, then close this activity silently.
            finish()
        } else {
            // One-shot 2 second delay. The tick interval equals the total time, so onTick has no
            // work.
            countDownTimer = object:CountDownTimer(2000,2000 ){
                override fun onTick(millisUntilFinished: Long) {
                }
                override fun onFinish() {
                    navigateTo()
                    // Stay open while provisioning runs so that onActivityResult is delivered.
                    if (MiscUtils.isAtLeastS() || AfwUtils.isDeviceOwner(this@SplashActivity)) {
                        finish()
                    }
                }
            }
            countDownTimer!!.start()
            // Show the splash screen.
            setContentView(R.layout.activity_splash)
            // Added only on first creation. After recreation the fragment manager restores the
            // existing fragment, so adding again would duplicate it.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.container, SplashScreenFragment())
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun navigateTo() {
        // From Android S on, or when this app is device owner, go straight to the app screens.
        // Otherwise start managed device provisioning.
        if (MiscUtils.isAtLeastS() || AfwUtils.isDeviceOwner(this)) {
            // Auto-grant the requested permissions, leaving location permissions unchanged.
            PermissionsHelper.autoGrantRequestedPermissionsToSelf(
                this,
                PermissionsHelper.AutoGrantLocationPermissions.NO_CHANGE
            )
            if (ConfManager.getInstance().isProfileActivated()) {
                if (AfwUtils.isGoogleDomainAccountAdded(this)
                    && AfwUtils.isStartedFromPlayStore(intent)
                ) {
                    // A Google domain account is added and this app was started from the Play Store,
                    // so show the PLAY_IS_NOT_ENABLED screen.
                    Timber.i("navigateTo: Starting PLAY_IS_NOT_ENABLED activity")
                    val intent = Intent(this, BaseFragmentActivity::class.java)
                    intent.putExtra(
                        "fragment_type",
                        BaseFragmentActivity.FragmentType.PLAY_IS_NOT_ENABLED
                    )
                    startActivity(intent)
                } else if (Application.minimiseAppRequired) {
                    // Reset minimiseAppRequired to its default, and close
                    // this activity silently.
                    Application.minimiseAppRequired = false
                    finish()
                } else {
                    Timber.i("navigateTo: Starting main activity")
                    startActivity(Intent(this, MainActivity::class.java))
                }
            } else {
                // The profile is not activated yet, so EMM activation comes first.
                Timber.i("navigateTo: Starting EMM_ACTIVATION activity")
                EmmActivationFragment.show(this)
            }
        } else {
            // Request code 2 is handled in onActivityResult.
            AfwUtils.maybeLaunchProvisioning(
                this,
                DevicePolicyManager.ACTION_PROVISION_MANAGED_DEVICE,
                2
            )
        }
    }

    override fun onDestroy() {
        // Cancelling stops onFinish from navigating after this activity is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.i("onActivityResult: requestCode: %d, resultCode: %d", requestCode, resultCode)
        // Only request code 2 is handled; other results are just logged.
        if (requestCode == 2) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(
                    this,
                    getString(R.string.provisioning_failed_or_cancelled, "SplashActivity"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Navigate on even when provisioning failed or was cancelled, then close as the
            // timer does, so a cancelled provisioning is not started again and again.
            navigateTo()
            finish()
        }
    }

}
