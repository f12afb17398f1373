/*
 * Base for fragment-hosting toolbar activities. A subclass sets its layout and calls initialize to
 * wire up the toolbar and contentFrame, then swaps screens with loadFragment. A fragment registers
 * itself through initCurrentFragment. onBackPressed asks that fragment first, then pops the
 * fragment back stack, and only when the stack is empty finishes through close.
 */
package com.drararo.androidforwork.common.activities

import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.drararo.androidforwork.R
import com.drararo.androidforwork.common.fragments.BaseBackButtonFragment
import com.drararo.feedback.common.screenviews.ScreenView
import dagger.android.support.DaggerAppCompatActivity

/**
 * Base of the app's toolbar screens made of fragments (recovery, account admins): the layout's
 * toolbar as action bar with a back arrow, fragments loaded into R.id.contentFrame, and back
 * presses offered to the current fragment first. Its twins are feedback's
 * BaseToolbarKtActivity and reportproblem's BaseReportProblemToolbarActivity.
 */
abstract class BaseToolbarActivity : DaggerAppCompatActivity(), ScreenView,
    BaseBackButtonFragment.FragmentBackButtonHandler {

    protected var contentFrame: FrameLayout? = null
    /**
     * The last fragment that called initCurrentFragment. Nothing clears it when loadFragment
     * replaces that fragment.
     */
    private var currentFragment: BaseBackButtonFragment? = null

    /** Call after setContentView. */
    protected open fun initialize() {
        setupToolBar()
        contentFrame = findViewById(R.id.contentFrame)
    }

    fun setupToolBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let {
            it.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    protected open fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    protected open fun setActionBarTitle(titleResourceId: Int) {
        supportActionBar?.setTitle(titleResourceId)
    }

    /** Shows the fragment in R.id.contentFrame in place of the one there. */
    fun loadFragment(fragment: Fragment) {
        loadFragment(fragment, false)
    }

    fun loadFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.contentFrame, fragment, fragment.javaClass.name)
        // Without a back-stack entry, back cannot return to the replaced fragment and closes the
        // activity instead.
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun close() {
        finish()
    }

    override fun hideProgressIndicator() {
    }

    override fun initCurrentFragment(baseFragment: BaseBackButtonFragment) {
        currentFragment = baseFragment
    }

    override fun onBackPressed() {
        // A fragment that returns true consumes the press; false or no registered fragment falls
        // through. Example: with one back-stack entry, back pops it; with zero entries, back calls
        // close and the activity finishes.
        if (currentFragment?.onFragmentBackButton() != true) {
            if (supportFragmentManager.backStackEntryCount > 0) super.onBackPressed() else close()
        }
    }
}
