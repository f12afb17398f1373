/*
 * The contract a host activity must implement, adding two navigation calls to ScreenView.
 */
package com.drararo.reportproblem.features.collectdebugeventlogs

import com.drararo.reportproblem.common.screenviews.ScreenView

interface CollectDebugEventLogsScreenView : ScreenView {

    fun loadCollectDebugEventLogsFragment()
    fun loadStartVideoActivity()
}
