package com.drararo.androidforwork.common.viewmodels

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.androidforwork.common.utilities.toSingleEvent
import kotlinx.coroutines.Job

/** Base view model design pattern for a screen or fragment */
abstract class BaseScreenViewModel<MS: Parcelable>(val state: SavedStateHandle): ObservableViewModel() {

    /** View model state holder*/
    lateinit var modelState:MS

    /** Coroutine jobs */
    protected var jobs: MutableList<Job> = mutableListOf()

    /** LiveData for progress bar param*/
    private val progressBarLiveData = MutableLiveData<Boolean>()
    /**
     * Callers observe this view; only the private source is written.
     */
    val progressBarSingleEvent:LiveData<Boolean> = progressBarLiveData.toSingleEvent()

    /** LiveData for snackBar param*/
    private val snackbarLiveData = MutableLiveData<String>()
    val snackbarSingleEvent:LiveData<String> = snackbarLiveData.toSingleEvent()

    /** LiveData for toast param*/
    private val toastLiveData = MutableLiveData<String>()
    val toastSingleEvent:LiveData<String> = toastLiveData.toSingleEvent()

    /** LiveData for back pressed param*/
    private val backPressedLiveData = MutableLiveData<Boolean>()
    val backPressedSingleEvent:LiveData<Boolean> = backPressedLiveData.toSingleEvent()

    /** Inject dependencies */
    abstract fun inject()

    /** Get view model's state */
    @Suppress("UNCHECKED_CAST")
    fun establishViewModelState():MS = state.get<Any>(MODEL_STATE_KEY) as MS

    @Suppress("UNCHECKED_CAST")
    fun setNewModelState(newModelState:Any?){
        modelState = newModelState as MS
    }

    /** Save view model's state */
    fun onSaveInstanceState(bundle: Bundle) {
        // Throws if modelState was never assigned, because it is lateinit. State goes to the
        // SavedStateHandle, not to the passed bundle.
        this.state[MODEL_STATE_KEY] = modelState
    }

    /** Helper method to trigger progress indicator display */
    fun showProgressIndicator() { progressBarLiveData.value = true }

    /** Helper method to hide the progress indicator */
    fun hideProgressIndicator() { progressBarLiveData.value = false }

    /** Helper method to trigger snackbar display */
    fun showSnackbar(message:String) { snackbarLiveData.value = message }

    /** Helper method to trigger back pressed indicator */
    fun backPressed() { backPressedLiveData.value = true }

    /** Helper method to trigger toast display */
    fun showToast(message:String) { toastLiveData.value = message }

    /** Initialize */
    init {
        // Called while the base class is still constructing, so subclass properties with
        // initializers are not yet set when inject() runs.
        inject()
    }

    /** Module is going through start up life cycle */
    fun onStart(){}

    /** Module is stopping: cancel running jobs and hide the progress indicator */
    open fun onStop() {
        // Every tracked job is cancelled and then the list is emptied, so jobs from before a stop
        // are not cancelled again later.
        jobs.forEach {
            it.cancel()
        }
        jobs.clear()
        // The indicator is hidden here because cancelled work may never reach its own hide call.
        hideProgressIndicator()
    }

    /** Module is through start up life cycle */
    fun onResume(){}

    /** Module has just disappeared from screen */
    fun onPause(){}

    /** Module is cleared from memory */
    override fun onCleared() {
        super.onCleared()
    }

    /** Module is about to be destroyed from memory */
    fun onDestroy(){}

    /** Close view model */
    fun close() { backPressedLiveData.value = true }

    /** Helper companion object */
    companion object {
        /**
         * This is the same key as in BaseDisplayViewModel. Renaming it means state saved under the
         * old key is not found on restore.
         */
        const val MODEL_STATE_KEY = "VIEW_MODEL_STATE_KEY"
    }

}
