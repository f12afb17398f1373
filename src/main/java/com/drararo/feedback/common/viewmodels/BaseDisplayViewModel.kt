/*
 * Base class for view models tied to a DisplayView. The main constructor stores the model state
 * and the view, keeps a weak reference to the view, creates the disposable container, and then
 * calls the subclass's inject. UI commands such as progress, snackbar, toast and close all go
 * through that weak reference, so they do nothing when it returns null. onStop clears the pending
 * disposables and hides the progress indicator.
 */
package com.drararo.feedback.common.viewmodels

import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.drararo.feedback.common.screenviews.DisplayView
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

abstract class BaseDisplayViewModel<DV: DisplayView, MS: Parcelable>: BaseObservable {

  private lateinit var displayViewWeakReference: WeakReference<DV>
  protected lateinit var disposables: CompositeDisposable
  lateinit var modelState: MS

  protected val displayViewLink: DV?
    get() {
      return displayViewWeakReference.get()
    }

  protected lateinit var displayView: DV

  constructor(displayView: DV, modelState: MS) {
    this.modelState = modelState
    this.displayView = displayView
    displayViewWeakReference = WeakReference(this.displayView)
    disposables = CompositeDisposable()
    // inject runs last, once state, view and disposables are set, so subclass injection can
    // already use them.
    inject()
  }

  constructor()

  abstract fun inject()

  fun onResume() {

  }

  fun onPause() {

  }

  fun onStop() {
    disposables.clear()
    hideProgressIndicator()
  }

  fun onDestroy() {

  }

  fun showProgressIndicator() {
    displayViewLink?.showProgressIndicator()
  }

  fun hideProgressIndicator() {
    displayViewLink?.hideProgressIndicator()
  }

  fun showSnackBar(message: String) {
    displayViewLink?.showSnackbar(message = message)
  }

  fun backPressed() {
    displayViewLink?.close()
  }

  fun showToast(message: String) {
    displayViewLink?.showToast(message = message)
  }

  fun close() {
    displayViewLink?.close()
  }

}
