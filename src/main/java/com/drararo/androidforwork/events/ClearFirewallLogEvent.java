/*
 * Empty event class; only its type carries meaning to a receiver.
 */
package com.drararo.androidforwork.events;

public class ClearFirewallLogEvent {}
