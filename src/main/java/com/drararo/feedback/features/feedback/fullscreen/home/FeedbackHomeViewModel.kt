/*
 * Backs a data-binding feedback form: the text-change handlers and click handlers write user input
 * into modelState, then notify the bound error, colour and enablement properties so the layout
 * re-reads them. Submitting first checks the form, the attachment limits and the email, then posts
 * a review event with the summary and description. createSwcIssueApi then sends the request, while
 * a progress counter and two save-complete flags track its outcome for isSaveComplete. Logging
 * intents are queued in broadcastIntents and signalled through a single-event LiveData. inject()
 * must run before any accessor that touches the lateinit providers.
 */
package com.drararo.feedback.features.feedback.fullscreen.home

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.databinding.Bindable
import com.drararo.feedback.BR
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.feedback.R
import com.drararo.feedback.common.models.api.swc.FeedbackCreateRequest
import com.drararo.feedback.common.network.swc.SwcApiInteractor
import com.drararo.feedback.common.preferences.SharedPreferencesContainer
import com.drararo.feedback.common.providers.AppSchedulerProvider
import com.drararo.feedback.common.providers.DeviceInfoProvider
import com.drararo.feedback.common.providers.ErrorMessageProvider
import com.drararo.feedback.common.resources.AndroidResourceColorProvider
import com.drararo.feedback.common.resources.AndroidResourceColorProviderReal
import com.drararo.feedback.common.resources.AndroidResourceProvider
import com.drararo.feedback.common.resources.AndroidResourceProviderReal
import com.drararo.feedback.common.utilities.BroadcastLoggingHelper
import com.drararo.feedback.common.utilities.ISystemClock
import com.drararo.feedback.common.utilities.RegexpUtils
import com.drararo.feedback.common.utilities.SystemClockWrapper
import com.drararo.feedback.common.utilities.toSingleEvent
import com.drararo.feedback.common.viewmodels.lifecycle.BaseDisplayViewModel
import io.reactivex.observers.DisposableObserver
import java.io.File
import retrofit2.Response

/**
 * view model for the feedback for use with databinding
 */
