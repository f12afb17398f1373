/*
 * Backs a data-bound screen that confirms wiping the device, keeping its two flags in the
 * parcelable model state held by the base view model. Toggling the erase-storage choice clears any
 * earlier acknowledgement and refreshes the description, and acknowledging recolours the confirm
 * button. A confirm click does nothing until the warning is acknowledged; after that it shows
 * progress and emits true on one of two single-event streams, erase-storage or factory reset, for
 * the observing view to act on. inject must run before title, heading or description are read,
 * since they use the resources provider it sets.
 */
package com.drararo.androidforwork.features.recovery

import android.view.View

import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.drararo.androidforwork.BR
import com.drararo.androidforwork.R
import com.drararo.androidforwork.common.resources.AndroidResourceProvider
import com.drararo.androidforwork.common.resources.AndroidResourceProviderReal
import com.drararo.androidforwork.common.utilities.toSingleEvent
import com.drararo.androidforwork.common.viewmodels.BaseDisplayViewModel

open class WipeDeviceConfirmViewModel(state: SavedStateHandle) :
    BaseDisplayViewModel<WipeDeviceConfirmModelState>(state) {
    protected lateinit var resources: AndroidResourceProvider

    private val optionWipeDeviceFactoryResetLiveData = MutableLiveData<Boolean>()
    val optionWipeDeviceFactoryResetSingleEvent: LiveData<Boolean> = optionWipeDeviceFactoryResetLiveData.toSingleEvent()

        private val optionWipeDeviceEraseStorageLiveData = MutableLiveData<Boolean>()
    val optionWipeDeviceEraseStorageSingleEvent: LiveData<Boolean> = optionWipeDeviceEraseStorageLiveData.toSingleEvent()

    override fun inject() {
        resources = AndroidResourceProviderReal()
    }

    val title: String
        get() = resources.getString(R.string.recovery_option_wipe_device_factory_reset)

    @get:Bindable
    val heading: String
        get() = resources.getString(R.string.recovery_option_wipe_warning_heading)

    @get:Bindable
    val description: String
        get() {
            var descriptionResourceId = if (!isEraseExternalStorage) {
                R.string.recovery_option_wipe_warning_description_for_unchecked
            } else {
                R.string.recovery_option_wipe_warning_description_for_checked
            }

            return resources.getString(descriptionResourceId)
        }

    @get:Bindable
    var isWarningAcknowledged: Boolean
        get() {
            return modelState.isWarningAcknowledged
        }
        set(value) {
            modelState.isWarningAcknowledged = value
            // confirmButtonColor is derived from this flag, so the binding is told to read it
            // again.
            notifyPropertyChanged(BR.confirmButtonColor)
        }

    @get:Bindable
    var isEraseExternalStorage: Boolean
        get() {
            return modelState.isEraseExternalStorage
        }
        set(value) {
            modelState.isEraseExternalStorage = value
            // Switching which wipe is chosen voids the earlier acknowledgement, and going through
            // the setter also notifies confirmButtonColor, so the button turns inactive.
            isWarningAcknowledged = false
            notifyPropertyChanged(BR.warningAcknowledged)
            notifyPropertyChanged(BR.description)
        }

    @get:Bindable
    val confirmButtonColor: Int
        get() {
            return if (isWarningAcknowledged) {
                R.color.dialog_positive_link_button_text
            } else {
                R.color.dialog_positive_link_button_text_inactive
            }
        }

    fun onCancelClicked(view: View) {
        close()
    }

    fun onConfirmClicked(view: View) {
        // Clicks made before acknowledgement are ignored, and the button only looks inactive
        // through confirmButtonColor.
        if (isWarningAcknowledged) {
            if (isEraseExternalStorage) optionWipeDeviceEraseStorage()
            else optionWipeDeviceFactoryReset()
        }
    }

    private fun optionWipeDeviceFactoryReset() {
        showProgressIndicator()

        optionWipeDeviceFactoryResetLiveData.value = true
    }

    private fun optionWipeDeviceEraseStorage() {
        showProgressIndicator()

        optionWipeDeviceEraseStorageLiveData.value = true
    }
}
