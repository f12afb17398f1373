package com.drararo.feedback.common.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.drararo.feedback.FeedbackApplication
import com.drararo.feedback.R
import com.drararo.feedback.common.fragments.BaseBackButtonKtFragment
import com.drararo.feedback.common.fragments.BaseKtFragment
import com.drararo.feedback.common.preferences.SharedPreferencesContainer
import com.drararo.feedback.common.screenviews.ContextMenuView
import com.drararo.feedback.common.screenviews.DisplayView
import com.drararo.feedback.common.screenviews.ScreenView
import com.drararo.feedback.common.utilities.SnackbarHelper
import com.drararo.feedback.common.utilities.StringHelper

import timber.log.Timber

open class BaseFeedbackKtActivity : AppCompatActivity(), BaseBackButtonKtFragment.FragmentBackButtonHandler {

    private val globalErrorReceiver = GlobalErrorReceiver()
    private val globalAccessPermissionsChangedReceiver = GlobalAccessPermissionsChangedReceiver()
    private val globalForceLogoutReceiver = GlobalForceLogoutReceiver()
    private val globalRefreshReceiver = GlobalRefreshReceiver()
    private val downloadManagerReceiver = DownloadManagerReceiver()

    private var progressOverlay: View? = null
    protected var baseActionBar: ActionBar? = null
    private var currentFragment: BaseBackButtonKtFragment? = null
    /**
     * The default is -1; subclasses override it.
     */
    protected open val notifiedPendingScreen: Int
        get() = -1

    /**
     * Gets the list of visible fragments.
     *
     * @return a list of visible fragments
     */
    private val visibleFragments: List<Fragment>
        get() {
            // The fragment list is reported with nullable elements, so nulls are skipped below.
            // Hidden or detached fragments are left out by the isVisible check.
            val fragments = supportFragmentManager.fragments
            if (fragments.isEmpty()) {
                return emptyList()
            }

            val visibleFragments: MutableList<Fragment> = ArrayList()
            for (fragment in fragments) {
                if (fragment != null && fragment.isVisible) {
                    visibleFragments.add(fragment)
                }
            }

            return visibleFragments
        }