open class FeedbackHomeViewModel(state: SavedStateHandle) :
    BaseDisplayViewModel<FeedbackHomeModelState>(state) {

    companion object {
        /**
         * Limit in whole megabytes, compared with the summed, per-file truncated sizes in
         * isAllowedTotalAttachmentsSize.
         */
        private const val LIMIT_FILE_SIZE = 50
        private const val MAX_ATTACHMENT_COUNT = 10
        private const val MAX_LINES_EXPANDED = 50
        private const val MAX_LINES_COLLAPSED = 3
    }

    /**
     * Assigned only in inject(); reading any of these before it runs throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var sharedPreferencesContainer: SharedPreferencesContainer
    protected lateinit var resourceProvider: AndroidResourceProvider
    protected lateinit var interactorSwc: SwcApiInteractor
    protected lateinit var schedulers: AppSchedulerProvider
    protected lateinit var errorMessageProvider: ErrorMessageProvider
    protected lateinit var resourceColorProvider: AndroidResourceColorProvider
    protected lateinit var systemClock: ISystemClock

    // provide device info - accessible by xml directly because it is public
    val deviceInfoProvider = DeviceInfoProvider()

    /**
     * Builds each dependency from its concrete class; because the fields are protected, an
     * overriding subclass can assign other implementations.
     */
    override fun inject() {
        sharedPreferencesContainer = SharedPreferencesContainer()
        resourceProvider = AndroidResourceProviderReal()
        interactorSwc = SwcApiInteractor()
        schedulers = AppSchedulerProvider()
        errorMessageProvider = ErrorMessageProvider()
        resourceColorProvider = AndroidResourceColorProviderReal()
        systemClock = SystemClockWrapper()
    }

    /**
     * The getter reads only modelState, while the setter also writes shared preferences so the
     * value outlives the saved state.
     */
    var productCode: String
        get() {
            return modelState.productCode
        }
        set(value) {
            modelState.productCode = value
            sharedPreferencesContainer.productCode = value
        }

    var productLongName: String
        get() {
            return modelState.productLongName
        }
        set(value) {
            modelState.productLongName = value
            sharedPreferencesContainer.productLongName = value
        }

    /**
     * Each event source is private and only its toSingleEvent wrapper is public, so observers
     * cannot post events themselves.
     */
    private val hideKeyBoardLiveData = MutableLiveData<Boolean>()
    val hideKeyBoardSingleEvent: LiveData<Boolean> = hideKeyBoardLiveData.toSingleEvent()

    private val openAttachmentsLiveData = MutableLiveData<Int>()
    val openAttachmentsSingleEvent: LiveData<Int> = openAttachmentsLiveData.toSingleEvent()

    private val submitClickedLiveData = MutableLiveData<Boolean>()
    val submitClickedSingleEvent: LiveData<Boolean> = submitClickedLiveData.toSingleEvent()

    private val removeAttachmentLiveData = MutableLiveData<Pair<Int, Uri?>>()
    val removeAttachmentSingleEvent: LiveData<Pair<Int, Uri?>> = removeAttachmentLiveData.toSingleEvent()

    /**
     * Holds the summary and the description, in that order, posted by submitButtonClicked.
     */
    private val showReviewFeedbackLiveData = MutableLiveData<Pair<String,String>>()
    val showReviewFeedbackSingleEvent: LiveData<Pair<String,String>> = showReviewFeedbackLiveData.toSingleEvent()

    private val sendBroadcastsLiveData = MutableLiveData<Boolean>()
    val sendBroadcastsSingleEvent: LiveData<Boolean> = sendBroadcastsLiveData.toSingleEvent()

    /**
     * Accumulates intents from sendBroadcast; the single event only signals new entries, and
     * createSwcIssueApi replaces the list with an empty one at the start of each save.
     */
    var broadcastIntents = mutableListOf<Intent>()

    @get:Bindable
    val fullNameError: String
        get() {
            // An empty string means no error; this check does not consult fullNameChanged, so an
            // untouched empty name already yields the message.
            return if (!isValidNameLength(modelState.fullName)) {
                resourceProvider.getString(R.string.feedback_name_error)
            } else ""
        }

    private fun isValidNameLength(name: String): Boolean {
        // The name is trimmed before counting, so "Jo Li " trims to "Jo Li" (5 characters) and is
        // valid, while "  Ann  " trims to 3 and is not.
        return name.isNotEmpty() && name.trim().length >= 5
    }

    @get:Bindable
    val emailAddressError: String
        get() {
            var error = ""
            // The empty-address message takes precedence but needs emailChanged; once any message
            // is set, the format check below is skipped.
            if (modelState.emailAddress.isEmpty() && modelState.emailChanged) {
                error = resourceProvider.getString(R.string.feedback_email_address_empty)
            }
            if (error.isBlank() && !isValidEmail(modelState.emailAddress)) {
                error = resourceProvider.getString(R.string.feedback_invalid_email_address)
            }
            return error
        }

    private fun isValidEmail(input: String): Boolean {
        // Written as a delimited pattern with a trailing i flag for case-insensitive matching. It
        // needs an @ and a final dot followed by two or more letters, and the parts before those
        // use *, so they may be empty.
        return RegexpUtils.pregMatch("/^[A-Z0-9._%+-]*@[A-Z0-9.-]*\\.[A-Z]{2,}$/i", input.trim(), ArrayList())
    }

    var environment: String
        get() {
            return modelState.environment
        }
        set(value) {
            modelState.environment = value
            sharedPreferencesContainer.feedbackEnvironment = value
        }

    /**
     * Used as the first argument of the summary template in getFullSummary; the setter also
     * persists it to preferences.
     */
    open var summaryPrefix: String
        get() {
            return modelState.summaryPrefix
        }
        set(value) {
            modelState.summaryPrefix = value
            sharedPreferencesContainer.feedbackSummaryPrefix = value
        }

    @get:Bindable
    val noticeMaxLines: Int
        get() {
            // All three notice bindings derive from isNoticeExpanded, which noticeDropDownClicked
            // toggles before notifying each one.
            return if (modelState.isNoticeExpanded) MAX_LINES_EXPANDED else MAX_LINES_COLLAPSED
        }

    @get:Bindable
    val arrowRotation: Int
        get() {
            return if (modelState.isNoticeExpanded) 180 else 0
        }

    @get:Bindable
    val noticeEllipsize: TextUtils.TruncateAt?
        get() {
            // A null ellipsize lets the expanded notice show untruncated text.
            return if (modelState.isNoticeExpanded) null else TextUtils.TruncateAt.END
        }

    @get:Bindable
    var fullName: String
        get() {
            return modelState.fullName
        }
        set(value) {
            // Assigning here neither notifies bindings nor refreshes submit; typing goes through
            // fullNameOnTextChanged instead.
            modelState.fullName = value
        }

    /**
     * The signature matches a TextWatcher onTextChanged callback, so start, before and count go
     * unused. The error binding is refreshed before the submit bindings.
     */
    fun fullNameOnTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        modelState.fullNameChanged = true
        modelState.fullName = s.toString()
        notifyPropertyChanged(BR.fullNameError)
        refreshSubmitButton()
    }

    @get:Bindable
    var emailAddress: String
        get() {
            return modelState.emailAddress
        }
        set(value) {
            modelState.emailAddress = value
        }

    fun emailAddressOnTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        modelState.emailChanged = true
        modelState.emailAddress = s.toString()
        notifyPropertyChanged(BR.emailAddressError)
        refreshSubmitButton()
    }

    @get:Bindable
    var summary: String
        get() {
            return modelState.summary
        }
        set(value) {
            modelState.summary = value
        }

    /**
     * Summary has no error binding, so only the submit state is refreshed.
     */
    fun summaryOnTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        modelState.summary = s.toString()
        refreshSubmitButton()
    }

    @get:Bindable
    var description: String
        get() {
            return modelState.description
        }
        set(value) {
            modelState.description = value
        }

    fun descriptionOnTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        modelState.description = s.toString()
        refreshSubmitButton()
    }

    /**
     * Both limit checks run here only to show toasts, and their results are discarded;
     * submitButtonClicked repeats them before any review. The size check reads
     * attachmentsFilePath, not the list assigned here.
     */
    open fun setAttachments(attachments: List<Uri>) {
        modelState.attachments = attachments
        notifyPropertyChanged(BR.attachmentsListVisibility)
        isAllowedNumberOfAttachments(true)
        isAllowedTotalAttachmentsSize(true)
        refreshSubmitButton()
    }

    /**
     * The attachment list is left unchanged here; the position and Uri go out as an event, and the
     * submit bindings refresh before that event is posted.
     */
    open fun onRemoveItemClick(position: Int, attachment: Uri?) {
        refreshSubmitButton()
        removeAttachmentLiveData.postValue(Pair(position, attachment))
    }

    @get:Bindable
    val textAcknowledgeColor: Int
        get() {
            // Returns a colour resource id, whereas submitBackgroundColor resolves an actual
            // colour through resourceColorProvider.
            return if (modelState.isAccepted) R.color.BlackSolid else R.color.ColorGreySemTrans
        }

    @get:Bindable
    val submitBackgroundColor: Int
        get() {
            return if (isSubmitEnabled()) {
                resourceColorProvider.getColor(R.color.feedback_submit_button_active)
            } else {
                resourceColorProvider.getColor(R.color.feedback_submit_button_inactive)
            }
        }

    var feedbackSubmitted: Boolean
        get() {
            return modelState.feedbackSubmitted
        }
        set(value) {
            // Only the submit background binding is notified when this changes.
            modelState.feedbackSubmitted = value
            notifyPropertyChanged(BR.submitBackgroundColor)
        }

    @get:Bindable
    val cancelEnabled: Boolean
        get() {
            return !feedbackSubmitted
        }

    @get:Bindable
    val submitEnabled: Boolean
        get() {
            return isSubmitEnabled()
        }

    /**
     * Every condition must hold: for example, a 221-character summary, an unticked acceptance or
     * an already-submitted form each disable submit.
     */
    private fun isSubmitEnabled(): Boolean {
        // summary is limited to 220 characters
        return isValidNameLength(modelState.fullName) &&
                modelState.emailAddress.isNotBlank() &&
                isValidEmail(modelState.emailAddress) &&
                modelState.summary.isNotBlank() &&
                modelState.summary.length <= 220 &&
                modelState.description.isNotBlank() &&
                isAccepted &&
                !feedbackSubmitted
    }

    private fun isSafeClicked(lastTimeClicked: Long): Boolean {
        // True once at least 1000 ms have elapsed since lastTimeClicked: a click at 5000 ms
        // checked at 5999 ms gives false, at 6000 ms true.
        return systemClock.elapsedRealTime - lastTimeClicked >= 1000L
    }

    private fun hideKeyboard() {
        // Uses setValue rather than postValue, so callers must be on the main thread, as LiveData
        // requires.
        hideKeyBoardLiveData.value = true
    }

    fun attachFilesButtonClicked(view: View?) {
        hideKeyboard()
        // opens the media picker
        openAttachmentsLiveData.postValue(FeedbackHomeFragment.PICK_MEDIA)
    }

    @get:Bindable
    val isAccepted: Boolean
        get() {
            return modelState.isAccepted
        }

    @get:Bindable
    open val attachmentsListVisibility: Int
        get() {
            return if (modelState.attachments.isEmpty()) View.GONE else View.VISIBLE
        }

    @get:Bindable
    open val noticeShowedVisibility: Int
        get() {
            return if (modelState.isNoticeShowed) View.VISIBLE else View.GONE
        }

    fun noticeDropDownClicked(view: View?) {
        hideKeyboard()
        modelState.isNoticeExpanded = !modelState.isNoticeExpanded
        notifyPropertyChanged(BR.noticeMaxLines)
        notifyPropertyChanged(BR.noticeEllipsize)
        notifyPropertyChanged(BR.arrowRotation)
    }

    fun noticeShowedClicked(view: View?) {
        hideKeyboard()
        modelState.isNoticeShowed = !modelState.isNoticeShowed
        notifyPropertyChanged(BR.noticeShowedVisibility)
    }

    fun acceptedClicked(view: View?) {
        hideKeyboard()
        // Toggling acceptance changes both the submit state and the acknowledgement text colour,
        // and refreshSubmitButton covers both.
        modelState.isAccepted = !modelState.isAccepted
        refreshSubmitButton()
    }

    private fun refreshSubmitButton() {
        notifyPropertyChanged(BR.submitBackgroundColor)
        notifyPropertyChanged(BR.submitEnabled)
        notifyPropertyChanged(BR.textAcknowledgeColor)
    }

    fun cancelButtonClicked(view: View?) {
        hideKeyboard()
        cancel()
    }

    fun submitButtonClicked(view: View?) {
        // Checks run in order: form validity, then the attachment limits (which may toast), then
        // the email, and only then is the review event posted.
        if (!isSubmitEnabled()) {
            // ignore because submitted clicked will not be enabled
        }
        else if (!isAllowedNumberOfAttachments(true) || !isAllowedTotalAttachmentsSize(true)) {
            // over an attachment limit; the toast explains why no review is shown
        }
        else if (isValidEmail(modelState.emailAddress)) {
            hideKeyboard()
            showReviewFeedbackLiveData.postValue(Pair(summary, description))
        }
        else {
            notifyPropertyChanged(BR.emailAddressError)
        }
    }

    fun close(view: View?) {
        backPressed()
    }

    private fun showJiraProgressIndicator() {
        // The counter lets overlapping callbacks share one indicator, which is hidden only when
        // the count drops to zero or below.
        modelState.progressIndicatorCount++
        showProgressIndicator()
    }

    private fun hideJiraProgressIndicator() {
        // On success the count goes 1 → 0 in onCreateSwcIssueResponse and then to -1 in
        // onComplete; the <= 0 test still hides at -1.
        modelState.progressIndicatorCount--
        if (modelState.progressIndicatorCount <= 0) {
            hideProgressIndicator()
        }
    }

    fun sendBroadcast(intent: Intent) {
        // postValue may merge several posts made before the main thread runs, but every intent
        // stays in the list.
        broadcastIntents.add(intent)
        sendBroadcastsLiveData.postValue(true)
    }

    fun isSaveComplete(): Boolean {
        // Complete when the issue is saved and either there are no attachments or they are saved
        // too, or at least 60 s after the save started regardless of the flags.
        return (modelState.saveIssueComplete && (modelState.attachments.isEmpty() ||
                modelState.saveAttachmentsComplete)) || isSafeDelay()
    }

    // one minute after the save started
    private fun isSafeDelay(): Boolean {
        return systemClock.elapsedRealTime - modelState.saveStartedTime >= 60000L
    }

    open fun createSwcIssueApi() {
        // Resets the flags and the intent list, then sets the counter to 0 so the single show
        // below leaves it at exactly 1.
        modelState.saveStartedTime = SystemClock.elapsedRealtime()
        modelState.saveIssueComplete = false
        modelState.saveAttachmentsComplete = false

        broadcastIntents = mutableListOf()
        hideKeyboard()
        modelState.progressIndicatorCount = 0
        showJiraProgressIndicator()

        val fullSummary = getFullSummary()
        val fullDescription = getFullDescription()
        // for logging
        val jiraServerLabel = resourceProvider.getString(R.string.feedback_creating_jira_issue)
        sendBroadcast(BroadcastLoggingHelper.prepareInfo(jiraServerLabel, sharedPreferencesContainer.parentPackageName))

        val feedbackCreateRequest = FeedbackCreateRequest(fullSummary, fullDescription, modelState.attachments)
        // service call
        disposables.add(
            interactorSwc.postFeedbackCreate(feedbackCreateRequest)
                .subscribeOn(schedulers.io()).observeOn(schedulers.ui())
                .subscribeWith(object : DisposableObserver<Response<Void>>() {
                    override fun onNext(swcIssueResponse: Response<Void>) {
                        if (swcIssueResponse.isSuccessful) {
                            onCreateSwcIssueResponse(swcIssueResponse)
                        }
                        else {
                            // An unsuccessful response goes to onErrorResponse, which leaves the
                            // indicator shown; onComplete then hides it.
                            val errorDescription = errorMessageProvider.getResponseError(swcIssueResponse, true)
                            onErrorResponse(errorDescription)
                        }
                    }
                    override fun onError(throwable: Throwable) {
                        onErrorThrown(throwable)
                        hideJiraProgressIndicator()
                    }
                    override fun onComplete() {
                        hideJiraProgressIndicator()
                    }
                })
        )
    }

    private fun onCreateSwcIssueResponse(swcIssueResponse: Response<Void>) {
        // Setting both flags makes isSaveComplete true at once, since the request carries the
        // attachments with the issue.
        modelState.saveIssueComplete = true
        modelState.saveAttachmentsComplete = true
        hideJiraProgressIndicator()
        submitClickedLiveData.postValue(true)
        val code = swcIssueResponse.code()
        if (swcIssueResponse.isSuccessful) {
            val label = resourceProvider.getString(R.string.feedback_jira_create_issue_successful_response, code)
            sendBroadcast(BroadcastLoggingHelper.prepareInfo(label, sharedPreferencesContainer.parentPackageName))
        }
        else {
            val label = resourceProvider.getString(R.string.feedback_jira_create_issue_unsuccessful_response, code)
            sendBroadcast(BroadcastLoggingHelper.prepareError(label, sharedPreferencesContainer.parentPackageName))
        }
    }

    private fun onErrorResponse(description: String) {
        // Failures also mark the save complete, so isSaveComplete does not wait the full minute.
        modelState.saveIssueComplete = true
        modelState.saveAttachmentsComplete = true
        sendBroadcast(BroadcastLoggingHelper.prepareError(description, sharedPreferencesContainer.parentPackageName))
    }

    private fun onErrorThrown(throwable: Throwable) {
        modelState.saveIssueComplete = true
        modelState.saveAttachmentsComplete = true
        sendBroadcast(BroadcastLoggingHelper.prepareException(throwable, sharedPreferencesContainer.parentPackageName))
    }

    private fun getFullSummary(): String {
        // The summary template receives summaryPrefix, then summary, in that order.
        return String.format(
            resourceProvider.getString(R.string.dialog_feedback_summary_template),
            summaryPrefix,
            summary
        )
    }

    private fun getFullDescription(): String {
        val streamline3SerialNumber = getStreamline3SerialNumber()
        val streamline3Version = getStreamline3Version()
        val companyName = sharedPreferencesContainer.companyName
        var userIdLabel = resourceProvider.getString(R.string.dialog_feedback_saa_user_id_label)
        // provide a different user id label (in the feedback dialog) for SFA
        if (productCode == "SFA") {
            userIdLabel = resourceProvider.getString(R.string.dialog_feedback_sfa_user_id_label)
        }
        val userId = sharedPreferencesContainer.userId.toString()
        val name = fullName
        val emailAddress = emailAddress
        val deviceIdSigninPrefix = deviceInfoProvider.androidIdWithSigninPrefix
        val signinVersionCode = sharedPreferencesContainer.lastVersionCode.toString()
        val signinVersionName = sharedPreferencesContainer.lastVersionName
        // The eleven arguments must match the placeholder order of the description template; the
        // user id label switches only when productCode is exactly "SFA".
        return String.format(
            resourceProvider.getString(R.string.dialog_feedback_description_template),
            streamline3SerialNumber,
            streamline3Version,
            companyName,
            userIdLabel,
            userId,
            name,
            emailAddress,
            description,
            deviceIdSigninPrefix,
            signinVersionCode,
            signinVersionName
        )
    }

    private fun getStreamline3SerialNumber(): String {
        return deviceInfoProvider.streamline3SerialNumber
    }

    private fun getStreamline3Version(): String {
        return deviceInfoProvider.streamline3VersionName
    }

    private fun isAllowedNumberOfAttachments(showMessage: Boolean): Boolean {
        // Exactly MAX_ATTACHMENT_COUNT (10) attachments pass; 11 fail.
        if (modelState.attachments.size > MAX_ATTACHMENT_COUNT) {
            if (showMessage) {
                showToast(String.format(
                    resourceProvider.getString(R.string.dialog_feedback_cannot_select_more_than_n_items),
                    MAX_ATTACHMENT_COUNT
                ))
            }
            return false
        }
        return true
    }

    private fun isAllowedTotalAttachmentsSize(showMessage: Boolean): Boolean {
        // Each file is floored to whole megabytes before summing, so files under 1 MB count as 0.
        // For example, three 19.9 MB files count 19 each, total 57 > 50, and are rejected.
        // File.length() gives 0 for a missing path.
        val totalFileSizeMB = modelState.attachmentsFilePath.map {
            val mb = File(it).length() / 1024 / 1024.0
            mb.toInt()
        }.sum()
        if (totalFileSizeMB > LIMIT_FILE_SIZE) {
            if (showMessage) {
                // The message receives the count limit and then the size limit, in that order.
                showToast(String.format(
                    resourceProvider.getString(R.string.dialog_feedback_limit_file_size),
                    MAX_ATTACHMENT_COUNT, LIMIT_FILE_SIZE
                ))
            }
            return false
        }
        return true
    }

    /**
     * The cancel button therefore only hides the keyboard.
     */
    private fun cancel() {
        // no action on cancel
    }

}
