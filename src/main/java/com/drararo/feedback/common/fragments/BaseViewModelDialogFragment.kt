/*
 * Gives dialog fragments a view model built from a Parcelable model state and bound to a
 * data-binding layout. onCreate builds the view model before any view exists. Subclasses then call
 * bindViewModel when they create their view. The state is saved under MODEL_STATE_KEY and read
 * back on re-creation. Resume, stop, destroy and back presses are passed on to the view model.
 */
package com.drararo.feedback.common.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.drararo.feedback.common.utilities.SnackbarHelper
import com.drararo.feedback.common.viewmodels.BaseDisplayViewModel

/**
 * Base Class for DialogFragments bound with ViewModels.
 */
abstract class BaseViewModelDialogFragment<BD : ViewDataBinding, VM : BaseDisplayViewModel<*, *>, MS : Parcelable> : DialogFragment() {

    companion object {
        const val MODEL_STATE_KEY = "MODEL_STATE_KEY"
    }

    protected lateinit var binding: BD
    protected lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        establishViewModelState(savedInstanceState)
    }

    protected fun bindViewModel(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean, layoutId: Int): View {

        // attachToParent is passed through unchanged; with true, the inflated view is added to
        // container.
        binding =  DataBindingUtil.inflate(inflater, layoutId, container, attachToParent)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    protected fun establishViewModelState(savedInstanceState: Bundle?) {
        try {
            // On first creation the state comes from the host activity's intent, which is null
            // while the fragment has no activity. On re-creation the bundle must hold the state,
            // or the !! throws.
            val modelState: MS =
                    if (savedInstanceState == null) createModelState(getActivity()?.getIntent())
                    else savedInstanceState.getParcelable<MS>(MODEL_STATE_KEY)!!
            viewModel = createViewModel(modelState)
        } catch (e: TypeCastException) {
            e.printStackTrace()
        }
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

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Saves the view model's current state, so the next onCreate reads it instead of building
        // it from the intent.
        bundle.putParcelable(MODEL_STATE_KEY, viewModel.modelState)
    }

    open fun onBackPressed() {
        viewModel.backPressed()
    }

    fun refresh() {
        binding.invalidateAll()
    }

    fun showSnackbar(message: String) {
        val activity: FragmentActivity? = getActivity()
        // The host window's root view anchors the snackbar. Without an activity, null is passed
        // along.
        SnackbarHelper.showSnackBar(activity, activity?.window?.getDecorView()?.getRootView(), message)
    }

    fun showToast(message: String) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show()
    }

    protected abstract fun createViewModel(modelState: MS): VM

    protected abstract fun createModelState(intent: Intent?): MS

    fun show(fragmentManager: FragmentManager) {
        // The tag is the concrete class name, so every instance of one subclass shares a tag.
        val fragmentTag = javaClass.name
        show(fragmentManager, fragmentTag)
    }



}
