/*
 * Shows a title-less dialog built from a custom layout, and dismisses it when the okLink view is
 * clicked. The AlertDialog's own buttons get null text and null listeners, so only the inflated
 * view controls the dialog.
 */
package com.drararo.reportproblem.features.reportproblem

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.drararo.reportproblem.R

class ReportProblemAttachmentsPermissionDialogFragment : DialogFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): ReportProblemAttachmentsPermissionDialogFragment {
            val fragment = ReportProblemAttachmentsPermissionDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_fragment_reportproblem_mandatory_permission, null)
        dialogView.findViewById<TextView>(R.id.okLink)?.setOnClickListener(this)
        builder.setView(dialogView).setNegativeButton(null, null)
            .setPositiveButton(null, null)
        val dialog = builder.create()
        val window = dialog.window
        // The window is changed after create() but before the dialog is shown, because
        // requestFeature must run before content is added; the !! throws if no window exists.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onClick(v: View) {
        if (v.id == R.id.okLink) {
            dismiss()
        }
    }
}
