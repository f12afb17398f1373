/*
 * Base class for view models backed by a SavedStateHandle. onSaveInstanceState stores modelState
 * under MODEL_STATE_KEY, and establishViewModelState reads it back. UI commands are set as values
 * on private MutableLiveData and exposed through toSingleEvent wrappers for the screen to observe.
 * RxJava work goes into a CompositeDisposable and coroutine work into a list of Jobs; onStop
 * cancels and empties both.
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

abstract class BaseDisplayViewModel<MS: Parcelable>(val state: SavedStateHandle): ObservableViewModel() {

  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException, and
   * onSaveInstanceState reads it.
   */
  lateinit var modelState: MS

  protected var disposables = CompositeDisposable()
  protected var jobs: MutableList<Job> = mutableListOf()


  private val progressBarLiveData: MutableLiveData<Boolean> = MutableLiveData()
  val progressBarSingleEvent: LiveData<Boolean> = progressBarLiveData.toSingleEvent()

  private val snackBarLiveData: MutableLiveData<String> = MutableLiveData()
  val snackBarSingleEvent: LiveData<String> = snackBarLiveData.toSingleEvent()

  private val toastLiveData: MutableLiveData<String> = MutableLiveData()
  val toastSingleEvent: LiveData<String> = toastLiveData.toSingleEvent()

  private val backPressedLiveData: MutableLiveData<Boolean> = MutableLiveData()
  val backPressedSingleEvent: LiveData<Boolean> = backPressedLiveData.toSingleEvent()

  init {
    // Runs after the property initializers above, so inject sees the disposables, jobs and
    // LiveData fields already created, but subclass properties are not yet initialized here.
    inject()
  }

  companion object {
    const val MODEL_STATE_KEY = "VIEW_MODEL_STATE_KEY"
  }

  abstract fun inject()

  fun establishViewModelState(): MS? {
    // SavedStateHandle returns null when nothing is stored under the key, as on a first launch.
    return state.get<MS>(MODEL_STATE_KEY)
  }

  fun setNewModelState(value: Any?){
    this.modelState = value as MS
  }

  fun onResume() {

  }

  fun onPause() {

  }

  fun onSaveInstanceState(bundle: Bundle) {
    // The bundle parameter is not used; the state goes into the SavedStateHandle instead.
    this.state.set(MODEL_STATE_KEY, modelState)
  }

  open fun onStop() {
    // clear disposes the current subscriptions but leaves the container usable for later ones.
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
    // LiveData.setValue must be called on the main thread, and the same holds for the other event
    // setters below.
    progressBarLiveData.value = true
  }

  fun hideProgressIndicator() {
    progressBarLiveData.value = false
  }

  fun showSnackbar(message: String) {
    snackBarLiveData.value = message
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
