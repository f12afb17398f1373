/*
 * Shows the permission step: on first creation it puts TurnOnPermissionFragment into the
 * activity_collectdebugeventlogs layout under a step-numbered title. When asked to move on, it
 * opens StartVideoActivity and closes itself. Callers reach it through the
 * TurnOnPermissionScreenView methods it overrides.
 */
package com.drararo.reportproblem.features.turnonpermission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.drararo.reportproblem.R
import com.drararo.reportproblem.common.activities.BaseReportProblemToolbarActivity
import com.drararo.reportproblem.features.startvideo.StartVideoActivity

class TurnOnPermissionActivity() : BaseReportProblemToolbarActivity(), TurnOnPermissionScreenView {
    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, TurnOnPermissionActivity::class.java)
            activity.startActivity(intent)
            // Passing 0 for both animations turns off the transition between the two screens.
            activity.overridePendingTransition(0, 0);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_collectdebugeventlogs)

        initialize()
        // The title is formatted with step "1" until setStepsProgress changes it.
        setActionBarTitle(getString(R.string.turn_on_permission, "1"))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // The fragment is loaded only on first creation; after recreation the restored fragment is
        // left as it is.
        if (savedInstanceState == null) {
            loadTurnOnPermissionFragment()
        }
    }

    override fun loadTurnOnPermissionFragment() {
        loadFragment(TurnOnPermissionFragment.newInstance())
    }

    override fun loadStartVideoActivity() {
        StartVideoActivity.start(this)
        // finish() removes this screen from the back stack, so pressing back from
        // StartVideoActivity does not return here.
        finish()
    }

    @Suppress("SameParameterValue")
    override fun setStepsProgress(step: String) {
        setActionBarTitle(getString(R.string.turn_on_permission, step))
    }

    /**
     * Every item returns true and so counts as handled, but only Home closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }
}
