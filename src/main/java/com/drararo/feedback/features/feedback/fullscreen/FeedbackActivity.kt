/*
 * Hosts the full-screen feedback flow, which a caller starts through start with product code, long
 * name, environment and summary prefix as intent extras. On create it builds the view model,
 * copies those extras into the model state, then puts a home fragment built from that state on the
 * back stack, reusing a saved instance after recreation. Back and the up arrow pop fragments until
 * only the home entry remains, then leave through goBackUp. It also shows snackbars, follows the
 * view model's progress events, and opens the privacy policy or terms of use screen by class name
 * with agreements read from shared preferences.
 */
package com.drararo.feedback.features.feedback.fullscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.drararo.feedback.FeedbackApplication
import com.drararo.feedback.R
import com.drararo.feedback.common.activities.lifecycle.BaseToolbarViewModelActivity
import com.drararo.feedback.common.models.api.ViewAgreement
import com.drararo.feedback.common.utilities.SnackbarHelper
import com.drararo.feedback.databinding.ActivityFeedbackBinding
import com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeFragment

class FeedbackActivity :
    BaseToolbarViewModelActivity<ActivityFeedbackBinding, FeedbackViewModel, FeedbackModelState, FeedbackScreenView>(),
    FeedbackScreenView {

    /**
     * Home fragment placed at creation, either restored from the saved bundle or newly built from
     * the model state.
     */
    private var feedbackHomeFragment: FeedbackHomeFragment? = null

    companion object {

        /**
         * Keys for the extras passed to the terms and privacy screen: the agreement content, its
         * type, and a flag marking the launch as coming from feedback.
         */
        const val TERMS_AND_PRIVACY_CONTENT = "privacy_policy_extra_content"
        const val TERMS_AND_PRIVACY_TYPE = "privacy_policy_type_extra"
        const val LAUNCHED_FROM_FEEDBACK = "launched_from_feedback_extra"
        /**
         * Keys for the four product extras that start writes and loadExtras reads back.
         */
        const val FEEDBACK_PRODUCT_CODE_EXTRA = "feedback_product_code_extra"
        const val FEEDBACK_PRODUCT_LONG_NAME_EXTRA = "feedback_product_long_name_extra"
        const val FEEDBACK_ENVIRONMENT_EXTRA = "feedback_environment_extra"
        const val FEEDBACK_SUMMARY_PREFIX = "feedback_summary_prefix_extra"
        /**
         * Values sent under TERMS_AND_PRIVACY_TYPE to tell the agreement screen which document to
         * show.
         */
        const val PRIVACY_POLICY = "privacy_policy"
        const val TERMS_OF_USE = "terms_of_use"

        @JvmStatic
        fun start(
            activity: Activity,
            feedbackProductCode: String,
            feedbackProductLongName: String,
            feedbackEnvironment: String,
            feedbackSummaryPrefix: String
        ) {
            val intent = Intent(activity, FeedbackActivity::class.java)
            intent.putExtra(FEEDBACK_PRODUCT_CODE_EXTRA, feedbackProductCode)
            intent.putExtra(FEEDBACK_PRODUCT_LONG_NAME_EXTRA, feedbackProductLongName)
            intent.putExtra(FEEDBACK_ENVIRONMENT_EXTRA, feedbackEnvironment)
            intent.putExtra(FEEDBACK_SUMMARY_PREFIX, feedbackSummaryPrefix)
            activity.startActivity(intent)
            // Passing 0 for both animations turns off the enter and exit transition.
            activity.overridePendingTransition(0, 0)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding and view model must exist before the following lines use binding.viewModel,
        // viewModel and the action bar.
        bindViewModel(savedInstanceState, R.layout.activity_feedback)
        binding.viewModel = viewModel
        initialize()
        baseActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        setActionBarTitle(R.string.feedback_screen_title)
        setupScreenLayout()
        initialiseLayout(savedInstanceState)
        initObservers()
        supportFragmentManager.addOnBackStackChangedListener {
            when (val fragment = supportFragmentManager.findFragmentByTag(FeedbackHomeFragment::class.java.name)) {
                is FeedbackHomeFragment -> {
                }
                else -> {

                }
            }
        }
    }

    /**
     * State starts at its defaults whatever the intent holds; loadExtras copies the extras in
     * later.
     */
    override fun createModelState(intent: Intent): FeedbackModelState {
        return FeedbackModelState()
    }

    override fun createViewModel(): FeedbackViewModel {
        // The factory makes this activity the saved-state owner, so the same view model instance
        // comes back after a configuration change and receives a SavedStateHandle.
        viewModel = (
            ViewModelProvider(
                this, SavedStateViewModelFactory(
                    FeedbackApplication.getInstance(), this
                )
            ).get(FeedbackViewModel::class.java)
        )
        return viewModel
    }

    private fun loadExtras() {
        intent?.let {
            val extras = it.extras
            // Missing keys become empty strings; with no extras bundle at all, the model state
            // keeps the values it already has.
            if (extras != null) {
                viewModel.productCode = extras.getString(FEEDBACK_PRODUCT_CODE_EXTRA) ?: ""
                viewModel.productLongName =
                    extras.getString(FEEDBACK_PRODUCT_LONG_NAME_EXTRA) ?: ""
                viewModel.environment = extras.getString(FEEDBACK_ENVIRONMENT_EXTRA) ?: ""
                viewModel.summaryPrefix = extras.getString(FEEDBACK_SUMMARY_PREFIX) ?: ""
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The home fragment is itself a back stack entry, so a count of 1 means only home is
        // showing, and popping it would leave an empty activity, so that case goes up instead.
        // With home plus one more screen the count is 2, and back pops to home.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            goBackUp()
        }
    }

    override fun showSnackbar(message: String) {
        SnackbarHelper.showRequestsSnackBar(this, binding.snackbarPanel, message)
    }

    override fun showToast(message: String) {
        super.showToast(message)
    }

    private fun initialiseLayout(savedInstanceState: Bundle?) {
        // Extras must reach the model state before getFeedbackHomeFragment reads from it.
        loadExtras()
        // After recreation the fragment saved under its class name is reused; if it is absent or
        // of another type, a new one is built.
        feedbackHomeFragment = if (savedInstanceState != null) {
            (supportFragmentManager.getFragment(
                savedInstanceState,
                FeedbackHomeFragment::class.java.name
            )
                    as? FeedbackHomeFragment) ?: getFeedbackHomeFragment()
        } else {
            getFeedbackHomeFragment()
        }
        loadFragment(feedbackHomeFragment!!, addToBackStack = true)
    }

    private fun getFeedbackHomeFragment() = FeedbackHomeFragment.newInstance(
        viewModel.modelState.productCode, viewModel.modelState.productLongName,
        viewModel.modelState.environment, viewModel.modelState.summaryPrefix
    )

    /**
     * Puts a new home fragment on the back stack, built from the given values rather than from the
     * model state.
     */
    override fun loadFeedbackHomeFragment(
        feedbackProductCode: String,
        feedbackProductLongName: String,
        feedbackEnvironment: String,
        feedbackSummaryPrefix: String
    ) {
        loadFragment(
            FeedbackHomeFragment.newInstance(
                feedbackProductCode,
                feedbackProductLongName,
                feedbackEnvironment,
                feedbackSummaryPrefix
            ), addToBackStack = true
        )
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every returning result locks the screen back to portrait, whatever its request or result
        // code.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun initObservers() {
        // Each true event shows the progress indicator and each false event hides it.
        viewModel.progressBarSingleEvent.observe(this) { showProgressBar ->
            if (showProgressBar) showProgressIndicator() else hideProgressIndicator()
        }
    }

    override fun launchPrivacyPolicyScreen() {
        // Falls back to an agreement with blank title and content when no agreements are stored.
        val privacyPolicy =
            sharedPreferencesContainer.feedbackAgreementsData?.privacy_policy ?: ViewAgreement(
                title = "", content = ""
            )
        launchPrivacyOrTermsScreen(PRIVACY_POLICY, privacyPolicy)
    }

    override fun launchTermsOfUseScreen() {
        val termsOfUse =
            sharedPreferencesContainer.feedbackAgreementsData?.terms_of_use ?: ViewAgreement(
                title = "", content = ""
            )
        launchPrivacyOrTermsScreen(TERMS_OF_USE, termsOfUse)
    }

    /**
     * Looks up the target activity by class name at runtime; if that class is absent, the stack
     * trace is printed and nothing is launched.
     */
    fun launchPrivacyOrTermsScreen(type: String, agreement: ViewAgreement) {
        try {
            val termsAndPrivacyActivity = Class.forName(
                "com.drararo.streamline3admin.features.terms.and.privacy.TermsAndPrivacyActivity"
            )
            Intent(this, termsAndPrivacyActivity).apply {
                putExtra(TERMS_AND_PRIVACY_TYPE, type)
                // The whole agreement object goes in as an extra, not just its text, together with
                // the type and the from-feedback flag.
                putExtra(TERMS_AND_PRIVACY_CONTENT, agreement)
                putExtra(LAUNCHED_FROM_FEEDBACK, true)
            }.also { startActivity(it) }
        } catch (classNotFoundException: ClassNotFoundException) {
            classNotFoundException.printStackTrace()
        }
    }
}
