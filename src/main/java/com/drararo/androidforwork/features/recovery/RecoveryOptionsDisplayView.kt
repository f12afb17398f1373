/*
 * Marker interface giving the recovery-options screen the DisplayView contract.
 */
package com.drararo.androidforwork.features.recovery

import com.drararo.androidforwork.common.screenviews.DisplayView

interface RecoveryOptionsDisplayView : DisplayView
