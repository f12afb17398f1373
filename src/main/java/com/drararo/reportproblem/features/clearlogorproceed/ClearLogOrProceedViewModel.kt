/*
 * Turns the after-recording screen's button clicks into one-time LiveData events for the activity.
 * Each button has a private mutable LiveData and a public single-event view of it. A click sets
 * true only while the model state's next button is enabled; otherwise it is dropped.
 */
package com.drararo.reportproblem.features.clearlogorproceed

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.reportproblem.common.utilities.toSingleEvent
import com.drararo.reportproblem.common.viewmodels.BaseDisplayViewModel
import com.drararo.reportproblem.features.startvideo.StartVideoModelState

/**
 * The five buttons of the screen shown when a recording stops (as StartVideoViewModel's); each
 * click is one event for the activity. Clicks count only while the model state enables them.
 */
open class ClearLogOrProceedViewModel(state: SavedStateHandle) : BaseDisplayViewModel<StartVideoModelState>(state) {

    private val copyLiveData = MutableLiveData<Boolean?>()
    /**
     * Only the single-event form is public, so observers cannot post values themselves.
     */
    val copySingleEvent = copyLiveData.toSingleEvent()

    private val clearLogAndRestartLiveData = MutableLiveData<Boolean?>()
    val clearLogAndRestartSingleEvent = clearLogAndRestartLiveData.toSingleEvent()

    private val listFilesLiveData = MutableLiveData<Boolean?>()
    val listFilesSingleEvent = listFilesLiveData.toSingleEvent()

    private val listDocumentsLiveData = MutableLiveData<Boolean?>()
    val listDocumentsSingleEvent = listDocumentsLiveData.toSingleEvent()

    private val proceedLiveData = MutableLiveData<Boolean?>()
    val proceedSingleEvent = proceedLiveData.toSingleEvent()

    open fun copyButtonClicked(view: View) {
        // The value is set synchronously, so this must run on the main thread, as click handlers
        // do.
        if (modelState.isNextButtonEnabled) copyLiveData.value = true
    }

    open fun clearLogAndRestartButtonClicked(view: View) {
        if (modelState.isNextButtonEnabled) clearLogAndRestartLiveData.value = true
    }

    open fun listFilesButtonClicked(view: View) {
        if (modelState.isNextButtonEnabled) listFilesLiveData.value = true
    }

    open fun listDocumentsButtonClicked(view: View) {
        if (modelState.isNextButtonEnabled) listDocumentsLiveData.value = true
    }

    open fun proceedButtonClicked(view: View) {
        if (modelState.isNextButtonEnabled) proceedLiveData.value = true
    }

    override fun inject() {
    }
}
