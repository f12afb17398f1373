package com.drararo.androidforwork.common.utilities

import androidx.lifecycle.LiveData

/**
 * Wraps this LiveData in a LiveEvent that re-emits every source value.
 */
fun<T> LiveData<T>.toSingleEvent(): LiveData<T>{

    val newData = LiveEvent<T>()
    newData.addSource(this){
        newData.setValue(it)
    }
    return newData
}
