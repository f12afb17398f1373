package com.drararo.reportproblem.common.utilities

import androidx.lifecycle.MediatorLiveData

/**
 * Adds no members, so null values are not rejected by this type.
 */
class NonNullMediatorLiveData<T> : MediatorLiveData<T>()
