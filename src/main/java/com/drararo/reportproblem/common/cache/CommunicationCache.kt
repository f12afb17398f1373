/*
 * Holds one process-wide flag, reset on each activity creation.
 */
package com.drararo.reportproblem.common.cache

object CommunicationCache {
    var moduleExit = false
}
