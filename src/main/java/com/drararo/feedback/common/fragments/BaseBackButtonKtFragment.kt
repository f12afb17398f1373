package com.drararo.feedback.common.fragments

import android.app.Activity
import android.os.Bundle
import com.drararo.feedback.R

/**
 * A base fragment class for fragments with basic UI flows.
 *
 *
 * This follows an Observer design pattern to allow certain fragments to set actions on back button
 * presses
 */
abstract class BaseBackButtonKtFragment : BaseKtFragment() {

    /*** Declarations  */
    protected var fragmentBackButtonHandler: FragmentBackButtonHandler? = null

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The right-hand activity still means getActivity(), so this is null when the fragment is
        // not attached.
        val activity: Activity? = if (getActivity() == null) null else activity

        // Assign my back handler to the callback interface
        if ((activity !is FragmentBackButtonHandler) && (activity !is FragmentBackButtonHandler)) {
            throw ClassCastException(getString(R.string.fragment_back_button_handler_not_implemented))
        }

        // Only this interface is kept; a host implementing just the other one leaves the handler
        // null, and onStart skips registration.
        this.fragmentBackButtonHandler = when (getActivity()) {
            is FragmentBackButtonHandler -> getActivity() as FragmentBackButtonHandler
            else -> null
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onStart() {
        super.onStart()

        // Initiate current fragment
        if (fragmentBackButtonHandler != null) fragmentBackButtonHandler!!.initCurrentFragment(this)
    }

    /**
     * Fragment-specific behavior for back presses. Override in subclasses to fine-tune behavior.
     *
     * @return true if the hosting activity should not do anything, false if the hosting activity should
     * still take the default behavior.
     */
    open fun onFragmentBackButton(): Boolean {
        // Returning false lets the host keep its default back behavior.
        return false
    }


    /**
     * My back handler interface to make sure calling Fragment can handle back button pressed.
     * This will also allow Activity to know what is currently the FragmentBackButtonHandler.
     */
    interface FragmentBackButtonHandler {
        fun initCurrentFragment(baseFragment: BaseBackButtonKtFragment)
    }

}
