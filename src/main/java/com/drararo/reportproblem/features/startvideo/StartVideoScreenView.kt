package com.drararo.reportproblem.features.startvideo

import com.drararo.reportproblem.common.screenviews.ScreenView

/**
 * Implemented by the host activity that this fragment calls back into.
 */
interface StartVideoScreenView : ScreenView {
    fun loadAnotherActivity()
    /**
     * Opens the start the video fragment
     */
    fun loadStartVideoFragment()
}
