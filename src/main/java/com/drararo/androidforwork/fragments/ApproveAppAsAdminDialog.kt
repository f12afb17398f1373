/*
 * Builds an approval dialog from an IsAppApprovedResponse held only in memory and a package name
 * held in the arguments. It reports the admin's choice to the attached context if that context
 * implements Listener. The response's flags decide which checkboxes appear, and only the visible
 * ones contribute values to the accept callback. Every button dismisses the dialog first and calls
 * the listener after.
 */
package com.drararo.androidforwork.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.drararo.androidforwork.databinding.FragmentApproveAppAsAdminDialogBinding
import com.drararo.androidforwork.models.api.IsAppApprovedResponse

/**
 * Shows an app that needs an admin's approval, with its details and the approval settings the
 * server allows (approve all permissions, auto-assign, mandatory); Accept or Cancel is passed to
 * the host activity's [Listener].
 */
class ApproveAppAsAdminDialog : DialogFragment() {

    /**
     * Implemented by the host activity. A host without it gets no callbacks, but the buttons still
     * close the dialog.
     */
    interface Listener {
        fun onAppAccepted(packageName: String, approveAllPermissions: Boolean?, autoAssign: Boolean,
                          isMandatory: Boolean?, isAppApprovedResponse: IsAppApprovedResponse)

        fun onAppCanceled(packageName: String, isAppApprovedResponse: IsAppApprovedResponse)
    }

    companion object {
        private const val PACKAGE_NAME_ARGUMENT = "packageName"

        /**
         * The only place the response is set. With isCancelable false, back presses and outside
         * taps do not close the dialog, so one of its buttons must.
         */
        fun getInstance(packageName: String, isAppApprovedResponse: IsAppApprovedResponse) =
            ApproveAppAsAdminDialog().apply {
                arguments = bundleOf(PACKAGE_NAME_ARGUMENT to packageName)
                this.isAppApprovedResponse = isAppApprovedResponse
                isCancelable = false
            }
    }

    /** Not kept across re-creation: a re-created dialog closes itself. */
    private var isAppApprovedResponse: IsAppApprovedResponse? = null
    private var listener: Listener? = null
    private var binding: FragmentApproveAppAsAdminDialogBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null for a host that does not implement Listener instead of throwing.
        listener = context as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = FragmentApproveAppAsAdminDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val response = isAppApprovedResponse
        // dismissAllowingStateLoss is used because plain dismiss throws once the host has saved
        // its state.
        if (response == null) {
            dismissAllowingStateLoss()
            return
        }
        // getInstance stores this together with the response, so it is present whenever the
        // response is.
        val packageName = requireArguments().getString(PACKAGE_NAME_ARGUMENT)!!
        val binding = binding!!
        val content = binding.approveAdminSvContent
        // Falls back to the package name when the server sends no title.
        content.tvAppTitle.text = response.title ?: packageName
        // listOfNotNull drops the missing fields, so they leave no blank lines. installCount goes
        // through toString, which always gives a String, so its line always appears. For example,
        // a response with only version 2.0 and installCount 500 shows two lines: 2.0 and 500.
        content.tvAppDetails.text = listOfNotNull(response.version, response.vendor, response.rating,
            response.pricing, response.classification, response.installCount.toString())
            .joinToString("\n")
        content.tvApproveWarn.text = response.approveWarn
        content.tvApproveWarn.visibility = if (response.approveWarn.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Settings show unless hideApprovalSettings is exactly true, so null counts as show. Each
        // box then adds its own test: canAutoAssign must be exactly true, while
        // hidePermissionsFrame only must not be true.
        val showSettings = response.hideApprovalSettings != true
        content.cbApproveAllPermissions.visibility =
            if (showSettings && response.hidePermissionsFrame != true) View.VISIBLE else View.GONE
        content.cbAutoAssign.visibility =
            if (showSettings && response.canAutoAssign == true) View.VISIBLE else View.GONE
        content.cbMandatory.visibility = if (showSettings) View.VISIBLE else View.GONE

        // A hidden auto-assign box is sent as false, while the other two hidden boxes go as null,
        // matching the listener's Boolean and Boolean? parameters.
        binding.btnAccept.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onAppAccepted(packageName,
                content.cbApproveAllPermissions.checkedIfShown(),
                content.cbAutoAssign.checkedIfShown() == true,
                content.cbMandatory.checkedIfShown(),
                response)
        }
        // One listener serves both Cancel and the close icon, so the two behave the same.
        val cancel = View.OnClickListener {
            dismissAllowingStateLoss()
            listener?.onAppCanceled(packageName, response)
        }
        binding.btnCancel.setOnClickListener(cancel)
        binding.imCloseDialog.setOnClickListener(cancel)
    }

    /** A hidden setting is not sent (null). */
    private fun android.widget.CheckBox.checkedIfShown(): Boolean? =
        if (visibility == View.VISIBLE) isChecked else null

    override fun onDestroyView() {
        // Released with the views. The fragment can outlive them, and keeping the binding would
        // hold the old view tree.
        binding = null
        super.onDestroyView()
    }
}
