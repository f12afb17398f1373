package com.drararo.androidforwork.common.fragments

import android.os.Bundle
import androidx.annotation.CallSuper
import com.drararo.androidforwork.R

/**
 * Base for fragments whose hosting activity tracks which of them is current, so back presses can
 * reach it.
 */
abstract class BaseBackButtonFragment : BaseFragment() {

    private var fragmentBackButtonHandler: FragmentBackButtonHandler? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host activity must implement FragmentBackButtonHandler. Any other host makes
        // onCreate throw.
        if (activity is FragmentBackButtonHandler || activity is FragmentBackButtonHandler) {
            fragmentBackButtonHandler = activity as FragmentBackButtonHandler?
        } else {
            throw ClassCastException(getString(R.string.fragment_back_button_handler_not_implemented))
        }
    }


    @CallSuper
    override fun onStart() {
        super.onStart()
        // Re-registers on every start, so a fragment returning to view becomes current again.
        fragmentBackButtonHandler?.initCurrentFragment(this)
    }

    /**
     * Method to be called when a fragment's back button is pressed.
     * @return true if the back button press is handled somehow otherwise false.
     */
    open fun onFragmentBackButton(): Boolean {
        // Default leaves the press unhandled. Override to return true when consumed.
        return false
    }


    /**
     * Implemented by the hosting activity so that this fragment can register itself as the
     * currently shown fragment.
     */
    interface FragmentBackButtonHandler {

        fun initCurrentFragment(baseFragment: BaseBackButtonFragment)

    }

}
