/*
 * What the debug-log consent screen needs its host to do: hide the keyboard, open recording.
 */
package com.drararo.reportproblem.features.collectdebugeventlogs

import com.drararo.reportproblem.common.screenviews.DisplayView

/**
 * Screen actions of the debug-log consent fragment.
 */
interface CollectDebugEventLogsDisplayView : DisplayView {
    fun hideKeyboard()
    fun loadStartVideoActivity()
}
