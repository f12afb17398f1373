/*
 * Every action reports one newline-joined text through onResult, which may be empty. Listing the
 * internal videos needs no folder. The other actions need the folder URI stored in preferences;
 * when it is missing, or a long click asks for a new one, the action waits in pendingAction while
 * the system picker runs. The host activity must forward results to onActivityResult for the
 * action to resume.
 */
package com.drararo.reportproblem.common.utilities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import java.io.File

/**
 * Storage Access Framework actions on the recorded videos: list the internal video files, list the
 * documents of the export folder the user picked (a document tree), or copy the videos there.
 * Without a picked folder (or on a long click, to pick another one) it first asks for the folder
 * and runs the pending action when the pick comes back through onActivityResult.
 */
class SAFDocumentHelper(private val activity: Activity, private val onResult: (String) -> Unit) {

    enum class PendingActionEnum { ListFiles, ListDocuments, CopyVideos }

    private val sharedPreferencesContainer = SharedPreferencesContainer(activity)
    /**
     * Lives only in memory, so an action waiting on the picker is lost if this helper is created
     * again.
     */
    private var pendingAction: PendingActionEnum? = null

    fun processDocumentAction(action: PendingActionEnum, isLongClick: Boolean) {
        if (action == PendingActionEnum.ListFiles) {
            onResult(listVideoFiles().joinToString("\n") { it.name })
            return
        }
        val treePath = sharedPreferencesContainer.exportDocumentTreePath
        if (isLongClick || treePath.isEmpty()) {
            pendingAction = action
            activity.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_DOCUMENT_TREE)
            return
        }
        runOnTree(action, Uri.parse(treePath))
    }

    /**
     * True when the result was the folder pick this helper asked for.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_DOCUMENT_TREE) return false
        val treeUri = data?.data
        val action = pendingAction
        // Cleared before the result is checked, so a cancelled pick drops the waiting action
        // instead of running it later.
        pendingAction = null
        if (resultCode == Activity.RESULT_OK && treeUri != null && action != null) {
            // A persistable grant keeps the stored tree URI usable after restarts, so later
            // actions skip the picker.
            activity.contentResolver.takePersistableUriPermission(treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            sharedPreferencesContainer.exportDocumentTreePath = treeUri.toString()
            runOnTree(action, treeUri)
        }
        return true
    }

    private fun runOnTree(action: PendingActionEnum, treeUri: Uri) {
        // Turns the tree URI into the document URI of the picked folder itself, which
        // createDocument needs as the parent.
        val folderUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri))
        try {
            when (action) {
                PendingActionEnum.CopyVideos -> {
                    // Copies in name order. The first failure, including a null stream from
                    // openOutputStream, stops the loop; earlier copies stay, and only the error
                    // message is reported.
                    val copied = listVideoFiles().map { file ->
                        val documentUri = DocumentsContract.createDocument(activity.contentResolver, folderUri, MIME_TYPE_VIDEO, file.name)
                            ?: throw IllegalStateException("Could not create " + file.name)
                        activity.contentResolver.openOutputStream(documentUri)!!.use { out ->
                            file.inputStream().use { input -> input.copyTo(out) }
                        }
                        file.name
                    }
                    onResult(copied.joinToString("\n"))
                }
                PendingActionEnum.ListDocuments -> onResult(listDocuments(treeUri).joinToString("\n"))
                PendingActionEnum.ListFiles -> onResult(listVideoFiles().joinToString("\n") { it.name })
            }
        } catch (e: Exception) {
            // An exception without a message falls back to its toString.
            onResult(e.message ?: e.toString())
        }
    }

    private fun listVideoFiles(): List<File> {
        // The folder comes from FileHelper, which also creates it; if the spec is not a directory,
        // its parent is used.
        val folder = File(FileHelper.getVideoFileSpec(activity, "")).let { if (it.isDirectory) it else it.parentFile }
        // Returns only plain files, sorted by name; an unlistable folder gives an empty list.
        return folder?.listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: listOf()
    }

    private fun listDocuments(treeUri: Uri): List<String> {
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri))
        val names = mutableListOf<String>()
        // Only display names are queried, and a null cursor yields an empty list.
        activity.contentResolver.query(childrenUri, arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) names.add(cursor.getString(0))
        }
        return names
    }

    companion object {
        const val REQUEST_DOCUMENT_TREE = 4201
        /**
         * Every copied document is created with this MIME type, whatever the file's content.
         */
        const val MIME_TYPE_VIDEO = "video/3gpp"
    }
}
