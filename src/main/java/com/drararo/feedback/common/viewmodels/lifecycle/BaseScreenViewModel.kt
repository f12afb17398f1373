/*
 * Base class for screen view models backed by a SavedStateHandle. modelState is saved under
 * MODEL_STATE_KEY in onSaveInstanceState and restored through establishViewModelState. Progress,
 * snackbar, toast and back events are posted to private MutableLiveData and observed through
 * toSingleEvent wrappers. The same cleanup runs in both onPause and onStop: clear the disposables,
 * cancel and drop the coroutine Jobs, and hide progress.
 */
package com.drararo.feedback.common.viewmodels.lifecycle

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.feedback.common.utilities.toSingleEvent
import com.drararo.feedback.common.viewmodels.ObservableViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job

abstract class BaseScreenViewModel<MS: Parcelable>(val state: SavedStateHandle): ObservableViewModel() {

  companion object {
    const val MODEL_STATE_KEY = "VIEW_MODEL_STATE_KEY"
  }

  lateinit var modelState: MS

  /**
   * Public here, so callers outside subclasses can add to it as well.
   */
  var disposables = CompositeDisposable()
  protected var jobs: MutableList<Job> = mutableListOf()

  private val progressBarLiveData: MutableLiveData<Boolean> = MutableLiveData()
  val progressBarSingleEvent: LiveData<Boolean> = progressBarLiveData.toSingleEvent()

  private val snackbarLiveData: MutableLiveData<String> = MutableLiveData()
  val snackbarSingleEvent: LiveData<String> = snackbarLiveData.toSingleEvent()

  private val toastLiveData: MutableLiveData<String> = MutableLiveData()
  val toastSingleEvent: LiveData<String> = toastLiveData.toSingleEvent()

  private val backPressedLiveData: MutableLiveData<Boolean> = MutableLiveData()
  val backPressedSingleEvent: LiveData<Boolean> = backPressedLiveData.toSingleEvent()

  init {
    // Called before subclass property initializers run, so inject must not rely on subclass
    // fields.
    inject()
  }

  abstract fun inject()

  fun establishViewModelState(): MS? {
    // Returns null if nothing was saved under the key yet.
    return state.get<MS>(MODEL_STATE_KEY)
  }

  fun setNewModelState(value: Any?) {
    this.modelState = value as MS
  }

  fun onResume() {

  }

  fun onPause() {
    // Clearing keeps the CompositeDisposable usable, so work started after a later resume is still
    // tracked.
    disposables.clear()
    jobs.forEach { it.cancel() }
    // Emptying the list means a following onStop only touches jobs added after this pause.
    jobs.clear()
    hideProgressIndicator()
  }

  fun onSaveInstanceState(bundle: Bundle) {
    // The state is stored in the SavedStateHandle; the bundle itself is left untouched.
    this.state.set(MODEL_STATE_KEY, modelState)
  }

  open fun onStop() {
    disposables.clear()
    jobs.forEach { it.cancel() }
    jobs.clear()
    hideProgressIndicator()
  }

  override fun onCleared() {
    super.onCleared()
    disposables.clear()
  }

  fun onDestroy() {

  }

  fun showProgressIndicator() {
    // setValue requires the main thread.
    progressBarLiveData.value = true
  }

  fun hideProgressIndicator() {
    progressBarLiveData.value = false
  }

  fun showSnackbar(message: String) {
    snackbarLiveData.value = message
  }

  fun backPressed() {
    backPressedLiveData.value = true
  }

  fun showToast(message: String) {
    toastLiveData.value = message
  }

  fun close() {
    // Emits the same event as backPressed.
    backPressedLiveData.value = true
  }

  fun onStart() {

  }
}
