package com.drararo.reportproblem.common.utilities

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Adds no members, so null values are not rejected by this type.
 */
class NonNullMediatorLiveData<T> : MediatorLiveData<T>()

// extension function to map a LiveData to a NonNullMediatorLiveData so the objects are not nullable
fun <T> LiveData<T>.nonNull(): NonNullMediatorLiveData<T> {
    // create your mediatorLiveData
    // you might want to explicitly return the MediatorLiveData type because
    // otherwise you're returning the liveData
    // AS DEFAULT, so you could not use the MediatorLiveData functions
    val mediatorLiveData = NonNullMediatorLiveData<T>()
    // Null emissions are dropped, so the mediator keeps its last non-null value instead of being
    // overwritten with null.
    mediatorLiveData.addSource(
            this,
            Observer { value ->
                // IMPORTANT: Checks whether the value is not null and set it to the initial
                // mediatorLiveData
                // otherwise, don't do anything.
                value?.let {
                    mediatorLiveData.value = it
                }
            }
    )
    return mediatorLiveData
}

fun <T> NonNullMediatorLiveData<T>.observe(
    owner: LifecycleOwner,
    observer: (T) -> Unit
) {
    // Wraps the lambda so it only ever receives non-null values.
    observe(owner, Observer { it?.let(observer) })
}
