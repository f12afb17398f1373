/*
 * Lets a fragment claim back presses before its activity does. It registers in onStart rather than
 * once, so a fragment that comes back to the front becomes the handler's current fragment again.
 */
package com.drararo.reportproblem.common.fragments

import android.os.Bundle
import com.drararo.reportproblem.R

/**
 * A fragment that gets the first go at the back button (as feedback's BaseBackButtonKtFragment):
 * its activity must be a FragmentBackButtonHandler, told on start that this is the current
 * fragment.
 */
abstract class BaseBackButtonFragment : BaseFragment() {

    protected var fragmentBackButtonHandler: FragmentBackButtonHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A host activity without the interface fails at creation with ClassCastException, not
        // later on a back press.
        val handler = activity as? FragmentBackButtonHandler
            ?: throw ClassCastException(getString(R.string.fragment_back_button_handler_not_implemented))
        fragmentBackButtonHandler = handler
    }

    override fun onStart() {
        super.onStart()
        fragmentBackButtonHandler?.initCurrentFragment(this)
    }

    /**
     * True when the fragment handled the back button.
     */
    open fun onFragmentBackButton(): Boolean {
        // By default the fragment declines, which leaves the back press to the activity.
        return false
    }

    interface FragmentBackButtonHandler {
        fun initCurrentFragment(baseFragment: BaseBackButtonFragment)
    }
}
