/*
 * Turns clicks on the start-video screen into events that the screen can observe. Each click
 * handler checks modelState.isNextButtonEnabled, and only when it is true sets true on its own
 * private MutableLiveData. The matching public property wraps that LiveData with toSingleEvent.
 * inject() assigns three of the lateinit collaborators, and reading any of them before it runs
 * throws UninitializedPropertyAccessException.
 */
package com.drararo.reportproblem.features.startvideo

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.common.providers.DeviceInfoProvider
import com.drararo.reportproblem.common.providers.ErrorMessageProvider
import com.drararo.reportproblem.common.resources.AndroidResourceProvider
import com.drararo.reportproblem.common.resources.AndroidResourceProviderReal
import com.drararo.reportproblem.common.utilities.toSingleEvent
import com.drararo.reportproblem.common.viewmodels.BaseDisplayViewModel

@Suppress("UNCHECKED_CAST")
open class StartVideoViewModel(state: SavedStateHandle) : BaseDisplayViewModel<StartVideoModelState>(state) {

    lateinit var sharedPreferencesContainer: SharedPreferencesContainer
    protected lateinit var deviceInfoProvider: DeviceInfoProvider
    protected lateinit var errorMessageProvider: ErrorMessageProvider
    protected lateinit var resources: AndroidResourceProvider

    /**
     * The value is only ever true and carries no data; the emission itself is the signal. Both
     * startButtonClicked and clearLogOrProceedButtonClicked write to it.
     */
    private val launchClearLogOrProceedActivityLiveData = MutableLiveData<Boolean>()
    val launchClearLogOrProceedActivitySingleEvent = launchClearLogOrProceedActivityLiveData.toSingleEvent()

    private val startRecordingLiveData = MutableLiveData<Boolean>()
    val startRecordingSingleEvent = startRecordingLiveData.toSingleEvent()

    private val stopRecordingLiveData = MutableLiveData<Boolean>()
    val stopRecordingSingleEvent = stopRecordingLiveData.toSingleEvent()

    private val listFilesLiveData = MutableLiveData<Boolean>()
    val listFilesSingleEvent = listFilesLiveData.toSingleEvent()

    private val listDocumentsLiveData = MutableLiveData<Boolean>()
    val listDocumentsSingleEvent = listDocumentsLiveData.toSingleEvent()

    private val copyLiveData = MutableLiveData<Boolean>()
    val copySingleEvent = copyLiveData.toSingleEvent()




    open fun clearButtonClicked(view: View) {
    }

    open fun proceedButtonClicked(view: View) {
    }

    open fun startButtonClicked(view: View) {
        // When the flag is false the click is dropped: nothing is posted and no observer is told.
        if (modelState.isNextButtonEnabled){
            // Assigning value directly is a LiveData setValue call, so this must run on the main
            // thread.
            launchClearLogOrProceedActivityLiveData.value = true
        }
    }
    /**
     * This posts the same event as startButtonClicked, so observers cannot tell the two buttons
     * apart.
     */
    open fun clearLogOrProceedButtonClicked(view: View) {
        if (modelState.isNextButtonEnabled){
            launchClearLogOrProceedActivityLiveData.value = true
        }
    }
    open fun startAgainButtonClicked(view: View) {
        if (modelState.isNextButtonEnabled){
            startRecordingLiveData.value = true
        }
    }
    open fun stopButtonClicked(view: View) {
        if (modelState.isNextButtonEnabled){
            stopRecordingLiveData.value = true
        }
    }
    open fun listFilesButtonClicked(view: View) {
        if (modelState.isNextButtonEnabled){
            listFilesLiveData.value = true
        }
    }
    open fun listDocumentsButtonClicked(view: View) {
        if (modelState.isNextButtonEnabled){
            listDocumentsLiveData.value = true
        }
    }
    open fun copyButtonClicked(view: View) {
        if (modelState.isNextButtonEnabled){
            copyLiveData.value = true
        }
    }

    /**
     * Each call creates new provider instances and replaces any that were assigned before.
     */
    override fun inject() {
        deviceInfoProvider = DeviceInfoProvider()
        errorMessageProvider = ErrorMessageProvider()
        resources = AndroidResourceProviderReal()
    }
}
