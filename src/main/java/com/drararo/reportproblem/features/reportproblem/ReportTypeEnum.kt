/*
 * Kinds of report target; Unknown is the starting selected type.
 */
package com.drararo.reportproblem.features.reportproblem

enum class ReportTypeEnum {
    App,
    Website,
    Unknown
}
