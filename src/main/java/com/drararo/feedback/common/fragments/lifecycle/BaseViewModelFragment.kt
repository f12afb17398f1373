/*
 * Supplies a generic fragment base that builds a display view model, seeds its model state,
 * inflates a data-binding layout and relays events between them. In onCreate the view model is
 * created and given either a fresh state built from the host activity's intent or, when restoring,
 * the state it reports itself. Its snackbar, toast and back-press events are then observed.
 * Resume, stop, destroy and state-saving callbacks are passed to the view model after the
 * platform's own handling.
 */
package com.drararo.feedback.common.fragments.lifecycle

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.drararo.feedback.FeedbackApplication
import com.drararo.feedback.common.fragments.BaseBackButtonKtFragment
import com.drararo.feedback.common.screenviews.DisplayView
import com.drararo.feedback.common.utilities.SnackbarHelper
import com.drararo.feedback.common.viewmodels.lifecycle.BaseDisplayViewModel

/**
 * [BaseViewModelFragment] manages the establishment of the [BaseDisplayViewModel].
 *
 * On first start up of a fragment the activity's intent is used to create the initial state.
 *
 * During recreation we can reference the previous View Model State by using the [viewModel.establishViewModelState()].
 */
abstract class BaseViewModelFragment<BD : ViewDataBinding, VM : BaseDisplayViewModel<*>, MS, DV : DisplayView> :
    BaseBackButtonKtFragment() {

    /**
     * Set only by bindViewModel, so refresh must not run before the layout has been inflated.
     */
    protected lateinit var binding: BD

    /**
     * Assigned in establishViewModelState during onCreate; every lifecycle forward and observer
     * below reads it.
     */
    protected lateinit var viewModel: VM

    protected abstract fun createViewModel(): VM

    protected abstract fun createModelState(intent: Intent?): MS

    companion object {
        const val MODEL_STATE_KEY = "MODEL_STATE_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before baseEventsObserve, which reads the view model's event streams.
        establishViewModelState(savedInstanceState)

        baseEventsObserve()
    }

    protected fun bindViewModel(
            inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
            attachToParent: Boolean,
            layoutId: Int
    ): View {
        binding =
                DataBindingUtil.inflate(inflater, layoutId, container, attachToParent)
        val view = binding.root
        // Lets LiveData-backed expressions in the layout update by themselves while this fragment
        // is active.
        binding.lifecycleOwner = this

        return view
    }

    protected fun establishViewModelState(savedInstanceState: Bundle?) {
        try {
            viewModel = createViewModel()

            // A null bundle means a first creation, so the state comes from the activity intent;
            // otherwise the view model supplies its kept state. A RuntimeException anywhere in
            // this block is printed and swallowed.
            val viewModelState: MS?
            if (savedInstanceState == null) viewModelState = createModelState(activity?.intent)
            else viewModelState = viewModel.establishViewModelState() as MS?
            viewModel.setNewModelState(viewModelState)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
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

    /**
     * getGlobalVisibleRect reports whether any part of the view shows on screen; with no view yet,
     * or after it is gone, the result is false.
     */
    fun isOnScreenAndVisible() : Boolean = view?.getGlobalVisibleRect(Rect()) ?: false

    open fun onBackPressed() {
        requireActivity().onBackPressed()
    }

    fun refresh() {
        // Marks every binding expression dirty so all are evaluated again on the next frame.
        binding.invalidateAll()
    }

    open fun showSnackbar(message: String) {
        SnackbarHelper.showSnackBar(activity, activity?.window?.decorView?.rootView, message)
    }

    fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    private fun baseEventsObserve() {
        // Observe the snack bar events
        val snackBarSingleEvent = viewModel.snackBarSingleEvent
        // Observers follow the fragment's own lifecycle, so events arrive only while it is at
        // least started; null payloads are ignored.
        snackBarSingleEvent.observe(this, androidx.lifecycle.Observer {
            it?.let {
                showSnackbar(it)
            }
        })

        viewModel.toastSingleEvent.observe(this, androidx.lifecycle.Observer {
            it?.let {
                showToast(it)
            }
        })

        // Observe back press command events
        viewModel.backPressedSingleEvent.observe(this, androidx.lifecycle.Observer {
            it?.let {
                onBackPressed()
            }
        })
    }

    /**
     * The reified parameter, separate from the class's VM, gives the class token at runtime; the
     * factory lets the instance receive saved state, and the provider returns one instance per
     * fragment across configuration changes.
     */
    inline fun <reified VM : ViewModel> getViewModel(): VM {
        return ViewModelProvider(
            this,
            SavedStateViewModelFactory(
                FeedbackApplication.getInstance(),
                this
            )
        ).get(VM::class.java)
    }
}
