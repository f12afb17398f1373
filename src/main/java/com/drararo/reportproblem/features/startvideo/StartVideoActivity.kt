/*
 * Wires up a screen-recording start page. On first creation only, onCreate sets the layout and
 * loads StartVideoFragment. Recording goes through startMediaProjection and stopMediaProjection,
 * which both call one MediaProjectionExtendedHelper. The permission answer comes back through
 * onActivityResult, where that helper sees it first.
 */
package com.drararo.reportproblem.features.startvideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.drararo.reportproblem.R
import com.drararo.reportproblem.common.activities.SAFActivity
import com.drararo.reportproblem.common.utilities.MediaProjectionExtendedHelper

/**
 * Hosts StartVideoFragment and records the screen for it (MediaProjection through
 * MediaProjectionExtendedHelper).
 */
class StartVideoActivity : SAFActivity(), StartVideoScreenView {

    /**
     * Created on first use, once the activity exists, and reused for the start, the stop and the
     * result.
     */
    private val mediaProjectionHelper by lazy { MediaProjectionExtendedHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collectdebugeventlogs)
        initialize()
        setupScreenLayout()
        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            loadStartVideoFragment()
        }
    }

    override fun loadStartVideoFragment() {
        loadFragment(StartVideoFragment.newInstance())
    }

    override fun loadAnotherActivity() {
    }

    fun startMediaProjection(videoFileName: String) {
        mediaProjectionHelper.startMediaProjection(videoFileName)
    }

    fun stopMediaProjection() {
        mediaProjectionHelper.stopMediaProjection()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper returns true for a result it handled; any other result goes to the base
        // class.
        if (!mediaProjectionHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, StartVideoActivity::class.java))
            // Zero for both animations switches screens with no transition.
            activity.overridePendingTransition(0, 0)
        }
    }
}
