/*
 * Shows the consent step that comes before debug event logs are collected. newInstance puts an
 * AppTypeModel in the arguments, and onCreateView reads it to fill the header and pick a logo. The
 * view model turns button clicks into single-event LiveData. The fragment observes these to toggle
 * the progress overlay, to ask before cancelling, or to move on to the next activity. The host
 * activity must implement CollectDebugEventLogsScreenView because onCreate casts it, and close is
 * forwarded to it through a weak reference.
 */
package com.drararo.reportproblem.features.collectdebugeventlogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.SavedStateViewModelFactory
import com.drararo.reportproblem.R
import com.drararo.reportproblem.ReportProblemApplication
import com.drararo.reportproblem.common.fragments.BaseViewModelFragment
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.databinding.FragmentCollectdebugeventlogsBinding
import com.drararo.reportproblem.features.reportproblem.model.AppTypeModel
import com.drararo.reportproblem.features.startvideo.StartVideoActivity
import com.drararo.reportproblem.features.turnonpermission.TurnOnPermissionActivity
import java.lang.ref.WeakReference

class CollectDebugEventLogsFragment : BaseViewModelFragment<FragmentCollectdebugeventlogsBinding, CollectDebugEventLogsViewModel, CollectDebugEventLogsModelState, CollectDebugEventLogsFragment>(), CollectDebugEventLogsDisplayView {

    /**
     * Held weakly so this fragment does not keep its activity alive. If the activity is gone,
     * close does nothing.
     */
    private var parentScreenViewWeakReference: WeakReference<CollectDebugEventLogsScreenView>? = null
    private lateinit var sharedPreferencesContainer: SharedPreferencesContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity does not implement
        // CollectDebugEventLogsScreenView.
        parentScreenViewWeakReference = WeakReference(this.activity as CollectDebugEventLogsScreenView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run first, because binding and viewModel are used by every step below.
        val view: View? = bindViewModel(inflater, container, savedInstanceState, false, R.layout.fragment_collectdebugeventlogs)

        binding.viewModel = viewModel

        val context = requireContext()
        sharedPreferencesContainer = SharedPreferencesContainer(context)
        // Fills the view model's lateinit field on each view creation. Code in the view model that
        // reads it before this point would throw.
        viewModel.sharedPreferencesContainer = sharedPreferencesContainer

        // Only changes the label colour: black when checked, the cancel-button colour when
        // unchecked. The Next button's state lives in the view model's model state.
        binding.acceptCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.acceptTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.BlackSolid))
            } else {
                binding.acceptTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.report_problem_btn_cancel_text))
            }
        }

        arguments?.let {
            // With no argument the header keeps whatever the layout shows.
            val args = it.get(APP_TYPE_MODE)
            if (args != null) {
                // An unchecked cast, which throws if the stored value is not an AppTypeModel.
                val appTypeModel: AppTypeModel = args as AppTypeModel
                binding.headerTitle.text = appTypeModel.typeName
                binding.headerSubtitle.text = appTypeModel.typeSubtitle
                setLogoImage(appTypeModel.typeName)
            }
        }

        initObservers()

        return view
    }

    /**
     * Compares the displayed name with a localized string, so a name must match that resource in
     * the current language to get the apps icon. Every other name gets the weblink icon.
     */
    private fun setLogoImage(typeName: String) {
        if (typeName == getString(R.string.reportproblem_screen_report_app_issue)) {
            binding.headerLogoImage.setImageResource(R.drawable.ic_apps_report)
        } else {
            binding.headerLogoImage.setImageResource(R.drawable.ic_weblink_report)
        }
    }

    override fun createModelState(intent: Intent?): CollectDebugEventLogsModelState {
        return CollectDebugEventLogsModelState()
    }

    override fun createViewModel(): CollectDebugEventLogsViewModel {
        // The factory passes a SavedStateHandle to the view model's constructor. ViewModelProvider
        // returns the same instance to this fragment across configuration changes. The field is
        // assigned here as well as returned.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(ReportProblemApplication.getInstance(), this)).get(CollectDebugEventLogsViewModel::class.java)

        return viewModel
    }

    override fun showProgressIndicator() {
        binding.progressOverlay.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        binding.progressOverlay.visibility = View.GONE
    }

    override fun hideKeyboard() {
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // When nothing has focus, a new View that is not attached is used, and its window token is
        // null.
        inputMethodManager?.hideSoftInputFromWindow((requireActivity().currentFocus ?: View(context)).windowToken, 0)
    }

    private fun initObservers() {
        // Bound to viewLifecycleOwner, so the observers are removed with the view and added again
        // on each onCreateView.
        viewModel.progressBarSingleEvent.observe(viewLifecycleOwner, { progressIndicatorVisible ->
            if (progressIndicatorVisible) {
                showProgressIndicator()
            } else {
                hideProgressIndicator()
            }
        })

        viewModel.launchStartVideoActivitySingleEvent.observe(viewLifecycleOwner, { launchStartVideoActivity ->
            if (launchStartVideoActivity) {
                // canDrawOverlays reports whether the app may draw over other apps. Without that
                // permission the user is sent to the permission screen instead.
                if (Settings.canDrawOverlays(requireActivity())) {
                    StartVideoActivity.start(requireActivity())
                } else {
                    TurnOnPermissionActivity.start(requireActivity())
                }
                // Runs in both branches, so this screen is not left on the back stack behind the
                // new activity.
                requireActivity().finish()
            }
        })

        // The emitted value is ignored, so any emission opens the confirmation dialog.
        viewModel.dismissReportProblemSingleEvent.observe(viewLifecycleOwner, { dismissReportProblem ->
            showConfirmCancelReport()
        })
    }

    private fun showConfirmCancelReport() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.reportproblem_screen_confirm_cancel_report)
        builder.setMessage(R.string.reportproblem_screen_are_you_sure_you_wish_to_cancel)

        // OK closes the whole host activity. The negative button has an empty listener, so it only
        // dismisses the dialog.
        builder.setPositiveButton(R.string.dialog_ok, DialogInterface.OnClickListener { dialog, which -> requireActivity().finish() })
        builder.setNegativeButton(R.string.reportproblem_screen_dont_cancel, DialogInterface.OnClickListener { dialog, which -> })

        val dialog: AlertDialog = builder.create()
        dialog.show()

        // Button colours are set after show() because getButton returns null before the dialog is
        // shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.report_problem_btn_cancel_text))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.CongressBlue))
    }

    /**
     * Closes the parent screen only while the weak reference still holds the activity.
     */
    override fun close() {
        parentScreenViewWeakReference?.get()?.close()
    }

    override fun loadStartVideoActivity() {

    }

    companion object {
        @JvmStatic
        fun newInstance(appTypeModel: AppTypeModel): CollectDebugEventLogsFragment {
            val collectDebugEventLogsFragment = CollectDebugEventLogsFragment()
            // bundleOf throws IllegalArgumentException if AppTypeModel is a type a Bundle cannot
            // store.
            val bundle = bundleOf(APP_TYPE_MODE to appTypeModel)
            collectDebugEventLogsFragment.arguments = bundle
            return collectDebugEventLogsFragment
        }

        /**
         * The key shared by newInstance when writing the argument and onCreateView when reading
         * it.
         */
        const val APP_TYPE_MODE = "app_type_mode"
    }

}
