/*
 * Base view model that keeps one typed model state across process death through SavedStateHandle
 * and sends UI requests (progress, snackbar, toast, back) to the screen as single events.
 * Subclasses supply inject(), which runs during construction. establishViewModelState() reads the
 * saved value, setNewModelState() installs a value, and onSaveInstanceState writes modelState back
 * under the same key. onStop stops RxJava and coroutine work each time the screen stops, while
 * onCleared clears only the Rx subscriptions.
 */
package com.drararo.reportproblem.common.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.androidforwork.common.viewmodels.ObservableViewModel
import com.drararo.reportproblem.common.utilities.toSingleEvent
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job

abstract class BaseDisplayViewModel<MS : Any>(private val state: SavedStateHandle) :
        ObservableViewModel() {

    companion object {
        const val MODEL_STATE_KEY = "VIEW_MODEL_STATE_KEY"
    }

    /**
     * Must be assigned before onSaveInstanceState runs, because reading an unset lateinit property
     * throws.
     */
    lateinit var modelState: MS

    fun establishViewModelState(): MS? {
        return state[MODEL_STATE_KEY]
    }

    fun setNewModelState(value: Any?) {
        try {
            modelState = value as MS
        } catch (e : TypeCastException) {
            e.printStackTrace()
        }
    }

    fun onSaveInstanceState(bundle: Bundle) {
        state.set(MODEL_STATE_KEY,modelState)
    }

    protected var disposables = CompositeDisposable()
    protected var jobs = mutableListOf<Job>()

    private val progressBarLiveData = MutableLiveData<Boolean>()
    val progressBarSingleEvent = progressBarLiveData.toSingleEvent()
    private val snackBarLiveData = MutableLiveData<String?>()
    val snackBarSingleEvent = snackBarLiveData.toSingleEvent()
    private val toastLiveData = MutableLiveData<String?>()
    val toastSingleEvent = toastLiveData.toSingleEvent()

    private val backPressedLiveData = MutableLiveData<Boolean>()
    val backPressedSingleEvent = backPressedLiveData.toSingleEvent()

    // region - Callbacks
    abstract fun inject()
    // endregion

    init {
        // Runs inside the base constructor, after the fields above are initialised but before any
        // subclass property initialisers, so an override must not rely on subclass fields.
        inject()
    }

    open fun onStop() {
        // clear() disposes the current subscriptions but leaves the container usable for work
        // started later.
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

    fun onResume() {}

    fun onPause() { }

    fun close() {
        backPressedLiveData.setValue(true)
    }

    fun onDestroy() { }
}
