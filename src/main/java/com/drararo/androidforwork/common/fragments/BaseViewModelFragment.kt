/*
 * Base for data-bound screens driven by a BaseDisplayViewModel, built on BaseBackButtonFragment,
 * so the host activity must implement its back-button handler. onCreate builds the view model,
 * sets its model state from the activity's intent or a restored one, and then subscribes to
 * snackbar, toast and back-pressed events. Lifecycle callbacks are forwarded to the view model
 * after the superclass runs, and a back-pressed event is handed to the activity.
 */
package com.drararo.androidforwork.common.fragments

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.R
import com.drararo.androidforwork.common.screenviews.DisplayView
import com.drararo.androidforwork.common.utilities.SnackbarHelper
import com.drararo.androidforwork.common.viewmodels.BaseDisplayViewModel

@Suppress("UNCHECKED_CAST")
abstract class BaseViewModelFragment<BD : ViewDataBinding,VM : BaseDisplayViewModel<*>,MS,DV : DisplayView> : BaseBackButtonFragment() {

    protected lateinit var viewModel : VM;
    protected lateinit var binding : BD


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate comes first so the back-button handler is resolved, and viewModel must be
        // assigned before baseEventsObserve reads it.
        establishViewModelState(savedInstanceState)
        baseEventsObserve()
    }

    protected fun bindViewModel(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, attachToParent : Boolean, layoutId : Int): View {
        binding = DataBindingUtil.inflate(inflater,layoutId, container,attachToParent)
        val view = binding.root
        // Lets LiveData referenced in the layout drive the views while this fragment is active.
        binding.lifecycleOwner = this

        return view
    }



    protected fun establishViewModelState(savedInstanceState: Bundle?) {
        viewModel = createViewModel()
        // A null bundle means first creation, so state comes from the activity's intent; on
        // recreation the view model supplies the restored state instead.
        viewModel.setNewModelState(
            if (savedInstanceState == null) createModelState(activity?.intent) else viewModel.establishViewModelState())
    }

    override fun onStart() {
        super.onStart()
        // Each forwarding callback runs the superclass first; for onStart that also registers this
        // fragment with the activity's back-button handler.
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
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
        viewModel.onSaveInstanceState(bundle)
    }

    fun isOnScreenAndVisible(): Boolean {
        // False before the view exists or after it is destroyed; otherwise true when any part of
        // it is visible.
        return view?.getGlobalVisibleRect(Rect()) ?: false
    }

    fun onBackPressed() {
        // Hands the press to the activity; requireActivity throws IllegalStateException if the
        // fragment is not attached.
        requireActivity().onBackPressed()
    }

    fun refresh() {
        binding.invalidateAll()
    }

    open fun showSnackbar(message : String){
        // Uses the snackbarPanel CoordinatorLayout when the activity's layout has one, else the
        // activity's root view.
        val snackbarPanel : CoordinatorLayout? = activity?.window?.decorView?.rootView?.findViewById(R.id.snackbarPanel)
        if(snackbarPanel != null) {
            SnackbarHelper.showDarkSnackbar(activity, snackbarPanel, message)
        } else {
            SnackbarHelper.showSnackbar(activity, activity?.window?.decorView?.rootView, message)
        }
    }

    fun showToast(message : String){
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private fun baseEventsObserve() {
        // Bound to the fragment's lifecycle rather than its view's, so events are delivered
        // between onCreate and onDestroy; null payloads are skipped.
        viewModel.snackbarSingleEvent.observe(this, Observer<String> { message -> message?.let { showSnackbar(it) }})
        viewModel.toastSingleEvent.observe(this, Observer<String> { message -> message?.let { showToast(it) }})
        viewModel.backPressedSingleEvent.observe(this, Observer<Boolean> { clicked -> clicked?.let { onBackPressed() }})
    }

    protected abstract fun createViewModel() : VM

    protected abstract fun createModelState(intent: Intent?) : MS


    companion object {
        const val MODEL_STATE_KEY = "MODEL_STATE_KEY"
    }

    inline fun <reified VM: androidx.lifecycle.ViewModel> getViewModel() : VM {

        // Scoped to this fragment, the view model survives configuration changes. This throws if
        // Application.instance returns null.
        val viewModelFactory = SavedStateViewModelFactory(Application.instance!!, this)

        // ViewModelProvider returns the instance already stored for this type in the fragment's
        // store, creating it through the factory only on the first request.
        return ViewModelProvider(this,viewModelFactory).get(VM::class.java)

    }

}
