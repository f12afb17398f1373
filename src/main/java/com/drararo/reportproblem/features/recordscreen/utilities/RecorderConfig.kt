package com.drararo.reportproblem.features.recordscreen.utilities

/**
 * The recorder's configuration, shared through SRef.
 */
class RecorderConfig
