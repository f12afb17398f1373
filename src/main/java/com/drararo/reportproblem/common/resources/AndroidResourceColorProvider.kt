/*
 * Interface for turning a color resource ID into a color int.
 */
package com.drararo.reportproblem.common.resources

interface AndroidResourceColorProvider {
    fun getColor(resId: Int): Int
}
