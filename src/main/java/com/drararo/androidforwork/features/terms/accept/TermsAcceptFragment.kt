/*
 * Drives the accept screen through TermsAcceptViewModel. The fragment hands the agreement from its
 * arguments to the view model and draws whatever agreement the view model publishes. When the view
 * model signals approval, it posts the acceptance. Whatever the server answers, the post is
 * followed by the agreements sync and then by closing the activity, in that order.
 */
package com.drararo.androidforwork.features.terms.accept

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.fragments.AbstractMainFragment
import com.drararo.androidforwork.models.api.Agreement
import com.drararo.androidforwork.models.api.AgreementAccept
import com.drararo.androidforwork.models.api.AgreementResults
import com.drararo.androidforwork.models.api.RestGeolocation
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncRequestsManager
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Shows one agreement (title, HTML content, the accept checkbox and OK button with the server's
 * texts). OK, enabled once the box is checked, sends the acceptance to the server, asks for the
 * agreements again (the next one, if any, comes through the agreements sync) and closes the
 * screen with RESULT_OK.
 */
class TermsAcceptFragment : AbstractMainFragment() {

    companion object {
        /**
         * Bundle key shared by newInstance and onViewCreated.
         */
        private const val AGREEMENT_ARGUMENT = "agreement"
        const val RESULT_ACCEPTED = "accepted"

        /**
         * Use this rather than the bare constructor, because onViewCreated calls requireArguments,
         * which throws when no arguments were set.
         */
        fun newInstance(agreement: Agreement) = TermsAcceptFragment().apply {
            arguments = bundleOf(AGREEMENT_ARGUMENT to agreement)
        }
    }

    @set:Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    @set:Inject
    lateinit var restConfManager: RestConfManager

    @set:Inject
    lateinit var syncRequestsManager: SyncRequestsManager

    @set:Inject
    lateinit var confManager: ConfManager

    private lateinit var viewModel: TermsAcceptViewModel

    override fun getLayoutRes() = R.layout.fragment_terms_accept

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.tvTermsTitle)!!
        val content = view.findViewById<TermsAcceptWebView>(R.id.termsWebView)!!
        val accept = view.findViewById<CheckBox>(R.id.cbTermsAccept)!!
        val ok = view.findViewById<Button>(R.id.btnTermsOk)!!

        // Scoped to this fragment, so it outlives a configuration change. The observers use
        // viewLifecycleOwner, so they detach when the views are destroyed.
        viewModel = ViewModelProvider(this).get(TermsAcceptViewModel::class.java)
        viewModel.setAgreementInfo.observe(viewLifecycleOwner) { agreement ->
            title.text = agreement.title
            // With a null base URL, WebView gives the page about:blank as its address.
            content.loadDataWithBaseURL(null, agreement.content, "text/html", "utf-8", null)
            accept.text = agreement.acceptCheckboxText
            // An empty server text keeps the button label from the layout.
            if (agreement.okButtonText.isNotEmpty()) ok.text = agreement.okButtonText
        }
        // Only true starts the post. The agreement is read back from the view model, not from the
        // arguments.
        viewModel.acceptedApprove.observe(viewLifecycleOwner) { accepted ->
            if (accepted) postAcceptance(viewModel.getAgreementVariable())
        }
        // OK follows the checkbox: it is disabled until the box is checked and disabled again if
        // the box is cleared.
        ok.isEnabled = accept.isChecked
        accept.setOnCheckedChangeListener { _, isChecked -> ok.isEnabled = isChecked }
        ok.setOnClickListener {
            // Disabled at once so that repeated taps do not ask for a second acceptance while the
            // first is in flight.
            ok.isEnabled = false
            viewModel.acceptTermsAccept()
        }
        // Runs on every view creation, so a re-created view hands the agreement to the view model
        // again.
        requireArguments().getParcelable<Agreement>(AGREEMENT_ARGUMENT)?.let {
            viewModel.setAgreementVariable(it)
        }
    }

    private fun postAcceptance(agreement: Agreement) {
        // Seconds since the epoch. toInt keeps the value exact only while it stays at or below
        // Int's 2,147,483,647.
        val now = System.currentTimeMillis() / 1000
        val results = AgreementResults(mutableListOf(
            AgreementAccept(agreement.id, RESULT_ACCEPTED, now.toInt(), RestGeolocation(now, 0.0, 0.0))))
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so done() can touch the activity.
        retrofitApiClient.restApiService.postAgreements(results).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                done()
            }

            // A failed post is only logged. The screen still closes, and nothing retries the
            // acceptance.
            override fun onFailure(call: Call<Void>, t: Throwable) {
                Timber.w(t, "posting agreement %d failed", agreement.id)
                done()
            }
        })
    }

    private fun done() {
        // Requested before the activity check, so the sync starts even when the fragment is no
        // longer attached.
        syncRequestsManager.sync(SyncRequest.SyncType.RELOAD_AGREEMENTS)
        // activity is null once the fragment is detached, for example when the user left before
        // the response came. In that case nothing is finished.
        activity?.let {
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }
}
