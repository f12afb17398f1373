/*
 * Host-activity callbacks the fragment uses to leave the walkthrough and report the current step.
 */
package com.drararo.reportproblem.features.turnonpermission

import com.drararo.reportproblem.common.screenviews.ScreenView

interface TurnOnPermissionScreenView: ScreenView {

    fun loadStartVideoActivity()
    fun loadTurnOnPermissionFragment()
    fun setStepsProgress(currentStep: String)
}
