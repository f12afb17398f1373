/*
 * Data-free event whose class alone identifies it to receivers.
 */
package com.drararo.androidforwork.events;

public class RecheckLtmEvent {}
