/*
 * Default hooks for visible fragments: cleanup and recover do nothing and hasRecovery reports
 * false, so subclasses override only what they need.
 */
package com.drararo.reportproblem.common.fragments

import androidx.fragment.app.Fragment

/**
 * Base of the report-a-problem fragments (as feedback's BaseKtFragment): the hooks
 * BaseReportProblemActivity calls on its visible fragments.
 */
abstract class BaseFragment : Fragment() {

    open fun cleanup() {
    }

    open fun hasRecovery(): Boolean {
        return false
    }

    open fun recover() {
    }
}
