/*
 * Declares the callbacks a feedback screen implements: opening a URL in an external browser,
 * showing the privacy policy or terms of use, and loading the home fragment with product details.
 */
package com.drararo.feedback.features.feedback.fullscreen

import com.drararo.feedback.common.screenviews.ScreenView

interface FeedbackScreenView : ScreenView {
    fun openInExternalBrowser(url: String)

    fun launchPrivacyPolicyScreen()

    fun launchTermsOfUseScreen()

    fun loadFeedbackHomeFragment(
        feedbackProductCode: String,
        feedbackProductLongName: String,
        feedbackEnvironment: String,
        feedbackSummaryPrefix: String
    )
}
