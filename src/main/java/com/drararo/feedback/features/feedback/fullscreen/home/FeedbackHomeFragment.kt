/*
 * Runs a full-screen feedback form. It builds its view model through a saved-state factory, seeds
 * the model state with the stored user name and email, copies product details from the fragment
 * arguments, and binds the layout to the view model. The view model reports back through
 * single-event observables, and this fragment turns each one into UI work: the progress overlay,
 * hiding the keyboard, launching a picker, the review dialog, the success panel, removing an
 * attachment, or sending broadcasts. Attachment picking depends on the API level. On TIRAMISU and
 * later it uses the system photo picker or a document intent with no storage permission. Older
 * devices need READ_EXTERNAL_STORAGE first and then use a library file picker. Picker results
 * return through onActivityResult, which stores URIs and resolved paths on the view model and
 * refreshes the horizontal attachments list.
 */
package com.drararo.feedback.features.feedback.fullscreen.home

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.drararo.feedback.FeedbackApplication
import com.drararo.feedback.R
import com.drararo.feedback.common.fragments.lifecycle.BaseViewModelFragment
import com.drararo.feedback.common.preferences.SharedPreferencesContainer
import com.drararo.feedback.common.utilities.MiscUtils
import com.drararo.feedback.common.utilities.SnackbarHelper
import com.drararo.feedback.databinding.FragmentFeedbackBinding
import com.drararo.feedback.features.feedback.FeedbackAttachmentsPermissionDialogFragment
import com.drararo.feedback.features.feedback.FeedbackMandatoryPermissionDialogFragment
import com.drararo.feedback.features.feedback.fullscreen.FeedbackScreenView
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.FilePickerConst
import droidninja.filepicker.models.sort.SortingTypes
import droidninja.filepicker.utils.ContentUriUtils
import java.lang.ref.WeakReference
import java.net.URISyntaxException

/**
 * Implements FeedbackHomeDisplayView, so its overrides for progress, snackbar, keyboard, file
 * manager, attachment removal and close make up the display side of that contract.
 */
