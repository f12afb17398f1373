/*
 * Lazily builds one SAFDocumentHelper that reports its text results as snackbars, and offers
 * shortcuts to list the internal videos or the picked folder's documents.
 */
package com.drararo.reportproblem.common.activities

import android.content.Intent
import com.drararo.reportproblem.common.utilities.SAFDocumentHelper

/**
 * A report-a-problem screen that can list, and copy out, the recorded videos through the Storage
 * Access Framework; the outcome is shown in a snackbar.
 */
abstract class SAFActivity : BaseReportProblemToolbarActivity() {

    val documentHelper: SAFDocumentHelper by lazy { SAFDocumentHelper(this) { showSnackbar(it) } }

    fun pendingListFiles() {
        documentHelper.processDocumentAction(SAFDocumentHelper.PendingActionEnum.ListFiles, false)
    }

    fun pendingListDocuments() {
        documentHelper.processDocumentAction(SAFDocumentHelper.PendingActionEnum.ListDocuments, false)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets a folder pick that the helper started finish its pending action; the helper ignores
        // other request codes.
        documentHelper.onActivityResult(requestCode, resultCode, data)
    }
}
