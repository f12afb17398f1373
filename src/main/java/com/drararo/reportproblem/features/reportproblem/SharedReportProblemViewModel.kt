/*
 * Holds state shared across the report-problem screens. Navigation requests and the picked app are
 * sent as single-event LiveData. Form fields, step counters and attachments (in modelState) are
 * plain mutable properties that callers read and write directly. postValue lets the calls come
 * from any thread, and observers receive the value on the main thread.
 */
package com.drararo.reportproblem.features.reportproblem

import android.util.Patterns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.drararo.reportproblem.common.utilities.toSingleEvent
import com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemModelState

class SharedReportProblemViewModel : ViewModel() {

    val modelState = ReportProblemModelState()

    // Single events: an observer added after recreation is not handed the value again, since the
    // restored fragments already show it.
    private val mutableOpenReportForm = MutableLiveData<Boolean>()
    val openReportForm: LiveData<Boolean> = mutableOpenReportForm.toSingleEvent()

    private val mutableOpenSelectApp = MutableLiveData<Boolean>()
    val openSelectApp: LiveData<Boolean> = mutableOpenSelectApp.toSingleEvent()

    private val mutableSelectedApp = MutableLiveData<AppListMain>()
    val selectedApp: LiveData<AppListMain> = mutableSelectedApp.toSingleEvent()

    var countStep = 1
    var stepCount = 0
    var nonBlankStepCount = 0
    var validStepCount = 0
    //Pos of first Blank Step
    var firstBlankStepPos = -1


    var defaultReportType: ReportTypeEnum = ReportTypeEnum.App
    var selectedReportType: ReportTypeEnum = ReportTypeEnum.Unknown
    var reportProblemAppName = ""
    var reportProblemWebsite = ""
    var reportProblemWebsiteHost = ""
    var reportProblemText = ""
    var reportProblemName = ""
    var reportProblemEmail = ""


    fun openSelectAppFragment() {
        mutableOpenSelectApp.postValue(true)
    }

    fun openReportProblemFragment(defaultReportType: ReportTypeEnum) {
        // The default type is stored before the open request is posted, so the form can already
        // read it when it reacts.
        this.defaultReportType = defaultReportType
        mutableOpenReportForm.postValue(true)
    }

    fun selectAppFromTheList(app: AppListMain) {
        mutableSelectedApp.postValue(app)
    }

    fun isValidEmailAddress(value: CharSequence?): Boolean {
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }

    fun isValidWebsiteAddress(value: CharSequence?): Boolean {
        return value != null && Patterns.WEB_URL.matcher(value).matches()
    }

}