class FeedbackHomeFragment :
    BaseViewModelFragment<FragmentFeedbackBinding, FeedbackHomeViewModel, FeedbackHomeModelState, FeedbackHomeFragment>(),
    FeedbackHomeDisplayView {
    /**
     * Held weakly so the fragment does not keep its activity alive. It wraps null when the
     * activity is not a FeedbackScreenView, and then close and the legal-page launchers do
     * nothing.
     */
    private var parentScreenViewWeakReference: WeakReference<FeedbackScreenView>? = null
    /**
     * Kept as a field so onActivityResult can refresh the list after attachments change. It stays
     * null until onCreateView runs initAttachmentsList.
     */
    private var attachmentsAdapter: FeedbackHomeAttachmentsListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity is already attached during onCreate, so the host can be captured once here
        // for later delegation.
        val activityInstance = this.activity as? FeedbackScreenView
        parentScreenViewWeakReference = WeakReference(activityInstance)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            bindViewModel(inflater, container, savedInstanceState, false, R.layout.fragment_feedback)
        binding.setViewModel(viewModel)

        // Runs after the binding step because the adapter is built from viewModel.
        initAttachmentsList()

        // Copies the arguments into the view model before the observers are attached, so any event
        // handled afterwards sees the product code, name, environment and summary prefix.
        loadArguments()
        initObservers()

        val acknowledgementText =
            SpannableString(getString(R.string.feedback_acknowledgement_text))
        // The clickable span must be in place before setText, and LinkMovementMethod is what
        // routes taps on the span to its onClick.
        makePrivacyPolicy(acknowledgementText)
        binding.acknowledgementText.movementMethod = LinkMovementMethod.getInstance()
        binding.acknowledgementText.setText(acknowledgementText, TextView.BufferType.SPANNABLE)

        binding.closeDialog.setOnClickListener {
            // Closing is allowed only after the view model reports that saving is complete. Until
            // then a snackbar explains why the screen stays open.
            if (viewModel.isSaveComplete()) {
                requireActivity().finish()
            } else {
                showSnackbar(getString(R.string.feedback_save_not_complete))
            }
        }
        // Lets each multi-line field scroll its own text instead of handing the drag to the outer
        // scroll view.
        enableScrollText(binding.summaryFieldEditText)
        enableScrollText(binding.descriptionFieldEditText)

        binding.cancelButon.setOnClickListener {
            // Once feedback has been submitted, cancel is ignored, so the screen stays up while
            // the request is in flight.
            if (!viewModel.feedbackSubmitted) {
                requireActivity().finish()
            }
        }

        return rootView
    }

    /**
     * The activity intent is not consulted. Missing stored name or email become empty strings, so
     * the form fields start blank rather than null.
     */
    override fun createModelState(activityIntent: Intent?): FeedbackHomeModelState {
        val sharedPreferencesContainer = SharedPreferencesContainer()
        return FeedbackHomeModelState(
            fullName = sharedPreferencesContainer.userFullName ?: "",
            emailAddress = sharedPreferencesContainer.userEmail ?: ""
        )
    }

    override fun createViewModel(): FeedbackHomeViewModel {
        // Passing this fragment as the saved-state owner lets the view model receive a
        // SavedStateHandle and be scoped to this fragment across configuration changes. The result
        // is stored in the inherited field and also returned.
        val savedStateViewModelFactory = SavedStateViewModelFactory(
            FeedbackApplication.getInstance(),
            this
        )
        viewModel =
            ViewModelProvider(
                this,
                savedStateViewModelFactory
            )[FeedbackHomeViewModel::class.java]

        return viewModel
    }

    private fun loadArguments() {
        // With no arguments nothing is assigned and the view model keeps its own defaults. A
        // missing key yields an empty string.
        arguments?.let {
            viewModel.productCode = it.getString(FEEDBACK_PRODUCT_CODE_EXTRA, "")
            viewModel.productLongName = it.getString(FEEDBACK_PRODUCT_LONG_NAME_EXTRA, "")
            viewModel.environment = it.getString(FEEDBACK_ENVIRONMENT_EXTRA, "")
            viewModel.summaryPrefix = it.getString(FEEDBACK_SUMMARY_PREFIX, "")
        }
    }

    private fun showConfirmSubmitDialog(summary: String, description: String) {
        // Scrolls the form back to the top before the review dialog covers it.
        binding.scrollView.scrollTo(0, 0)
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            requireActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog
        )

        val inflater = LayoutInflater.from(requireActivity())
        val contentView = inflater.inflate(R.layout.dialog_review_your_feedback, null)

        // Both built-in dialog buttons are cleared because the inflated layout supplies its own
        // submit and cancel controls.
        builder.setView(contentView)
            .setNegativeButton(null, null)
            .setPositiveButton(null, null)

        val dialog = builder.create()

        contentView.findViewById<TextView>(R.id.summary_review)?.apply {
            this.text = summary
            this.movementMethod = ScrollingMovementMethod()
        }

        contentView.findViewById<TextView>(R.id.description_review)?.apply {
            this.text = description
            this.movementMethod = ScrollingMovementMethod()
        }

        contentView.findViewById<TextView>(R.id.submitButton)
            ?.setOnClickListener {
                // The flag is set before the API call, so a second tap cannot start a second
                // request. Later taps neither resubmit nor dismiss.
                if (!viewModel.feedbackSubmitted) {
                    viewModel.feedbackSubmitted = true
                    viewModel.createSwcIssueApi()
                    dialog.dismiss()
                }
            }

        contentView.findViewById<TextView>(R.id.cancelButton)?.setOnClickListener {
            // After submission, cancel does nothing, so the dialog cannot be closed from this
            // button mid-request.
            if (!viewModel.feedbackSubmitted) {
                dialog.dismiss()
            }
        }

        dialog.setTitle(R.string.feedback_review_your_feedback_title)
        // Being non-cancelable stops taps outside from closing the dialog. The key listener still
        // dismisses on Back, consuming only the ACTION_UP event, while the matching ACTION_DOWN
        // falls through as unhandled.
        dialog.setCancelable(false)
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dialog.dismiss()
                return@setOnKeyListener true
            }
            false
        }
        dialog.show()
    }

    /**
     * Triggered by submitClickedSingleEvent. It hides the form and its buttons and leaves only the
     * success panel visible.
     */
    private fun showFeedbackSent() {
        binding.scrollView.visibility = View.GONE
        binding.buttonsLayout.visibility = View.GONE
        binding.feedbackSuccessfullySent.visibility = View.VISIBLE
    }

    override fun showProgressIndicator() {
        binding.progressOverlay.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        binding.progressOverlay.visibility = View.GONE
    }

    override fun showSnackbar(message: String) {
        SnackbarHelper.showSnackbarDark(context, binding.snackbarPanel, message)
    }

    /**
     * Sends every queued intent through the activity, then replaces the list with a new empty one
     * so a later event does not send the same intents again.
     */
    fun sendBroadcasts() {
        viewModel.broadcastIntents.forEach { intent ->
            sendBroadcast(intent)
        }
        //clear it for the next time
        viewModel.broadcastIntents = ArrayList()
    }

    fun sendBroadcast(intent: Intent) {
        requireActivity().sendBroadcast(intent)
    }

    override fun close() {
        // Delegates to the host screen. Nothing happens if the host is gone or is not a
        // FeedbackScreenView.
        parentScreenViewWeakReference?.get()?.close()
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view registers fresh ones without doubling callbacks.
        viewModel.progressBarSingleEvent.observe(viewLifecycleOwner) { show ->
            if (show) showProgressIndicator() else hideProgressIndicator()
        }

        viewModel.hideKeyBoardSingleEvent.observe(viewLifecycleOwner) { show ->
            if (show) hideKeyboard()
        }

        viewModel.openAttachmentsSingleEvent.observe(viewLifecycleOwner) { fileManagerType ->
            openFileManager(fileManagerType)
        }

        viewModel.submitClickedSingleEvent.observe(viewLifecycleOwner) {
            showFeedbackSent()
        }

        // Each event carries a pair that is destructured into the list position and the attachment
        // URI.
        viewModel.removeAttachmentSingleEvent.observe(viewLifecycleOwner) { (position, uri) ->
            removeAttachment(position, uri)
        }

        viewModel.showReviewFeedbackSingleEvent.observe(viewLifecycleOwner) {(summary, description) ->
            showConfirmSubmitDialog(summary, description)
        }

        viewModel.sendBroadcastsSingleEvent.observe(viewLifecycleOwner) {
            sendBroadcasts()
        }

    }

    override fun hideKeyboard() {
        // Without an activity there is no window to act on. A focused view gives up focus and its
        // window token is used. Otherwise a fresh View created on the activity is passed instead.
        val activity = activity ?: return
        activity.currentFocus?.let {
            it.clearFocus()
            hideKeyboard(it)
            return
        }
        hideKeyboard(View(activity))
    }


    /**
     * Finds the first occurrence of the privacy-policy string inside the acknowledgement text and
     * spans exactly that range. For example, link text starting at index 40 with length 14 gets a
     * span over 40 until 54. The exclusive-exclusive flag keeps text inserted at either edge out
     * of the span.
     */
    private fun makePrivacyPolicy(spannable: SpannableString) {

        val urlPrivacyPolicy = getString(R.string.feedback_privacy_policy)
        val privacyPolicy: ClickableSpan = object : ClickableSpan() {
            // Draws the link in CongressBlue without the default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.CongressBlue)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                showPrivacyPolicyPage()
            }
        }

        //Privacy Policy
        val privacyPolicyIndex = spannable.indexOf(urlPrivacyPolicy)
        spannable.setSpan(
            privacyPolicy,
            privacyPolicyIndex,
            privacyPolicyIndex + urlPrivacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Hides the keyboard first so it does not linger over the next screen, then asks the host to
     * launch the terms screen.
     */
    fun showTermsOfUsePage() {
        hideKeyboard()
        parentScreenViewWeakReference?.get()?.launchTermsOfUseScreen()
    }

    fun showPrivacyPolicyPage() {
        // The page is opened by the host in an external browser, not inside this fragment.
        hideKeyboard()
        parentScreenViewWeakReference?.get()
            ?.openInExternalBrowser("https://www.feedback-vendor.example/legal/privacy.php")
    }

    override fun hideKeyboard(view: View) {
        // The safe cast yields null when there is no activity or no such service, and then the
        // hide call is skipped.
        val inputMethodManager = this.activity?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * On TIRAMISU and later no storage permission is requested and the picker opens directly.
     * Older devices request READ_EXTERNAL_STORAGE, and the answer arrives in
     * onRequestPermissionsResult under PERMISSIONS_REQUEST_CODE.
     */
    private fun checkRuntimePermissions() {

        if (MiscUtils.isAtLeastTIRAMISU()) {
            onPickMedia()
        } else {

            val permissions: MutableList<String> = ArrayList()
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)

            requestPermissions(permissions.toTypedArray(), PERMISSIONS_REQUEST_CODE)
        }
    }

    /**
     * On TIRAMISU and later any result reopens the media picker. Otherwise, for this fragment's
     * own request code, the results are walked in order. A granted entry opens the picker, and the
     * first denied entry shows the attachments permission dialog and stops. With the single
     * permission requested here, a grant opens the picker once and a denial shows the dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (MiscUtils.isAtLeastTIRAMISU()) {
            onPickMedia()
        } else {

            if (requestCode == PERMISSIONS_REQUEST_CODE) {

                for (i in grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        val dialogFragment: DialogFragment =
                            FeedbackAttachmentsPermissionDialogFragment.newInstance()
                        dialogFragment.show(
                            requireActivity().supportFragmentManager,
                            FeedbackMandatoryPermissionDialogFragment::class.java.getName()
                        )
                        return
                    } else {
                        onPickMedia()
                    }
                }
            }
        }

    }

    override fun openFileManager(value: Int) {

        // PICK_MEDIA (11) opens the media picker and PICK_DOCUMENT (12) opens the document picker.
        // Any other value is ignored.
        when (value) {
            PICK_MEDIA -> {
                onPickMedia()
            }

            PICK_DOCUMENT -> {
                onPickDocument()
            }
        }
    }

    private fun onPickMedia() {

        // On TIRAMISU and later the system photo picker is limited to MAX_ATTACHMENT_COUNT items,
        // and its result returns under PHOTO_PICKER_REQUEST_CODE.
        if (MiscUtils.isAtLeastTIRAMISU()) {

            val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, MAX_ATTACHMENT_COUNT)

            startActivityForResult(intent, PHOTO_PICKER_REQUEST_CODE)


        } else {

            //check if context has got permission for storage
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without storage permission, control is routed to the permission request instead
                // of the picker.
                checkRuntimePermissions()
            } else {
                //check the current selected items vs max count
                if (viewModel.modelState.attachments.size == MAX_ATTACHMENT_COUNT) {
                    // The check uses equality, so the toast appears when exactly ten attachments
                    // are held, with the placeholder formatted as 10.
                    showToast(
                        String.format(
                            getString(R.string.dialog_feedback_cannot_select_more_than_n_items),
                            MAX_ATTACHMENT_COUNT
                        )
                    )
                } else {
                    // The picker is preloaded with the current attachments so earlier choices show
                    // as selected. Passing this fragment to pickPhoto delivers the result to
                    // onActivityResult under FilePickerConst.REQUEST_CODE_PHOTO.
                    val photoPickerBuilder =
                        FilePickerBuilder.instance
                            .setMaxCount(MAX_ATTACHMENT_COUNT) //optional
                            .setSelectedFiles(viewModel.modelState.attachments as java.util.ArrayList<Uri>) //optional
                            .setActivityTheme(R.style.FilePickerTheme) //optional
                            .setActivityTitle(getString(R.string.dialog_feedback_cannot_please_select_media)) //optional
                            .enableVideoPicker(true) //optional
                            .enableCameraSupport(false) //optional
                            .showGifs(false) //optional
                            .showFolderView(true) //optional
                            .enableSelectAll(true) //optional
                            .enableImagePicker(true) //optional
                            .withOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .pickPhoto(this)
                }
            }
        }
    }

    private fun onPickDocument() {

        // On TIRAMISU and later documents come from the storage access framework rather than the
        // library picker.
        if (MiscUtils.isAtLeastTIRAMISU()) {
            SAFOpenDocument()

        } else {
            //check the current selected items vs max count
            if (viewModel.modelState.attachments.size == MAX_ATTACHMENT_COUNT) {
                showToast(
                    String.format(
                        getString(R.string.dialog_feedback_cannot_select_more_than_n_items),
                        MAX_ATTACHMENT_COUNT
                    )
                )
            } else {
                // Offers document types only, sorted by name, with the same preselection and cap
                // as the media picker. The result returns under FilePickerConst.REQUEST_CODE_DOC.
                val photoPickerBuilder =
                    FilePickerBuilder.instance
                        .setMaxCount(MAX_ATTACHMENT_COUNT) //optional
                        .setSelectedFiles(viewModel.modelState.attachments as java.util.ArrayList<Uri>) //optional
                        .setActivityTheme(R.style.FilePickerTheme) //optional
                        .setActivityTitle(getString(R.string.dialog_feedback_cannot_please_select_documents)) //optional
                        .enableDocSupport(true) //optional
                        .enableSelectAll(true) //optional
                        .sortDocumentsBy(SortingTypes.NAME)
                        .withOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .pickFile(this)
            }
        }
    }

    /**
     * Asks the storage access framework for a single openable plain-text document. The result
     * returns under OPEN_DOCUMENT_REQUEST_CODE.
     */
    private fun SAFOpenDocument() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "text/plain"

        startActivityForResult(intent, OPEN_DOCUMENT_REQUEST_CODE)

    }


    /**
     * Removal is by list position through the adapter, whose item animator animates the change.
     */
    override fun removeAttachment(position: Int, attachment: Uri?) {
        (binding.attachmentsList.adapter as FeedbackHomeAttachmentsListAdapter?)!!.removeItem(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        // Branches on the API level the same way the launch methods do, so each request code is
        // matched against the picker that could have produced it.
        super.onActivityResult(requestCode, resultCode, intentData)

        if (MiscUtils.isAtLeastTIRAMISU()) {

            when (requestCode) {
                PHOTO_PICKER_REQUEST_CODE -> {

                    if (resultCode == RESULT_OK && intentData != null) {

                        val uris: ArrayList<Uri> = ArrayList()
                        // The system picker returns its selection as clip data, so each item's URI
                        // is collected in order.
                        for (i in 0 until intentData.clipData!!.itemCount) {
                            val uri: Uri = intentData.clipData!!.getItemAt(i).uri
                            uris.add(uri)
                        }

                        //update filePaths
                        viewModel.modelState.attachmentsFilePath =
                            getFilePath(uris)

                        // Paths are derived before the URIs are stored, so both lists describe the
                        // same selection.
                        viewModel.setAttachments(uris)
                    }
                }

                OPEN_DOCUMENT_REQUEST_CODE -> {

                    if (resultCode == RESULT_OK) {
                        intentData?.data?.also { uri ->

                        }
                    }
                }
            }

        } else {

            when (requestCode) {

                // file picker photo request
                FilePickerConst.REQUEST_CODE_PHOTO -> {

                    if (resultCode == RESULT_OK && intentData != null) {

                        // The extra can be absent, so this list may be null when the library
                        // returns no selection.
                        val mediaPaths: List<Uri>? =
                            intentData.getParcelableArrayListExtra<Uri>(
                                FilePickerConst.KEY_SELECTED_MEDIA
                            )

                        //update filePaths
                        viewModel.modelState.attachmentsFilePath =
                            getFilePath(mediaPaths)

                        //update uris
                        viewModel.setAttachments(mediaPaths as ArrayList<Uri>)
                    }
                }

                // file picker document request
                FilePickerConst.REQUEST_CODE_DOC -> {

                    if (resultCode == RESULT_OK && intentData != null) {

                        val docPaths: List<Uri>? =
                            intentData.getParcelableArrayListExtra<Uri>(
                                FilePickerConst.KEY_SELECTED_DOCS
                            )
                        //update filePaths
                        viewModel.modelState.attachmentsFilePath =
                            getFilePath(docPaths)

                        //update uris
                        viewModel.setAttachments(docPaths as ArrayList<Uri>)
                    }
                }
            }
        }
        // Runs for every result, including cancelled ones and unrelated request codes, so the list
        // always reflects the current model state.
        attachmentsAdapter?.notifyDataSetChanged()
    }

    /**
     * Resolves each URI to a path in input order. A null resolution adds nothing, while a
     * URISyntaxException adds an empty string. For three URIs where the second resolves to null
     * and the third throws, the result is the first path followed by an empty string. A null input
     * gives an empty list.
     */
    private fun getFilePath(documentPaths: List<Uri>?): java.util.ArrayList<String> {

        val filePath: ArrayList<String> = java.util.ArrayList()
        documentPaths?.let {
            for (i in it.indices) {
                try {
                    val path = ContentUriUtils
                        .getFilePath(requireActivity(), documentPaths[i])
                    path?.let { filePath.add(it) }
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                    filePath.add("")
                }
            }
        }
        return filePath
    }

    private fun initAttachmentsList() {

        // Lays the attachments out as a single horizontal, non-reversed row.
        val linearLayoutManager: LinearLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.attachmentsList.layoutManager = linearLayoutManager

        // The adapter is given the view model so the list works from the same data the model state
        // holds.
        attachmentsAdapter = FeedbackHomeAttachmentsListAdapter(
            viewModel!!
        )
        binding.attachmentsList.adapter = attachmentsAdapter
        binding.attachmentsList.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Lets a long field scroll its own text inside the outer scroll view.
     */
    private fun enableScrollText(editText: EditText) {
        editText.overScrollMode = View.OVER_SCROLL_ALWAYS
        editText.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
        editText.isVerticalScrollBarEnabled = true
        editText.setOnTouchListener { view, event ->
            if (view is EditText) {
                val editText = view
                val editTextText: CharSequence? = editText.text
                // Only a field that holds text claims the gesture. Until the finger lifts, its
                // parent is told not to intercept, so vertical drags scroll the field and not the
                // page.
                if (editTextText != null && editText.length() != 0) {
                    editText.parent.requestDisallowInterceptTouchEvent(true)
                    // Masking the action strips the pointer-index bits before the comparison, and
                    // on release the parent may intercept touches again.
                    if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                        editText.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Returning false leaves the normal EditText touch handling, such as cursor placement
            // and focus, in place.
            return@setOnTouchListener false
        }
    }

    /**
     * The request codes tell launches apart in onActivityResult. The PICK values are what
     * openAttachmentsSingleEvent carries, and the extra keys are shared by newInstance and
     * loadArguments.
     */
    companion object {
        const val OPEN_DOCUMENT_REQUEST_CODE = 3333
        const val PHOTO_PICKER_REQUEST_CODE = 2222
        const val PICK_DOCUMENT = 12
        const val PICK_MEDIA = 11
        const val PERMISSIONS_REQUEST_CODE = 898
        /**
         * Caps both the system photo picker and the library picker, and sets the count at which
         * the too-many-items toast appears.
         */
        const val MAX_ATTACHMENT_COUNT = 10
        const val FEEDBACK_PRODUCT_CODE_EXTRA = "feedback_product_code_extra"
        const val FEEDBACK_PRODUCT_LONG_NAME_EXTRA = "feedback_product_long_name_extra"
        const val FEEDBACK_ENVIRONMENT_EXTRA = "feedback_environment_extra"
        const val FEEDBACK_SUMMARY_PREFIX = "feedback_summary_prefix_extra"


        /**
         * Values travel in the arguments bundle rather than constructor parameters because the
         * framework recreates fragments with the no-argument constructor and restores their
         * arguments. loadArguments then reads them back into the view model.
         */
        fun newInstance(
            feedbackProductCode: String,
            feedbackProductLongName: String,
            feedbackEnvironment: String,
            feedbackSummaryPrefix: String,
        ): FeedbackHomeFragment {

            val bundle = Bundle()
            bundle.putString(
                FeedbackHomeFragment.FEEDBACK_PRODUCT_CODE_EXTRA,
                feedbackProductCode
            )
            bundle.putString(
                FeedbackHomeFragment.FEEDBACK_PRODUCT_LONG_NAME_EXTRA,
                feedbackProductLongName
            )
            bundle.putString(
                FeedbackHomeFragment.FEEDBACK_ENVIRONMENT_EXTRA,
                feedbackEnvironment
            )
            bundle.putString(
                FeedbackHomeFragment.FEEDBACK_SUMMARY_PREFIX,
                feedbackSummaryPrefix
            )

            val fragment: FeedbackHomeFragment = FeedbackHomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
