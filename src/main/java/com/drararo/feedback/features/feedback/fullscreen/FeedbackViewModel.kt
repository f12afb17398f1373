/*
 * Exposes the product code, long name, environment and summary prefix as properties backed
 * directly by modelState. Reads and writes go straight to that state object, with no separate copy
 * kept here.
 */
package com.drararo.feedback.features.feedback.fullscreen

import androidx.lifecycle.SavedStateHandle
import com.drararo.feedback.common.viewmodels.lifecycle.BaseScreenViewModel

class FeedbackViewModel(state: SavedStateHandle) :
    BaseScreenViewModel<FeedbackModelState>(state) {
    override fun inject() {

    }

    /**
     * Although the type is nullable, callers must assign a non-null value, since null fails the
     * assertion in the setter; the same holds for environment and summaryPrefix.
     */
    var productCode: String?
        get() = modelState.productCode
        set(value) {
            modelState.productCode = value!!
        }
    var productLongName: String
        get() = modelState.productLongName
        set(value) {
            modelState.productLongName = value
        }
    var environment: String?
        get() = modelState.environment
        set(value) {
            modelState.environment = value!!
        }
    var summaryPrefix: String?
        get() = modelState.summaryPrefix
        set(value) {
            modelState.summaryPrefix = value!!
        }

}
