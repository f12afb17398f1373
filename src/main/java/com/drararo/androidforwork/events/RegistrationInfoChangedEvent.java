/*
 * Marker event without fields; the class is the entire message.
 */
package com.drararo.androidforwork.events;

public class RegistrationInfoChangedEvent {}
