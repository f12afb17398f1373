/*
 * Resolves color resource IDs with ContextCompat against the application context from
 * ReportProblemApplication, so colors come from that context's resources and theme.
 */
package com.drararo.reportproblem.common.resources

import androidx.core.content.ContextCompat

import com.drararo.reportproblem.ReportProblemApplication

class AndroidResourceColorProviderReal : AndroidResourceColorProvider {
    override fun getColor(resId: Int): Int {
        return ContextCompat.getColor(
            ReportProblemApplication.getInstance().applicationContext,
            resId
        )
    }
}
