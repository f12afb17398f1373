/*
 * Host screen for the account admins list. start launches it with an explicit intent and no
 * extras. onCreate inflates the view binding, sets it as the content view, calls initialize, then
 * sets the toolbar title and loads a fresh AccountAdminsFragment through loadFragment. The up/home
 * menu item closes the screen, and the fragment reaches that same close through the
 * AccountAdminsScreenView interface.
 */
package com.drararo.androidforwork.features.accountadmins

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.drararo.androidforwork.R
import com.drararo.androidforwork.common.activities.BaseToolbarActivity
import com.drararo.androidforwork.databinding.ActivityAccountAdminsBinding

class AccountAdminsActivity : BaseToolbarActivity(), AccountAdminsScreenView {

    private lateinit var binding: ActivityAccountAdminsBinding

    companion object {
        @JvmStatic
        fun start(activity: Activity) {

            val intent = Intent(activity, AccountAdminsActivity::class.java);

            activity.startActivity(intent);

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAccountAdminsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        initialize()
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        binding.toolbar.title = getString(R.string.account_admins)

        //load the proper fragment
        loadAccountAdminsFragment()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // Handling the home item here and returning true stops the base class from also
            // processing it.
            android.R.id.home -> {
                close()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Implements the screen-view contract; each call builds a new fragment instance rather than
     * reusing one.
     */
    override fun loadAccountAdminsFragment() {
        loadFragment(AccountAdminsFragment.newInstance())
    }


}
