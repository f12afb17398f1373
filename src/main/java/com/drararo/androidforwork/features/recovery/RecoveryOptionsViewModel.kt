/*
 * Keeps the recovery options switches in the base class's modelState and shows them to data
 * binding through the getters. Each click flips a flag, notifies binding, shows the progress
 * indicator and emits the new value on a LiveData for an observer to apply. Enabling policies goes
 * a longer way: the click only posts a connection-check request, and the observer must later call
 * runPolicyAfterInternetCheck to do the toggle. The wipe click emits true and changes no flag.
 */
package com.drararo.androidforwork.features.recovery

import android.view.View
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.androidforwork.BR
import com.drararo.androidforwork.common.utilities.toSingleEvent
import com.drararo.androidforwork.common.viewmodels.BaseDisplayViewModel

class RecoveryOptionsViewModel(state: SavedStateHandle) :
    BaseDisplayViewModel<RecoveryOptionsModelState>(state) {

    private val changePoliciesEnforcementLiveData = MutableLiveData<Boolean>()
    val changePoliciesEnforcementSingleEvent: LiveData<Boolean> = changePoliciesEnforcementLiveData.toSingleEvent()

    private val changeFirewallEnforcementLiveData = MutableLiveData<Boolean>()
    val changeFirewallEnforcementSingleEvent: LiveData<Boolean> = changeFirewallEnforcementLiveData.toSingleEvent()

    private val changeLtmEnforcementLiveData = MutableLiveData<Boolean>()
    val changeLtmEnforcementSingleEvent: LiveData<Boolean> = changeLtmEnforcementLiveData.toSingleEvent()

    private val wipeDeviceFactoryResetLiveData = MutableLiveData<Boolean>()
    val wipeDeviceFactoryResetSingleEvent: LiveData<Boolean> = wipeDeviceFactoryResetLiveData.toSingleEvent()

    private val checkInternetConnectionLiveData = MutableLiveData<Boolean>()
    val checkInternetConnectionSingleEvent: LiveData<Boolean> = checkInternetConnectionLiveData.toSingleEvent()

    override fun inject() {
    }

    @get:Bindable
    val policiesEnabled: Boolean
        get() = modelState.policiesEnabled

    @get:Bindable
    val firewallEnabled: Boolean
        get() = modelState.firewallEnabled

    @get:Bindable
    val ltmEnabled: Boolean
        get() = modelState.ltmEnabled

    /**
     * Binding reads this derived Int rather than the flag, so ltmVisible true gives View.VISIBLE
     * and false gives View.GONE, which removes the view from layout.
     */
    @get:Bindable
    val ltmVisibility: Int
        get() = if (modelState.ltmVisible) View.VISIBLE else View.GONE

    /**
     * Only enabling, when the flag is currently false, waits for the connection check. Disabling
     * toggles at once. In both cases no flag changes until runPolicyAfterInternetCheck runs.
     */
    fun onPoliciesEnforcementClicked(view: View) {
        if (!modelState.policiesEnabled) {
            // postValue delivers the value later on the main thread, unlike the setValue calls in
            // the change methods.
            checkInternetConnectionLiveData.postValue(true)
        } else {
            runPolicyAfterInternetCheck()
        }
    }

    fun runPolicyAfterInternetCheck() {
        // The flag is flipped before it is read, so the emitted value is the new state. Starting
        // from false, true is stored and true is sent.
        setPoliciesEnabled(!modelState.policiesEnabled)
        changePoliciesEnforcement(modelState.policiesEnabled)
    }

    fun onFirewallEnforcementClicked(view: View) {
        setFirewallEnabled(!modelState.firewallEnabled)
        changeFirewallEnforcement(modelState.firewallEnabled)
    }

    fun onLtmEnforcementClicked(view: View) {
        setLtmEnabled(!modelState.ltmEnabled)
        changeLtmEnforcement(modelState.ltmEnabled)
    }

    fun onWipeDeviceFactoryResetClicked(view: View) {
        wipeDeviceFactoryReset()
    }

    fun setFirewallEnabled(firewallEnabled: Boolean) {
        modelState.firewallEnabled = firewallEnabled
        notifyPropertyChanged(BR.firewallEnabled)
    }


    fun setLtmVisible(ltmVisible: Boolean) {
        modelState.ltmVisible = ltmVisible
        // The notified id is BR.ltmVisibility, not ltmVisible, because the bound getter is the
        // derived visibility value.
        notifyPropertyChanged(BR.ltmVisibility)
    }

    fun setLtmEnabled(ltmEnabled: Boolean) {
        modelState.ltmEnabled = ltmEnabled
        notifyPropertyChanged(BR.ltmEnabled)
    }

    private fun setPoliciesEnabled(policiesEnabled: Boolean) {
        modelState.policiesEnabled = policiesEnabled
        notifyPropertyChanged(BR.policiesEnabled)
    }

    private fun changePoliciesEnforcement(policiesEnforcement: Boolean) {
        showProgressIndicator()
        // Assigning value sets it at once and must be done on the main thread. The progress
        // indicator is shown first, so it is already visible when observers react.
        changePoliciesEnforcementLiveData.value = policiesEnforcement
    }

    private fun changeFirewallEnforcement(firewallRulesEnforcement: Boolean) {
        showProgressIndicator()
        changeFirewallEnforcementLiveData.value = firewallRulesEnforcement
    }

    private fun changeLtmEnforcement(ltmRulesEnforcement: Boolean) {
        showProgressIndicator()
        changeLtmEnforcementLiveData.value = ltmRulesEnforcement
    }

    private fun wipeDeviceFactoryReset() {
        // Unlike the three change methods, this shows no progress indicator. The dialog that
        // performs the wipe shows its own overlay.
        wipeDeviceFactoryResetLiveData.value = true
    }
}
