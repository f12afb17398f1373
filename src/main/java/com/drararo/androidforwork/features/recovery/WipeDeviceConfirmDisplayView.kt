/*
 * Declares no members; it only makes the wipe dialog a DisplayView.
 */
package com.drararo.androidforwork.features.recovery

import com.drararo.androidforwork.common.screenviews.DisplayView

interface WipeDeviceConfirmDisplayView : DisplayView {

}
