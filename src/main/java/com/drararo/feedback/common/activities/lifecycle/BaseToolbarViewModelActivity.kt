package com.drararo.feedback.common.activities.lifecycle

import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NavUtils
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.drararo.feedback.FeedbackApplication
import com.drararo.feedback.common.activities.BaseToolbarKtActivity
import com.drararo.feedback.common.screenviews.ScreenView
import com.drararo.feedback.common.viewmodels.lifecycle.BaseScreenViewModel

/**
 * Base Class for Activities bound with ViewModels.
 */
abstract class BaseToolbarViewModelActivity<BD : ViewDataBinding, VM : BaseScreenViewModel<*>, MS : Any?, SV : ScreenView> : BaseToolbarKtActivity() {

    companion object {
        const val MODEL_STATE_KEY = "MODEL_STATE_KEY"
    }

    protected lateinit var binding: BD
    protected lateinit var viewModel: VM

    /**
     * The view model is set up before the layout is bound, because baseEventsObserve reads its
     * event streams.
     */
    protected fun bindViewModel(savedInstanceState: Bundle?, layoutId: Int) {
        establishViewModelState(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, layoutId)
        // With this activity as lifecycle owner, LiveData used in the layout updates only while
        // the activity is active.
        binding.lifecycleOwner = this
        baseEventsObserve()
    }

    protected fun establishViewModelState(savedInstanceState: Bundle?) {
        try {
            viewModel = createViewModel()
            // On a fresh start the model state comes from the launching intent; after recreation
            // the view model supplies it instead.
            val modelState: Any? =
                    if (savedInstanceState == null) createModelState(getIntent())
                    else viewModel.establishViewModelState()
            viewModel.setNewModelState(modelState)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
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

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onStart and builds the view model only if onCreate has not; the bundle is
        // non-null here, so state comes from the view model, not the intent.
        if (!this::viewModel.isInitialized) {
            establishViewModelState(savedInstanceState)
        }
    }

    override fun onBackPressed() {
        // The activity is not finished here; it closes only when the view model fires
        // backPressedSingleEvent.
        abandon()
        viewModel.backPressed()
    }

    fun refresh() {
        binding.invalidateAll()
    }

    override fun close() {
        finish()
    }

    private fun baseEventsObserve() {
        viewModel.snackbarSingleEvent.observe(this, Observer() { message ->
            if (message != null) {
                showSnackbar(message)
            }
        })
        viewModel.toastSingleEvent.observe(this, Observer() { message ->
            if (message != null) {
                showToast(message)
            }
        })
        viewModel.backPressedSingleEvent.observe(this, Observer() { isClosed ->
            if (isClosed != null) {
                close()
            }
        })
    }

    open fun goBackUp() {
        abandon()
        val upIntent: Intent? = NavUtils.getParentActivityIntent(this)
        if (upIntent != null) {
            // Being task root also forces a new task, because navigateUpTo would have no activity
            // below to return to.
            if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
                // This activity is NOT part of this app's task, so create a new task
                // when navigating up, with a synthesized back stack.
                TaskStackBuilder.create(this)
                        // Add all of this activity's parents to the back stack
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities()
            } else {
                // This activity is part of this app's task, so simply
                // navigate up to the logical parent activity.
                NavUtils.navigateUpTo(this, upIntent)
            }
        } else {
            // No parent activity known, so just close
            close()
        }
    }

    protected abstract fun createViewModel(): VM

    protected abstract fun createModelState(intent: Intent): MS

    /**
     * Scoped to this activity through SavedStateViewModelFactory, so one instance lasts across
     * configuration changes; it is separate from createViewModel.
     */
    inline fun <reified VM : ViewModel> getViewModel() : VM {
        return ViewModelProvider(this, SavedStateViewModelFactory(FeedbackApplication.getInstance(), this)).get(VM::class.java)
    }

}
