/*
 * ViewModel that also serves as a data-binding Observable. Bound layouts register callbacks in a
 * PropertyChangeRegistry, and subclasses call notifyPropertyChanged or notifyChange from their
 * setters to refresh those bindings.
 */
package com.drararo.androidforwork.common.viewmodels

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

/**
 * A ViewModel that data-binding layouts can observe: @Bindable properties announce their changes
 * through notifyPropertyChanged with their BR ids.
 */
open class ObservableViewModel : ViewModel(), Observable {

    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /** Tells the observers that every property changed. */
    fun notifyChange() {
        // Data binding reads field id 0 as "all properties", so every binding expression on this
        // object is evaluated again.
        callbacks.notifyCallbacks(this, 0, null)
    }

    /** Tells the observers that the property with this BR id changed. */
    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.notifyCallbacks(this, fieldId, null)
    }
}
