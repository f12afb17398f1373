/*
 * Runs a screen where a checkbox gates a next button. The checkbox's flag lives in the saved model
 * state, and that flag sets both the button's color resource and whether a next click does
 * anything. Button clicks are posted to LiveData wrapped as single events. The view observes them
 * to launch the video activity or to dismiss the report flow, while this class only signals.
 */
package com.drararo.reportproblem.features.turnonpermission

import android.view.View
import androidx.databinding.Bindable
import com.drararo.reportproblem.BR
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.reportproblem.R
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.common.providers.DeviceInfoProvider
import com.drararo.reportproblem.common.providers.ErrorMessageProvider
import com.drararo.reportproblem.common.resources.AndroidResourceProvider
import com.drararo.reportproblem.common.resources.AndroidResourceProviderReal
import com.drararo.reportproblem.common.utilities.toSingleEvent
import com.drararo.reportproblem.common.viewmodels.BaseDisplayViewModel

open class TurnOnPermissionViewModel(state: SavedStateHandle) : BaseDisplayViewModel<TurnOnPermissionModelState>(state) {

    // region Injections

    lateinit var sharedPreferencesContainer: SharedPreferencesContainer
    protected lateinit var deviceInfoProvider: DeviceInfoProvider
    protected lateinit var errorMessageProvider: ErrorMessageProvider
    protected lateinit var resources: AndroidResourceProvider

    /**
     * Creates the three providers directly. sharedPreferencesContainer is not assigned here, and
     * reading a lateinit field before assignment throws.
     */
    override fun inject() {
        deviceInfoProvider = DeviceInfoProvider()
        errorMessageProvider = ErrorMessageProvider()
        resources = AndroidResourceProviderReal()
    }

    // endregion

    // region Live Data

    private val launchStartVideoActivityLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val launchStartVideoActivitySingleEvent: LiveData<Boolean> = launchStartVideoActivityLiveData.toSingleEvent()
    private val dismissReportProblemLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val dismissReportProblemSingleEvent: LiveData<Boolean> = dismissReportProblemLiveData.toSingleEvent()

    // endregion

    // region Bindables

    @Bindable
    fun isCheckBoxChecked() = modelState.isNextButtonEnabled

    /**
     * Flips the flag in the model state and notifies only the color binding. For example, starting
     * disabled, one click enables it and a second click disables it again.
     */
    fun checkboxClicked(view:View){
        modelState.isNextButtonEnabled = !modelState.isNextButtonEnabled
        notifyPropertyChanged(BR.nextButtonBackgroundColor)
    }

    @Bindable
    open fun getNextButtonBackgroundColor(): Int {
        // Returns color resource ids rather than resolved color values.
        if (modelState.isNextButtonEnabled) {
            return R.color.FruitSalad
        }
        return R.color.FruitSaladDisabled
    }

    open fun cancelButtonClicked(view: View){
        dismissReportProblemLiveData.value = true
    }

    open fun nextButtonClicked(view: View){
        // A click while the flag is false is ignored, so no launch event is posted.
        if(modelState.isNextButtonEnabled){
            launchStartVideoActivityLiveData.value = true
        }
    }

    // endregion

    var step = 1
}
