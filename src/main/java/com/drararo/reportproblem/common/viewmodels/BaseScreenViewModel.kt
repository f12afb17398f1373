/*
 * Base view model for screens that holds an optional typed model state, saved in SavedStateHandle
 * under the same key string that BaseDisplayViewModel uses. It also sends single events for
 * progress, snackbar, toast and back navigation. inject() runs during construction. onPause,
 * abandon and onStop each cancel pending RxJava and coroutine work and hide the progress
 * indicator, so that work has to be started again after resuming; onCleared only clears
 * subscriptions.
 */
package com.drararo.reportproblem.common.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.androidforwork.common.viewmodels.ObservableViewModel
import com.drararo.reportproblem.common.utilities.toSingleEvent
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job

abstract class BaseScreenViewModel<MS : Any>(private val state: SavedStateHandle) :
        ObservableViewModel() {

    /**
     * Null until set, so saving before any state exists stores null rather than failing.
     */
    var modelState: MS? = null
    var disposables = CompositeDisposable()
    protected var jobs = mutableListOf<Job>()

    fun establishViewModelState(): MS? {
        return state["VIEW_MODEL_STATE_KEY"]
    }

    fun setNewModelState(value: Any?) {
        try {
            // MS is erased at runtime, so this cast is unchecked and a value of the wrong type
            // only fails later, where modelState is used.
            modelState = value as MS
        } catch (e : RuntimeException) {
            e.printStackTrace()
        }
    }

    private val progressBarLiveData = MutableLiveData<Boolean>()
    val progressBarSingleEvent = progressBarLiveData.toSingleEvent()
    private val snackBarLiveData = MutableLiveData<String?>()
    val snackBarSingleEvent = snackBarLiveData.toSingleEvent()
    private val toastLiveData = MutableLiveData<String?>()
    val toastSingleEvent = toastLiveData.toSingleEvent()

    private val backPressedLiveData = MutableLiveData<Boolean>()
    val backPressedSingleEvent = backPressedLiveData.toSingleEvent()

    fun onPause() {
        disposables.clear()
        jobs.forEach { it.cancel() }
        jobs.clear()
        hideProgressIndicator()
    }

    fun abandon() {
        // Same teardown as onPause.
        onPause()
    }

    fun onSaveInstanceState(bundle: Bundle) {
        state.set("VIEW_MODEL_STATE_KEY",modelState)
    }

    // region - Callbacks
    abstract fun inject()

    fun onResume() {}

    fun onDestroy() { }

    //endregion

    init {
        // Called from the base constructor, so an override runs before subclass property
        // initialisers.
        inject()
    }

    open fun onStop() {
        disposables.clear()
        jobs.forEach { it.cancel() }
        jobs.clear()
        hideProgressIndicator()
    }

    fun showProgressIndicator() = progressBarLiveData.setValue(true)

    fun hideProgressIndicator() = progressBarLiveData.setValue(false)

    fun showSnackbar(message: String) {
        snackBarLiveData.setValue(message)
    }

    fun backPressed() {
        backPressedLiveData.setValue(true)
    }

    fun showToast(message: String) {
        toastLiveData.setValue(message)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun close() {
        backPressedLiveData.setValue(true)
    }
}
