package com.drararo.androidforwork.common.viewmodels

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.androidforwork.common.utilities.toSingleEvent
import kotlinx.coroutines.Job

/** Base view model design pattern for a display */
abstract class BaseDisplayViewModel<MS: Parcelable>(val state: SavedStateHandle): ObservableViewModel() {

    /** View model state holder*/
    lateinit var modelState:MS

    /** Coroutine jobs */
    protected var jobs: MutableList<Job> = mutableListOf()

    /** LiveData for progress bar param*/
    private val progressBarLiveData = MutableLiveData<Boolean>()
    /**
     * Only the private source is written. Observers get this read-only view.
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
    fun establishViewModelState():MS =
        state.get<Any>(MODEL_STATE_KEY) as MS

    @Suppress("UNCHECKED_CAST")
    fun setNewModelState(newModelState:Any?){
        modelState = newModelState as MS
    }

    /** Save view model's state */
    fun onSaveInstanceState(bundle: Bundle) {
        // modelState must be assigned first, because reading an unset lateinit throws. Only the
        // SavedStateHandle is written; the bundle argument is left untouched.
        this.state[MODEL_STATE_KEY] = modelState
    }

    /** Helper method to trigger progress indicator display */
    fun showProgressIndicator() { progressBarLiveData.value = true }

    /** Helper method to hide the progress indicator */
    fun hideProgressIndicator() { progressBarLiveData.value = false }

    /** Helper method to trigger snackbar display */
    fun showSnackbar(message:String) { snackbarLiveData.value = message }

    /** Helper method to trigger back pressed event */
    fun backPressed() { backPressedLiveData.value = true }

    /** Helper method to trigger toast display */
    fun showToast(message:String) { toastLiveData.value = message }

    /** Initialize */
    init {
        // Runs during base construction, before subclass property initializers, so inject() must
        // not rely on the subclass's own fields.
        inject()
    }

    /** Module is going through the startup life cycle */
    fun onStart(){}

    /** Module is stopping: cancel running jobs and hide the progress indicator */
    open fun onStop() {
        // Cancel, then clear, so a later start tracks only its own jobs.
        jobs.forEach {
            it.cancel()
        }
        jobs.clear()
        // Cancelled work never gets to hide the indicator itself.
        hideProgressIndicator()
    }

    /** Module is through startup life cycle */
    fun onResume(){}

    fun onPause(){}

    /** Module is cleared from memory */
    override fun onCleared() {
        super.onCleared()
    }

    fun onDestroy(){}

    /** Close view model */
    fun close() { backPressedLiveData.value = true }

    /** Helper companion object */
    companion object {
        /**
         * The same key is used by BaseScreenViewModel. Changing it leaves previously saved state
         * unreachable on restore.
         */
        const val MODEL_STATE_KEY = "VIEW_MODEL_STATE_KEY"
    }

}
