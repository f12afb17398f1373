/*
 * Runs the report steps as fragments through loadFragment, with the shared view model as the
 * channel between them. The view model's events open the form and the app list. Picking an app
 * stores its name and pops back to the form. The fragments call back through
 * CollectDebugEventLogsScreenView to open the consent step and then the recording screen.
 */
package com.drararo.reportproblem.features.reportproblem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.drararo.reportproblem.R
import com.drararo.reportproblem.common.activities.BaseReportProblemToolbarActivity
import com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsFragment
import com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsScreenView
import com.drararo.reportproblem.features.reportproblem.fragments.ChooseReportTypeFragment
import com.drararo.reportproblem.features.reportproblem.fragments.ReportProblemFragment
import com.drararo.reportproblem.features.reportproblem.fragments.selectApp.SelectAppFragment
import com.drararo.reportproblem.features.reportproblem.model.AppTypeModel
import com.drararo.reportproblem.features.startvideo.StartVideoActivity

/**
 * Report a problem: choose the report type, fill the report (picking the app from the launcher
 * list for an app report), agree to collect the debug logs, then record the screen
 * (StartVideoActivity). The steps share SharedReportProblemViewModel.
 */
class ReportProblemActivity : BaseReportProblemToolbarActivity(), CollectDebugEventLogsScreenView {

    private val viewModel: SharedReportProblemViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_problem_activity)
        initialize()
        setupScreenLayout()

        viewModel.openReportForm.observe(this) { if (it) loadFragment(ReportProblemFragment.newInstance(), true) }
        viewModel.openSelectApp.observe(this) { if (it) loadFragment(SelectAppFragment.newInstance(), true) }
        // The picked app's name is also stored here, so the form and the consent step can read it
        // after the list is gone.
        viewModel.selectedApp.observe(this) { app ->
            viewModel.reportProblemAppName = app.appName
            // Back to the report form, which shows the picked app.
            supportFragmentManager.popBackStack()
        }

        // After recreation the fragment manager restores the current step itself, so the first
        // step is added only on a fresh start.
        if (savedInstanceState == null) {
            loadFragment(ChooseReportTypeFragment.newInstance())
        }
    }

    override fun loadCollectDebugEventLogsFragment() {
        // A website report labels the step with the website text and passes the entered address.
        // Every other type uses the app label and the picked app name.
        val appTypeModel = if (viewModel.selectedReportType == ReportTypeEnum.Website)
            AppTypeModel(getString(R.string.reportproblem_screen_report_website_issue), viewModel.reportProblemWebsite)
        else AppTypeModel(getString(R.string.reportproblem_screen_report_app_issue), viewModel.reportProblemAppName)
        loadFragment(CollectDebugEventLogsFragment.newInstance(appTypeModel), true)
    }

    override fun loadStartVideoActivity() {
        StartVideoActivity.start(this)
        // Finishing removes the report steps, so going back from recording does not return to
        // them.
        finish()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ReportProblemActivity::class.java))
        }
    }
}
