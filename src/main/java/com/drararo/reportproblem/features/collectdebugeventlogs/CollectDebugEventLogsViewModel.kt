/*
 * Holds the consent screen's state and click handling. One flag in the model state decides both
 * the Next button's colour and whether a Next click does anything. Cancel and Next clicks post
 * true to private MutableLiveData, which is exposed only as single-event LiveData for the fragment
 * to observe. inject builds the providers that subclasses can reach through protected fields.
 */
package com.drararo.reportproblem.features.collectdebugeventlogs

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

open class CollectDebugEventLogsViewModel(state: SavedStateHandle) : BaseDisplayViewModel<CollectDebugEventLogsModelState>(state) {

    protected lateinit var deviceInfoProvider: DeviceInfoProvider
    protected lateinit var errorMessageProvider: ErrorMessageProvider
    protected lateinit var resources: AndroidResourceProvider

    /**
     * Assigned by the fragment in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferencesContainer: SharedPreferencesContainer

    /**
     * Creates concrete providers. The fields are protected lateinit so subclasses can replace or
     * use them.
     */
    override fun inject() {
        deviceInfoProvider = DeviceInfoProvider()
        errorMessageProvider = ErrorMessageProvider()
        resources = AndroidResourceProviderReal()
    }

    // -------------------------------------------
    // ===== Checkbox

    @get:Bindable
    val isCheckBoxChecked: Boolean
        get() = modelState.isNextButtonEnabled

    /**
     * Flips the flag on every call whatever its prior value. For example, false becomes true, and
     * the Next colour changes from FruitSaladDisabled to FruitSalad.
     */
    fun checkboxClicked(view: View) {
        modelState.isNextButtonEnabled = !modelState.isNextButtonEnabled
        notifyPropertyChanged(BR.nextButtonBackgroundColor)
    }

    // -------------------------------------------
    // ===== Change background button colour

    @get:Bindable
    open val nextButtonBackgroundColor: Int
        get() {
            // Returns a colour resource ID, not a resolved colour value.
            return if (modelState.isNextButtonEnabled) R.color.FruitSalad else R.color.FruitSaladDisabled
        }

    // -------------------------------------------
    // ===== Cancel button

    open fun cancelButtonClicked(view: View) {
        // Posts true on every click. The fragment answers each one with the confirm-cancel dialog.
        dismissReportProblemLiveData.value = true
    }

    private val dismissReportProblemLiveData = MutableLiveData<Boolean>()

    val dismissReportProblemSingleEvent: LiveData<Boolean> = dismissReportProblemLiveData.toSingleEvent()

    // -------------------------------------------
    // ===== Next button

    open fun nextButtonClicked(view: View) {
        // While the box is unchecked the flag is false and a Next click posts nothing.
        if ( modelState.isNextButtonEnabled ) {
            launchStartVideoActivityLiveData.value = true
        }
    }

    private val launchStartVideoActivityLiveData = MutableLiveData<Boolean>()

    /**
     * The fragment acts only on a true value, by launching the next activity and finishing this
     * one.
     */
    val launchStartVideoActivitySingleEvent: LiveData<Boolean> = launchStartVideoActivityLiveData.toSingleEvent()

}
