/*
 * Turns values into one-shot events. setValue marks every registered wrapper as pending before
 * dispatch, and each wrapper passes a value to its observer only while that mark is set, then
 * clears it. A wrapper added later starts unmarked, so it drops the value LiveData replays when an
 * observer attaches.
 */
package com.drararo.androidforwork.common.utilities

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun<T> LiveData<T>.toSingleEvent(): LiveData<T>{

    // Copies each value of the source into a LiveEvent; the source is observed only while the
    // result has active observers.
    val newData = LiveEvent<T>()
    newData.addSource(this){
        newData.setValue(it)
    }
    return newData
}

/**
 * A MediatorLiveData whose values are events: each observer gets a value once, and one that
 * starts observing later does not get the values set before.
 */
class LiveEvent<T> : MediatorLiveData<T>() {

    private val observers = HashSet<ObserverWrapper<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // Accepts either a wrapper or the observer the caller originally passed in. The plain
        // observer is found by scanning the wrappers.
        if (observer is ObserverWrapper<*> && observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        // The marks must be set first, because super.setValue calls onChanged on active observers
        // before it returns.
        observers.forEach { it.newValue() }
        super.setValue(t)
    }

    private class ObserverWrapper<T>(val observer: Observer<T>) : Observer<T> {
        private var pending = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }

        fun newValue() {
            pending = true
        }
    }
}
