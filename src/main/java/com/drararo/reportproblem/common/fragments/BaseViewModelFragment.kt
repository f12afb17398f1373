/*
 * Drives a data-bound fragment from a view model. onCreate builds the view model, seeds its model
 * state and then subscribes to its one-shot events. The subclass's onCreateView inflates through
 * bindViewModel. onResume, onStop, onDestroy and onSaveInstanceState are each forwarded to the
 * view model after the fragment's own handling.
 */
package com.drararo.reportproblem.common.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.drararo.reportproblem.common.screenviews.DisplayView
import com.drararo.reportproblem.common.utilities.SnackbarHelper
import com.drararo.reportproblem.common.viewmodels.BaseDisplayViewModel

/**
 * A data-bound fragment with a view model (as feedback's lifecycle.BaseViewModelFragment): the
 * subclass creates the view model and its first model state (from the activity's intent, or
 * restored from the saved state), inflates its layout with bindViewModel, and gets the view
 * model's snackbar, toast and back events.
 */
abstract class BaseViewModelFragment<BD : ViewDataBinding, VM : BaseDisplayViewModel<*>, MS, DV : DisplayView> :
    BaseBackButtonFragment() {

    protected lateinit var binding: BD

    protected lateinit var viewModel: VM

    protected abstract fun createViewModel(): VM

    protected abstract fun createModelState(intent: Intent?): MS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        // On a fresh start the state comes from the activity's intent. After recreation, when
        // saved state is present, the view model supplies it, so the intent is not applied again.
        val modelState: Any? =
            if (savedInstanceState == null) createModelState(activity?.intent)
            else viewModel.establishViewModelState()
        viewModel.setNewModelState(modelState)
        // Observers are tied to the fragment's lifecycle, not the view's, because no view exists
        // yet in onCreate.
        baseEventsObserve()
    }

    protected fun bindViewModel(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        attachToParent: Boolean,
        layoutId: Int
    ): View {
        // binding is lateinit, so bindViewModel must run before anything reads it.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, attachToParent)
        // Lets LiveData used in the layout update the views while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.onSaveInstanceState(outState)
    }

    open fun onBackPressed() {
        requireActivity().onBackPressed()
    }

    open fun showSnackbar(message: String) {
        // The snackbar is silently skipped when the fragment has no activity or window.
        val root = activity?.window?.decorView?.rootView ?: return
        SnackbarHelper.showSnackbar(requireContext(), root, message)
    }

    open fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    private fun baseEventsObserve() {
        // Null event values are ignored; for the back event, the value only triggers
        // onBackPressed.
        viewModel.snackBarSingleEvent.observe(this, Observer { it?.let { message -> showSnackbar(message) } })
        viewModel.toastSingleEvent.observe(this, Observer { it?.let { message -> showToast(message) } })
        viewModel.backPressedSingleEvent.observe(this, Observer { it?.let { onBackPressed() } })
    }
}
