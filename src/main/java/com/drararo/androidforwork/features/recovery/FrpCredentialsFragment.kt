/*
 * Collects the recovery username and password and hands the result to the hosting
 * RecoveryScreenView activity. The model state starts from the username and password hash stored
 * in ConfManager. FrpCredentialsViewModel holds the data, and the fragment binds it to the layout.
 * Each of the view model's single events becomes a view change: the progress overlay, hiding the
 * keyboard, error text styles, or moving to recovery options. The host is reached through a weak
 * reference set in onCreate, so navigation and close need onCreate to have run first.
 */
package com.drararo.androidforwork.features.recovery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.StyleRes
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider

import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.common.fragments.BaseViewModelFragment
import com.drararo.androidforwork.databinding.FragmentFrpCredentialsBinding

import java.lang.ref.WeakReference

class FrpCredentialsFragment :
    BaseViewModelFragment<FragmentFrpCredentialsBinding, FrpCredentialsViewModel,
            FrpCredentialsModelState, FrpCredentialsFragment>(),
    FrpCredentialsDisplayView {

    /**
     * Weak so this fragment does not keep the activity alive; once the reference is cleared,
     * navigation and close do nothing.
     */
    private lateinit var parentScreenViewWeakReference: WeakReference<RecoveryScreenView>

    companion object {
        fun newInstance(): FrpCredentialsFragment = FrpCredentialsFragment().apply {
            arguments = bundleOf()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host activity does not implement RecoveryScreenView.
        parentScreenViewWeakReference = WeakReference(activity as RecoveryScreenView)
    }

    override fun getLayoutRes() = R.layout.fragment_frp_credentials

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View =
        bindViewModel(inflater, container, savedInstanceState, false,
            getLayoutRes()).also {
            // The binding gets the view model first, then both fields' state is refreshed before
            // the observers are attached.
            binding.viewModel = viewModel
            viewModel.updateUsernameState()
            viewModel.updatePasswordState()

            initObservers()
        }

    /**
     * Username and stored hash come from ConfManager; the plain password keeps its default.
     */
    override fun createModelState(intent: Intent?) : FrpCredentialsModelState {
        val frpCredentials =  FrpCredentials(ConfManager.getInstance().getFrpUsername(),
                passwordHash = ConfManager.getInstance().getFrpPasswordHash())
        return FrpCredentialsModelState(frpCredentials)
    }

    override fun createViewModel() : FrpCredentialsViewModel {
        // The saved-state factory gives the view model a SavedStateHandle, and scoping to this
        // fragment returns the same instance after a configuration change.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(
            Application.instance!!,
            this)).get(FrpCredentialsViewModel::class.java)

        return viewModel
    }

    private fun initObservers() {
        // Each observer uses viewLifecycleOwner, so it stops with the fragment's view rather than
        // with the fragment itself.
        viewModel.progressBarSingleEvent.observe(viewLifecycleOwner) {
            if (it) {
                showProgressIndicator()
            } else hideProgressIndicator()
        }

        viewModel.hideKeyBoardSingleEvent.observe(viewLifecycleOwner){
            // A false event is ignored; only true hides the keyboard.
            if (it) {
                hideKeyboard()
            }
        }

        viewModel.usernameErrorTextAppearanceSingleEvent.observe(viewLifecycleOwner) {
            setUsernameErrorTextAppearance(it)
        }
        viewModel.passwordErrorTextAppearanceSingleEvent.observe(viewLifecycleOwner) {
            setPasswordErrorTextAppearance(it)
        }

        viewModel.loadRecoveryOptionsFragmentSingleEvent.observe(viewLifecycleOwner) {
            loadRecoveryOptionsFragment(it)
        }
    }

    override fun showProgressIndicator(){
        binding.progressOverlay.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        binding.progressOverlay.visibility = View.GONE
    }

    // Falls back to a fresh view when nothing has focus so a window token is always available
    override fun hideKeyboard() {
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as
                InputMethodManager).hideSoftInputFromWindow((requireActivity().currentFocus ?:
                View(context)).windowToken, 0) }

    override fun setUsernameErrorTextAppearance(@StyleRes style: Int) {
        binding.usernameFieldLayout.setErrorTextAppearance(style)
    }

    override fun setPasswordErrorTextAppearance(@StyleRes style: Int) {
        binding.passwordFieldLayout.setErrorTextAppearance(style)
    }

    override fun loadRecoveryOptionsFragment(frpCredentials: FrpCredentials) {
        parentScreenViewWeakReference.get()?.loadRecoveryOptionsFragment(frpCredentials)
    }


    /**
     * Fields are cleared and their state refreshed before the host is asked to close.
     */
    override fun close() {
        viewModel.clearUsername()
        viewModel.clearPassword()
        viewModel.updateUsernameState()
        viewModel.updatePasswordState()

        parentScreenViewWeakReference.get()?.close()
    }
}
