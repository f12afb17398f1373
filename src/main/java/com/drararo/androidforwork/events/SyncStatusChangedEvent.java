/*
 * Fieldless event; receivers learn only that it was posted.
 */
package com.drararo.androidforwork.events;

public class SyncStatusChangedEvent {}
