/*
 * Base activity for the report-problem screens, giving subclasses shared progress, message,
 * fragment, browser and result helpers. onCreate builds the preferences container and resets the
 * process-wide exit flag in CommunicationCache. The progress helpers do nothing until
 * setupScreenLayout has found the overlay, so it must run after the layout is set. Back presses go
 * first to the fragment registered through initCurrentFragment, then to the back stack, and
 * finally to close. Cleanup and recovery run over whichever fragments are visible at call time.
 */
package com.drararo.reportproblem.common.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.drararo.reportproblem.R
import com.drararo.reportproblem.common.cache.CommunicationCache
import com.drararo.reportproblem.common.fragments.BaseBackButtonFragment
import com.drararo.reportproblem.common.fragments.BaseFragment
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.common.screenviews.ContextMenuView
import com.drararo.reportproblem.common.screenviews.DisplayView
import com.drararo.reportproblem.common.screenviews.ScreenView
import com.drararo.reportproblem.common.utilities.SnackbarHelper
import com.drararo.feedback.common.utilities.StringHelper
import com.drararo.reportproblem.common.views.ReportProblemProgressOverlay

open class BaseReportProblemActivity: AppCompatActivity(), BaseBackButtonFragment.FragmentBackButtonHandler {
    protected var baseActionBar: ActionBar? = null
    private var progressOverlay: ReportProblemProgressOverlay? = null
    private var currentFragment: BaseBackButtonFragment? = null
    lateinit var sharedPreferencesContainer: SharedPreferencesContainer

    /**
     * Rebuilt from the fragment manager on every read, so it reflects the current screen; null
     * entries are dropped and the result is empty when no fragment is attached.
     */
    private val visibleFragments: List<Fragment>
        get() {
            val fragments = supportFragmentManager.fragments
            return if (fragments.isEmpty()) listOf()
            else fragments.filterNotNull().filter { it.isVisible }
        }

    /**
     * Hooks that do nothing by default; subclasses override the ones they need.
     */
    protected open fun openNotifiedScreen() {}

    open fun refreshScreen(screen: String) {}

    open fun hasRefreshScreen(): Boolean {
        return false
    }

    open fun isHttpCodeHandled(code: Int): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built on every onCreate, so subclass code running after super.onCreate can use it;
        // reading it before then throws UninitializedPropertyAccessException.
        sharedPreferencesContainer = SharedPreferencesContainer(this)
        // Every activity creation clears the shared exit flag.
        CommunicationCache.moduleExit=false
    }

    /**
     * Safe calls make this and the next two methods silent no-ops while progressOverlay is still
     * null.
     */
    open fun showProgressIndicator() {
        progressOverlay?.show()
    }

    open fun updateProgressIndicator(percentage: Int) {
        progressOverlay?.update(percentage)
    }

    open fun hideProgressIndicator() {
        progressOverlay?.hide()
    }

    protected fun setupScreenLayout() {
        // findViewById returns null before setContentView, so calling this too early leaves the
        // progress methods inert.
        progressOverlay = findViewById(R.id.progressOverlay)
    }

    open fun showSnackbar(message: String) {
        // Uses the snackbarPanel coordinator when the layout has one, otherwise falls back to the
        // window's root view.
        val coordinatorLayout = window.decorView.rootView.findViewById<CoordinatorLayout>(R.id.snackbarPanel)
        if (coordinatorLayout != null) {
            SnackbarHelper.showStandardSnackBar(this, coordinatorLayout, message)
        }
        else SnackbarHelper.showSnackbar(this, window.decorView.rootView, message)
    }

    open fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun loadFragment(fragment: Fragment) {
        loadFragment(fragment, false)
    }

    fun loadFragment(fragment: Fragment, addToBackStack: Boolean) {
        // Fragments are added, not replaced, so earlier ones stay in contentFrame; the class name
        // is the tag, so two instances of one class share it.
        val fragmentTransaction = supportFragmentManager.beginTransaction().add(R.id.contentFrame, fragment, fragment.javaClass.name)
        // Without a back-stack entry, a back press with an empty stack closes the activity instead
        // of removing this fragment.
        if (addToBackStack) fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    open fun openInExternalBrowser(url: String) {
        if (!StringHelper.isNullOrBlank(url)) {
            var uri = Uri.parse(url)
            if (!url.startsWith("http://") && !url.startsWith("https://")) uri = Uri.parse("http://$url")
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // Verify that the intent will resolve to an activity
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    open fun close() {
        finish()
    }

    /**
     * Hands the bundle back to the caller as RESULT_OK extras before finishing.
     */
    fun closeForResult(bundle: Bundle) {
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    open fun abandon() {}

    override fun onBackPressed() {
        // abandon runs on every back press, even when a fragment then consumes it.
        this.abandon()
        // The fragment consumes the event by returning true; otherwise, with no registered
        // fragment and zero back-stack entries, close() finishes the activity.
        if (this.currentFragment == null || this.currentFragment != null && !this.currentFragment!!.onFragmentBackButton()) {
            if (this.supportFragmentManager.backStackEntryCount > 0) super.onBackPressed()
            else this.close()
        }
    }

    override fun initCurrentFragment(baseFragment: BaseBackButtonFragment) {
        // The latest registration wins and stays until another call replaces it.
        currentFragment = baseFragment
    }

    fun cleanup() {
        // The activity's own overlay is hidden only when it implements ScreenView.
        if (this is ScreenView) {
            try{
                hideProgressIndicator()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        // Each call has its own try, so one failing fragment does not stop cleanup of the rest.
        for (fragment in visibleFragments) {
            if (fragment is DisplayView) {
                try{
                    fragment.hideProgressIndicator()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            else if (fragment is ContextMenuView) {
                try{
                    fragment.hideProgressIndicator()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // Runs whether or not one of the progress branches above matched.
            if (fragment is BaseFragment) {
                try{
                    fragment.cleanup()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    open fun hasRecovery(): Boolean {
        // True as soon as any visible BaseFragment reports recovery; false when none are visible.
        for (fragment in visibleFragments) if (fragment is BaseFragment && fragment.hasRecovery()) return true
        return false
    }

    open fun recover() {
        // recover is called on every visible BaseFragment without checking hasRecovery first.
        for (fragment in visibleFragments) if (fragment is BaseFragment) {
            try{
                fragment.recover()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
