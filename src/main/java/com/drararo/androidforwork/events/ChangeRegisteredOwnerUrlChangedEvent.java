/*
 * Field-less marker event; receivers react to its type alone, not to data.
 */
package com.drararo.androidforwork.events;

public class ChangeRegisteredOwnerUrlChangedEvent {}
