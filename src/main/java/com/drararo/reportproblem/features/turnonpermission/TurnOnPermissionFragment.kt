/*
 * Runs a four-step walkthrough screen for turning on permissions. The current step lives in the
 * view model. Each button tap changes that step and calls setStep, which redraws the caption, the
 * image, the step markers and the Next/OK button, then reports the step to the host activity. The
 * host must implement TurnOnPermissionScreenView and is reached only through a weak reference.
 * Leaving the walkthrough starts StartVideoActivity, either through the host, directly or through
 * a view-model event.
 */
package com.drararo.reportproblem.features.turnonpermission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.drararo.reportproblem.R
import com.drararo.reportproblem.ReportProblemApplication
import com.drararo.reportproblem.common.fragments.BaseViewModelFragment
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.databinding.FragmentTurnOnPermissionsStepBinding
import com.drararo.reportproblem.features.startvideo.StartVideoActivity
import java.lang.ref.WeakReference

class TurnOnPermissionFragment : BaseViewModelFragment<FragmentTurnOnPermissionsStepBinding, TurnOnPermissionViewModel,
        TurnOnPermissionModelState, TurnOnPermissionFragment>(), TurnOnPermissionDisplayView {

    /**
     * Held weakly so the fragment does not keep its activity alive; each call made through it is
     * silently skipped once the referent is gone.
     */
    private var parentScreenViewWeakReference: WeakReference<TurnOnPermissionScreenView>? = null
    private lateinit var sharedPreferencesContainer: SharedPreferencesContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nullable cast gives a null referent when there is no activity, but it still throws
        // ClassCastException if the activity does not implement TurnOnPermissionScreenView.
        parentScreenViewWeakReference = WeakReference<TurnOnPermissionScreenView>(activity as TurnOnPermissionScreenView?)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is read right after this call, so this call must come before any binding
        // access.
        val view = bindViewModel(inflater, container, savedInstanceState, false, R.layout.fragment_turn_on_permissions_step)

        binding.viewModel = viewModel

        // A new container is built on each view creation and handed to the view model, replacing
        // any earlier one.
        sharedPreferencesContainer = SharedPreferencesContainer(requireContext())

        viewModel.apply {
            this.sharedPreferencesContainer = this@TurnOnPermissionFragment.sharedPreferencesContainer
        }

        // A ViewModel obtained from ViewModelProvider survives configuration changes, so after
        // rotation the screen redraws on the step it had already reached.
        setStep()

        binding.skip.setOnClickListener {
            parentScreenViewWeakReference?.get()?.loadStartVideoActivity()
        }

        // Markers only move backward: on step 3, tapping step1 jumps to 1, while tapping step3
        // (the current step) changes nothing. Step 4 has no listener and is reached only through
        // Next.
        binding.step1.setOnClickListener {
            if (viewModel.step > 1) {
                viewModel.step = 1
                setStep()
            }
        }

        binding.step2.setOnClickListener {
            if (viewModel.step > 2) {
                viewModel.step = 2
                setStep()
            }
        }

        binding.step3.setOnClickListener {
            if (viewModel.step > 3) {
                viewModel.step = 3
                setStep()
            }
        }

        // Steps 1–3 advance by one, so 3 becomes 4 and the button turns into OK. On step 4 the
        // same button leaves the walkthrough.
        binding.nextOk.setOnClickListener {
            if (viewModel.step < 4) {
                viewModel.step++
                setStep()
            } else {
                parentScreenViewWeakReference?.get()?.loadStartVideoActivity()
            }
        }

        initObservers()

        return view
    }

    /**
     * Has one branch per step. A step outside 1..4 redraws nothing but is still reported to the
     * host.
     */
    private fun setStep() {
        when (viewModel.step) {
            1 -> {
                binding.tvTurnOnPermissionProgress.setText(R.string.turn_on_permission_step_1)
                binding.stepsImageV.setImageResource(R.drawable.turn_on_permission_step_1)
                // Skip shows on steps 1–3. On step 4 it is INVISIBLE, keeping its layout space,
                // because OK already leads to the same place.
                binding.skip.visibility = View.VISIBLE
                // Markers follow one pattern: earlier steps NORMAL, the current step HIGHLIGHTED,
                // later steps GONE.
                configureStep(binding.step1, StepModeEnum.HIGHLIGHTED)
                configureStep(binding.step2, StepModeEnum.GONE)
                configureStep(binding.step3, StepModeEnum.GONE)
                configureStep(binding.step4, StepModeEnum.GONE)
                configureNextButton()
            }
            2 -> {
                binding.tvTurnOnPermissionProgress.setText(R.string.turn_on_permission_step_2)
                binding.stepsImageV.setImageResource(R.drawable.turn_on_permission_step_2)
                binding.skip.visibility = View.VISIBLE
                configureStep(binding.step1, StepModeEnum.NORMAL)
                configureStep(binding.step2, StepModeEnum.HIGHLIGHTED)
                configureStep(binding.step3, StepModeEnum.GONE)
                configureStep(binding.step4, StepModeEnum.GONE)
                configureNextButton()
            }
            3 -> {
                binding.tvTurnOnPermissionProgress.setText(R.string.turn_on_permission_step_3)
                binding.stepsImageV.setImageResource(R.drawable.turn_on_permission_step_3)
                binding.skip.visibility = View.VISIBLE
                configureStep(binding.step1, StepModeEnum.NORMAL)
                configureStep(binding.step2, StepModeEnum.NORMAL)
                configureStep(binding.step3, StepModeEnum.HIGHLIGHTED)
                configureStep(binding.step4, StepModeEnum.GONE)
                configureNextButton()
            }
            4 -> {
                binding.tvTurnOnPermissionProgress.setText(R.string.turn_on_permission_step_4)
                binding.stepsImageV.setImageResource(R.drawable.turn_on_permission_step_4)
                binding.skip.visibility = View.INVISIBLE
                configureStep(binding.step1, StepModeEnum.NORMAL)
                configureStep(binding.step2, StepModeEnum.NORMAL)
                configureStep(binding.step3, StepModeEnum.NORMAL)
                configureStep(binding.step4, StepModeEnum.HIGHLIGHTED)
                configureOkButton()
            }
        }
        // The host receives the step as text, for example "3".
        parentScreenViewWeakReference?.get()?.setStepsProgress(viewModel.step.toString())
    }

    /**
     * GONE does not change visibility. It clears the background and paints the text transparent,
     * so the marker keeps its slot and stays clickable; the listeners ignore taps on later steps.
     */
    private fun configureStep(stepMarker: TextView, stepMode: StepModeEnum) {
        when (stepMode) {
            StepModeEnum.NORMAL -> {
                stepMarker.background = null
                stepMarker.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.BlackSolid
                    )
                )
            }
            StepModeEnum.HIGHLIGHTED -> {
                stepMarker.background = AppCompatResources.getDrawable(requireContext(), R.drawable.black_circle)
                stepMarker.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.WhiteSolid
                    )
                )
            }
            StepModeEnum.GONE -> {
                stepMarker.background = null
                stepMarker.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.Transparent
                    )
                )
            }
        }
    }

    /**
     * Styles the button for steps 1–3: black frame, black text, Next label.
     */
    private fun configureNextButton() {
        binding.nextOk.background = AppCompatResources.getDrawable(requireContext(), R.drawable.black_frame)
        binding.nextOk.setTextColor(ContextCompat.getColor(requireContext(), R.color.BlackSolid))
        binding.nextOk.setText(R.string.turn_on_permission_next)
    }

    /**
     * Styles the button for the final step: green solid frame, white text, OK label.
     */
    private fun configureOkButton() {
        binding.nextOk.background = AppCompatResources.getDrawable(requireContext(), R.drawable.green_solid_frame)
        binding.nextOk.setTextColor(ContextCompat.getColor(requireContext(), R.color.WhiteSolid))
        binding.nextOk.setText(R.string.turn_on_permission_ok)
    }

    /**
     * The intent is ignored, and every call returns a fresh state with the flag false.
     */
    override fun createModelState(intent: Intent?): TurnOnPermissionModelState {
        return TurnOnPermissionModelState()
    }

    override fun createViewModel(): TurnOnPermissionViewModel {
        // The factory gets the application plus this fragment as saved-state owner. The field is
        // assigned as well as returned.
        viewModel = ViewModelProvider(
            this,
            SavedStateViewModelFactory(ReportProblemApplication.getInstance(), this)
        )[TurnOnPermissionViewModel::class.java]

        return viewModel
    }

    override fun showProgressIndicator() {
        binding.progressOverlay.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        binding.progressOverlay.visibility = View.GONE
    }

    override fun hideKeyboard() {
        // If the service is not an InputMethodManager, the safe cast yields null and nothing is
        // hidden.
        val inputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        // When nothing has focus, a throwaway View stands in. It is not attached, so its window
        // token is null.
        val focusView = requireActivity().currentFocus ?: View(context)
        inputMethodManager?.hideSoftInputFromWindow(focusView.windowToken, 0)
    }

    /* region Observers */
    private fun initObservers() {
        // Observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        viewModel.progressBarSingleEvent.observe(viewLifecycleOwner) {
            if (it) {
                showProgressIndicator()
            } else {
                hideProgressIndicator()
            }
        }

        // Only a true value acts. Finishing the host after starting the activity keeps Back from
        // returning to this walkthrough.
        viewModel.launchStartVideoActivitySingleEvent.observe(viewLifecycleOwner) {
            if (it) {
                StartVideoActivity.start(requireActivity())
                requireActivity().finish()
            }
        }
    }

    /* endregion Observers */

    /* region Methods */
    override fun close() {
        parentScreenViewWeakReference?.get()?.close()
    }

    /**
     * Does the same launch-and-finish as the observer, but called directly.
     */
    override fun loadStartVideoActivity() {
        StartVideoActivity.start(requireActivity())
        requireActivity().finish()
    }
    /* endregion Methods */

    companion object {

        @JvmStatic
        fun newInstance() = TurnOnPermissionFragment()
    }

    /**
     * Visual modes that configureStep applies to a step marker.
     */
    enum class StepModeEnum {
        NORMAL, HIGHLIGHTED, GONE
    }
}
