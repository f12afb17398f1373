/*
 * View contract for the permission step: hide the keyboard, open the start-video screen.
 */
package com.drararo.reportproblem.features.turnonpermission

import com.drararo.reportproblem.common.screenviews.DisplayView

interface TurnOnPermissionDisplayView : DisplayView {
    fun hideKeyboard()
    fun loadStartVideoActivity()
}
