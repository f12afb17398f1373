/*
 * Shows the account admins taken from restConfManager.registrationInfo: their count in a text view
 * and the admins themselves in a RecyclerView, where a tap opens a mailto link. onCreate stores
 * the host activity as a weak AccountAdminsScreenView. onCreateView binds the view model, attaches
 * observers and fills the count. onViewCreated then builds the adapter. The view model's
 * progressBarSingleEvent toggles a progress overlay, and close is forwarded to the host screen.
 */
package com.drararo.androidforwork.features.accountadmins

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.common.fragments.BaseViewModelFragment
import com.drararo.androidforwork.databinding.FragmentAccountAdminsBinding
import com.drararo.androidforwork.features.accountadmins.adapter.AccountAdminsRecyclerViewAdapter
import com.drararo.androidforwork.models.api.AccountAdmin
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.androidforwork.utils.LocationsHelper
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class AccountAdminsFragment :
    BaseViewModelFragment<FragmentAccountAdminsBinding, AccountAdminsViewModel, AccountAdminsModelState, AccountAdminsFragment>(),
    AccountAdminsDisplayView, AccountAdminsRecyclerViewAdapter.OnItemClickListener {

    companion object {
        /**
         * Attaches an empty argument bundle, because the fragment reads everything it shows from
         * restConfManager.
         */
        fun newInstance(): AccountAdminsFragment {
            val fragment = AccountAdminsFragment()

            val args = bundleOf()

            fragment.arguments = args

            return fragment
        }
    }


    @Inject
    lateinit var confManager: ConfManager

    @Inject
    lateinit var locationsHelper: LocationsHelper

    @Inject
    lateinit var jobSchedulerHelper: JobSchedulerHelper

    @Inject
    lateinit var logToServer: LogToServer

    @Inject
    lateinit var restConfManager: RestConfManager

    /**
     * Kept weak so the fragment does not hold the activity alive; if it has been collected, close
     * does nothing.
     */
    private lateinit var parentScreenViewWeakReference: WeakReference<AccountAdminsScreenView>

    private lateinit var adapter: AccountAdminsRecyclerViewAdapter


    /**
     * LIFE CYCLE
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //find out what was the launching Activity for this Fragment
        val view = activity as AccountAdminsScreenView
        // The unchecked cast throws ClassCastException if the hosting activity does not implement
        // AccountAdminsScreenView.
        parentScreenViewWeakReference = WeakReference(view)

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_account_admins
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // binding and viewModel are used right after this call, so it must come before any other
        // view setup.
        val view = bindViewModel(inflater, container, savedInstanceState, false, getLayoutRes())
        binding.viewModel = viewModel

        initObservers()

        // A null registrationInfo or a null admin list both fall back to an empty list, so the
        // text shows 0 instead of failing.
        binding.tvAccountAdmins.text = restConfManager.registrationInfo?.accountAdmins.orEmpty().size.toString()

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        initRecyclerView()
    }


    private fun initRecyclerView() {

        // The fragment itself is passed as the click listener, so taps arrive in onItemClick.
        adapter = AccountAdminsRecyclerViewAdapter(this)
        binding.rvAccountAdmins.adapter = adapter

        val accountAdmins = restConfManager.registrationInfo?.accountAdmins
        adapter.setItems(accountAdmins.orEmpty())


    }


    /**
     * MVVM
     */
    override fun createModelState(intent: Intent?): AccountAdminsModelState {
        return AccountAdminsModelState()
    }

    override fun createViewModel(): AccountAdminsViewModel {
        // Application.instance!! throws if the application instance is null. The factory uses this
        // fragment as the saved-state owner, so the view model is scoped to the fragment and
        // survives configuration changes.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(Application.instance!!, this)).get(
            AccountAdminsViewModel::class.java
        )
        return viewModel
    }

    /**
     * EVENTS
     *
     */
    private fun initObservers() {
        // Tied to viewLifecycleOwner so the observer stops when the fragment's view is destroyed;
        // true shows the overlay and false hides it.
        viewModel.progressBarSingleEvent.observe(viewLifecycleOwner) {
                if (it) {
                    showProgressIndicator()
                }
                else {
                    hideProgressIndicator()
                }
        }
    }


    /**
     * UI RELATED
     */
    override fun showProgressIndicator() {
        binding.progressOverlay.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        // GONE removes the overlay from layout entirely instead of just hiding it.
        binding.progressOverlay.visibility = View.GONE

    }

    override fun close() {
        parentScreenViewWeakReference.get()?.close()
    }


    override fun onItemClick(model: AccountAdmin) {
        // Admins without an email address are ignored on tap.
        model.email?.let {

            // Open the mail address of the admin in a matching app
            val intent = Intent(Intent.ACTION_VIEW)

            intent.data = Uri.parse("mailto:$it")

            // Starting the activity throws if no app handles mailto links, so the error is logged
            // instead of crashing the screen.
            try {
                startActivity(intent);
            }
            catch (exc:Exception){
                Timber.e(exc)
            }
        }
    }
}
