/*
 * No payload; the event's type is all it conveys to receivers.
 */
package com.drararo.androidforwork.events;

public class UpdateLauncherEvent {}