    //lateinit allows us to initialize the lateinit var outside the constructor
    lateinit var sharedPreferencesContainer: SharedPreferencesContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferencesContainer = SharedPreferencesContainer()
    }

    override fun onBackPressed() {
        abandon()
        // abandon() runs before the fragment gets the back press, so it runs even when the
        // fragment consumes it. The condition reduces to: no current fragment, or
        // onFragmentBackButton() returned false.
        if (currentFragment == null || currentFragment != null && currentFragment != null && !currentFragment!!.onFragmentBackButton()) {
            // With two or more entries, the default handling pops the top one. With one or none,
            // close() runs instead, so subclasses that override close() decide how the screen
            // ends.
            if (supportFragmentManager.backStackEntryCount > 1) {
                super@BaseFeedbackKtActivity.onBackPressed()
            } else {
                close()
            }
        }
    }

    override fun initCurrentFragment(baseFragment: BaseBackButtonKtFragment) {
        currentFragment = baseFragment
    }

    /**
     * In the case that the application is going to die, afford the child the opportunity to close things
     * properly and cleanup any resources.
     */
    fun cleanup() {
        // The progress indicator is hidden only when this activity implements ScreenView.
        if (this is ScreenView) {
            try {
                hideProgressIndicator()
            } catch (ex: Exception) {
                ex?.printStackTrace()
            }

        }
        // Each call has its own try, so one failing fragment does not stop cleanup of the others.
        // Errors are printed and swallowed.
        for (fragment in visibleFragments) {
            if (fragment is DisplayView) {
                try {
                    fragment.hideProgressIndicator()
                } catch (ex: Exception) {
                    ex?.printStackTrace()
                }

            } else if (fragment is ContextMenuView) {
                try {
                    fragment.hideProgressIndicator()
                } catch (ex: Exception) {
                    ex?.printStackTrace()
                }

            }

            if (fragment is BaseKtFragment) {
                try {
                    fragment.cleanup()
                } catch (ex: Exception) {
                    ex?.printStackTrace()
                }

            }
        }
    }

    /**
     * Gets experimental whether to recover the state of the screen from a killed session.
     *
     * @return true to recover
     */
    open fun hasRecovery(): Boolean {
        var hasRecovery = false
        // This is true as soon as one visible BaseFragment reports recovery. It is false when no
        // fragments are visible.
        for (fragment in visibleFragments) {
            if (fragment is BaseKtFragment) {
                if (fragment.hasRecovery()) {
                    hasRecovery = true
                    break
                }
            }
        }
        return hasRecovery
    }

    /**
     * Recovers from a killed session.
     */
    open fun recover() {
        // Each fragment recovers independently; an exception in one does not skip the rest.
        for (fragment in visibleFragments) {
            if (fragment is BaseKtFragment) {
                try {
                    fragment.recover()
                } catch (ex: Exception) {
                    ex?.printStackTrace()
                }

            }
        }
    }

    /**
     * In the case of a long running transaction, shows the progress indicator to indicate that the user is being asked to
     * wait.
     */
    open fun showProgressIndicator() {
        // This does nothing until setupScreenLayout() has found R.id.progressOverlay, and also
        // when the layout has no such view.
        if (progressOverlay != null) {
            progressOverlay!!.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the progress indicator.
     */
    open fun hideProgressIndicator() {
        if (progressOverlay != null) {
            progressOverlay!!.visibility = View.GONE
        }
    }

    protected fun setupScreenLayout() {
        progressOverlay = findViewById(R.id.progressOverlay)
    }

    /**
     * Performs basic setup of the ActionBar, enabling Up navigation, custom views and the title, then sets the title.
     */
    protected fun setupActionbar(title: String) {
        // This must come first: setActionBarTitle() does nothing while baseActionBar is still
        // null.
        setupActionbar()
        setActionBarTitle(title)
    }

    /**
     * Performs basic setup of the ActionBar, enabling Up navigation, custom views and the title, then sets the title.
     */
    protected fun setupActionbar(titleResourceId: Int) {
        setupActionbar()
        val title = getString(titleResourceId)
        setActionBarTitle(title)
    }

    /**
     * Performs basic setup of the ActionBar, enabling Up navigation, custom views and the title.
     */
    protected open fun setupActionbar() {
        // supportActionBar is null when the theme provides no action bar, and then every setting
        // here is skipped.
        baseActionBar = supportActionBar
        if (baseActionBar != null) {
            baseActionBar!!.setDisplayHomeAsUpEnabled(true)
            baseActionBar!!.setDisplayShowCustomEnabled(true)
            baseActionBar!!.setDisplayShowTitleEnabled(true)
            baseActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
    }

    /**
     * Sets the Action Bar custom view title.
     *
     * @param title the title to apply
     */
    fun setActionBarTitle(title: String) {
        val titleColor = ContextCompat.getColor(this,R.color.screen_bg_color)
        val ssTitle = SpannableString(title)
        // The colour span covers the whole title; for an empty title it spans 0..0.
        ssTitle.setSpan(ForegroundColorSpan(titleColor), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (baseActionBar != null) {
            baseActionBar!!.setTitle(ssTitle)
        }
    }

    /**
     * Sets the anchor for error messages to appear below.
     *
     * @param anchor the anchor from which error messages get parented
     */
    fun setErrorPopupWindowAnchor(anchor: View?) {
    }

    /**
     * Shows a non intrusive message to the user indicating success for an action.
     *
     * @param message the text to place in the snack bar
     */
    open fun showSnackbar(message: String) {
        val decorView = window.decorView
        val rootView = decorView!!.rootView
        // The snackbar is placed in the R.id.snackbarPanel coordinator when the layout has one,
        // and otherwise in the window's root view.
        rootView.findViewById<CoordinatorLayout>(R.id.snackbarPanel)?.let {
            SnackbarHelper.showRequestsSnackBar(this, it, message)
        } ?: run {
            SnackbarHelper.showSnackBar(this, rootView, message)
        }
    }

    open fun showToast(message: String) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }


    /**
     * Loads the input fragment into the content frame.
     *
     * @param fragment the fragment
     */
    fun loadFragment(fragment: Fragment) {
        loadFragment(fragment, false)
    }

    /**
     * Loads the input fragment into the content frame.
     *
     * @param fragment       the fragment
     * @param addToBackStack true to add the transaction to the stack
     */
    fun loadFragment(fragment: Fragment, addToBackStack: Boolean = false) {
        val transaction = supportFragmentManager.beginTransaction()

        //This replaces whatever is in the content frame with the new fragment
        transaction.replace(R.id.contentFrame, fragment, fragment.javaClass.name)

        // Only back-stacked loads raise backStackEntryCount, which onBackPressed uses to choose
        // between popping and close().
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }

        transaction.commit()
    }

    open fun openInExternalBrowser(url: String) {
        if (!StringHelper.isNullOrBlank(url)) {
            var url = url
            var uri = Uri.parse(url)
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://$url"
                uri = Uri.parse(url)
            }

            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // If nothing resolves the intent, it is retried aimed at a browser package found
                // by browserIntentPackageName, in a new task. Any failure to start is logged and
                // ignored.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    intent.setPackage(browserIntentPackageName)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }

        }
    }

    @Suppress("DEPRECATION")
    private val browserIntentPackageName: String?
        get() {
            val browserIntent = Intent().setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null))

            val resolveInfoList = packageManager.queryIntentActivities(browserIntent, 0)

            // The handler flagged isDefault is preferred, then the first one listed. The result is
            // null when no handler exists, and setPackage(null) then leaves the intent
            // unrestricted.
            val resolveInfo = resolveInfoList.firstOrNull { it.isDefault } ?: resolveInfoList.firstOrNull()


            return resolveInfo?.activityInfo?.packageName
        }

    open fun close() {
        finish()
    }

    /**
     * Closes the view, setting the resulting Intent data with input Bundle.
     */
    fun closeForResult(bundle: Bundle) {
        val intent = Intent()
        intent.putExtras(bundle)
        // The caller receives RESULT_OK with the bundle's entries as extras.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    open fun refreshScreen(screen: String) {
        //Override in child and test the screen string
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Returns whether this screen handles the input HTTP code.
     */
    open fun isHttpCodeHandled(code: Int): Boolean {
        return false
    }

    /**
     * Executes the pending action. This is the default implementation
     */
    protected open fun openNotifiedScreen() {
        //No implementation
    }

    /**
     * Returns a boolean to check if its a dashboard screen or not.
     */
    private fun isDashboardAllowed(currentActivity: AppCompatActivity): Boolean {
        return true
    }

    /**
     * Called before the back press is handled; does nothing by default.
     */
    open fun abandon() {
        //no implementation
    }

    open fun hasRefreshScreen(): Boolean {
        return false
    }

    private inner class GlobalAccessPermissionsChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val instance = FeedbackApplication.getInstance()
            val currentActivity = instance!!.currentFeedbackKtActivity
        }
    }

    private inner class GlobalErrorReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //no Implementation
        }
    }

    private inner class GlobalForceLogoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //no Implementation
        }
    }

    private inner class GlobalRefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //no Implementation
        }
    }

    private inner class DownloadManagerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //no implementation
        }
    }
}
