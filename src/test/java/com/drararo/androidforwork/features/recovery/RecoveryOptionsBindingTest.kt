/*
 * Checks the data binding between the recovery options layout and its view model, with no
 * activity. The layout is inflated under the app theme and bound to a view model holding a default
 * model state. A tap on the firewall row must flip the switch and emit one single event carrying
 * the new value.
 */
package com.drararo.androidforwork.features.recovery

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.SavedStateHandle
import com.drararo.androidforwork.R
import com.drararo.androidforwork.databinding.FragmentRecoveryOptionsBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecoveryOptionsBindingTest {

    @Test
    fun rowsShowTheStateAndATapTogglesItThroughTheViewModel() {
        // The ContextThemeWrapper applies AppTheme, so themed attributes in the layout resolve
        // during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val binding = DataBindingUtil.inflate<FragmentRecoveryOptionsBinding>(
            inflater, R.layout.fragment_recovery_options, null, false)
        val viewModel = RecoveryOptionsViewModel(SavedStateHandle())
        viewModel.modelState = RecoveryOptionsModelState()
        val firewallEvents = mutableListOf<Boolean>()
        // observeForever needs no lifecycle owner, so every emitted event is recorded at once.
        viewModel.changeFirewallEnforcementSingleEvent.observeForever { firewallEvents.add(it) }
        binding.viewModel = viewModel
        // executePendingBindings applies the bindings now; without it the switch and the exit row
        // would still show layout defaults.
        binding.executePendingBindings()
        assertTrue(binding.firewallVpnSwitch.isChecked)
        assertEquals(View.GONE, binding.exitLtmLayout.visibility)

        binding.firewallVpnLayout.performClick()
        binding.executePendingBindings()

        assertFalse(binding.firewallVpnSwitch.isChecked)
        // Exactly one event with false shows that the tap went through the view model once and
        // carried the new switch value.
        assertEquals(listOf(false), firewallEvents)
    }
}
