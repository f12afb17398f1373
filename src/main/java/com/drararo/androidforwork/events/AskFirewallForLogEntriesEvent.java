package com.drararo.androidforwork.events;

/**
 * Pitaj firewall da posalje novi log entry.
 */
public class AskFirewallForLogEntriesEvent {}
