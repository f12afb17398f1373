package com.drararo.feedback.common.fragments

import androidx.fragment.app.Fragment

/**
 * A base fragment class for fragments with basic UI flows.
 */
abstract class BaseKtFragment : Fragment() {

    /*** Declarations  */
    protected var fragmentName: String = javaClass.getName()


    /**
     * Cleanup method for when the Activity is to be destroyed and replaced by a new Activity just
     * like it. Currently no cleanup is necessary.
     * <H3>Warning!</H3>
     * When code is added to this method, it will affect all children of this layer.
     */
    fun cleanup() {
    }

    /**
     * Permission for subclasses to implement attempted recoveries of failed states. If true, this
     * fragment can implement a 'recover action' with the evaluated return state when an
     * inconsistency is returned.
     *
     * @return true if the subclass wishes to allow inconsistency recovery; else false
     */
    open fun hasRecovery(): Boolean {
        // Recovery is off by default; a subclass that returns true should also override recover(),
        // which does nothing here.
        return false
    }

    /**
     * Provide an option for all children to implement whether they allow a screen refresh call,
     * which refreshes any originating screen using this fragment.
     *
     * @return true if the fragment has the ability to refresh the originating screen.
     */
    open fun hasRefreshScreen(): Boolean {
        // Screen refresh is off by default; a subclass returning true should override
        // refreshScreen(), which by default ignores the screen name and does nothing.
        return false
    }

    /**
     * Recover the evaluated return state of the fragment. If the child has localized
     * @see #hasRecovery() = true - it should override this method and de-localize the recovery
     */
    open fun recover() {
        // Do nothing by default
        // Override this method to implement your own recovery logic
    }

    /**
     * Send a 'refresh screen' message to the access point of this fragment.
     * @see #hasRefreshScreen() = true - it should override this method and de-localize the
     *      screen refresh.
     */
    open fun refreshScreen(screen: String) {
        // Do nothing by default
        // Override this method to implement your own screen-refresh (originator) logic
    }

}
