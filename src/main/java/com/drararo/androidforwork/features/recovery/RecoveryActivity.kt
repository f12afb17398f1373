/*
 * Hosts the recovery flow: it opens with the credentials fragment, then swaps in the
 * recovery-options fragment or shows the wipe-confirm dialog when its RecoveryScreenView callbacks
 * are called. The toolbar's up arrow closes the activity.
 */
package com.drararo.androidforwork.features.recovery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.drararo.androidforwork.R
import com.drararo.androidforwork.common.activities.BaseToolbarActivity
import kotlin.jvm.JvmStatic

class RecoveryActivity : BaseToolbarActivity(), RecoveryScreenView {

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, RecoveryActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recovery)

        initialize()

        actionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        setActionBarTitle(R.string.recovery_options_title)

        // On recreation the fragment manager restores the existing fragment, so loading only on a
        // fresh start avoids loading it a second time over the restored one.
        if(savedInstanceState == null) {
            loadFrpCredentialsFragment()
        }
    }

    override fun onOptionsItemSelected(item : MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            close()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun loadFrpCredentialsFragment() {
        loadFragment(FrpCredentialsFragment.newInstance())
    }

    /**
     * frpCredentials is not handed on to the new fragment.
     */
    override fun loadRecoveryOptionsFragment(frpCredentials : FrpCredentials) {
        loadFragment(RecoveryOptionsFragment.newInstance())
    }

    override fun loadWipeDeviceConfirmDialogFragment() {
      val dialogFragment = WipeDeviceConfirmDialogFragment.newInstance()
      dialogFragment.show(this.supportFragmentManager)
    }
}
