/*
 * Builds a one-button notice dialog. newInstance gives a fragment with empty arguments.
 * onCreateDialog inflates the permission layout into an untitled AlertDialog and registers the
 * fragment itself as the okLink click listener, and onClick dismisses when that link is tapped.
 * The typealias lets the same class be used under the mandatory-permission name.
 */
package com.drararo.feedback.features.feedback

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.drararo.feedback.R

/**
 * Tells the user that attachments need the storage permission; the OK link closes it.
 */
class FeedbackAttachmentsPermissionDialogFragment : DialogFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): FeedbackAttachmentsPermissionDialogFragment {
            val fragment = FeedbackAttachmentsPermissionDialogFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = requireActivity().layoutInflater
            .inflate(R.layout.dialog_fragment_feedback_mandatory_permission, null)
        // If the layout has no okLink view, the ?. skips the wiring and the dialog gets no link
        // listener.
        dialogView.findViewById<TextView>(R.id.okLink)?.setOnClickListener(this)
        val dialog = AlertDialog.Builder(requireActivity()).setView(dialogView).create()
        // This runs before the dialog is shown, which requestFeature requires, so no empty title
        // area appears above the custom view.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onClick(v: View) {
        if (v.id == R.id.okLink) {
            dismiss()
        }
    }
}

/**
 * The mandatory-permission dialog is the attachments permission dialog (its layout is
 * dialog_fragment_feedback_mandatory_permission).
 */
typealias FeedbackMandatoryPermissionDialogFragment = FeedbackAttachmentsPermissionDialogFragment
