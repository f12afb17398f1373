/*
 * Adds keyboard hiding and a move to another activity to the calls DisplayView already declares.
 */
package com.drararo.reportproblem.features.startvideo

import com.drararo.reportproblem.common.screenviews.DisplayView

/**
 * Screen actions of the start-video fragment.
 */
interface StartVideoDisplayView : DisplayView {
    fun hideKeyboard()
    fun loadAnotherActivity()
}
