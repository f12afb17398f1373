/*
 * Empty event type; it holds no state and defines no behaviour.
 */
package com.drararo.androidforwork.events;

public class SupportInfoChangedEvent {}
